package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.FontCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;

/**
 * Pool that makes text entities in one bitmap font and attaches each new one to the parent given
 * to the pool.
 */
class TextPool extends Pool {
	
	final VisualEffectManager								owner;
	
	private final IEntity									parent;
	
	TextPool(VisualEffectManager visualEffectManager,
			 IEntity parent) {
		this.owner	= visualEffectManager;
		
		this.parent	= parent;
	}
	
	protected Text createText() {
		// Starts empty with room for 10 characters, so later text set on it is sized to that
		// capacity.
		Text text = new Text(0, 0, FontCache.getFont("comic36.fnt"),"",10,RGame.vertexBufferObjectManager);
		
		// Attached once on creation, so reused texts keep this parent.
		this.parent.attachChild(text);
		
		return text;
	}
	
	@Override
	protected Object newObject() {
		return createText();
	}
	
}
