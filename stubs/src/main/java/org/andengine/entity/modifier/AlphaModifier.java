// Stand-in for AndEngine GLES2's AlphaModifier: plain, non-rendering; written from the game's calls.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFrom, final float pTo) {
		// Both this constructor and the listener-only one below pass a null ease function, where
		// AndEngine's AlphaModifier passes EaseLinear.getInstance().
		this(pDuration, pFrom, pTo, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFrom, final float pTo, final IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFrom, pTo, pEntityModifierListener, null);
	}

	public AlphaModifier(final float pDuration, final float pFrom, final float pTo, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFrom, pTo, pEntityModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetInitialValue(final IEntity pEntity, final float pValue) {
		pEntity.setAlpha(pValue);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) {
		pEntity.setAlpha(pValue);
	}
}
