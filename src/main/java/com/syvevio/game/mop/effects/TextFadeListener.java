package com.syvevio.game.mop.effects;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;

/**
 * Listener for a text's fade modifier that hands the text back to its owner's releaseText when the
 * modifier finishes. The start callback does nothing.
 */
class TextFadeListener implements IEntityModifier.IEntityModifierListener {
	
	final VisualEffectManager			owner;
	
	private final Text					text;
	
	TextFadeListener(VisualEffectManager visualEffectManager,
					 Text text) {
		this.owner	= visualEffectManager;
		
		this.text		= text;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
		// Uses the text held by this listener, not the entity passed to the callback.
		this.owner.releaseText(this.text);
	}
	
}
