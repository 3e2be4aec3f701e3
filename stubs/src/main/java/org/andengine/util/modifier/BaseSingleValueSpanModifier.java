// Stand-in for AndEngine GLES2's BaseSingleValueSpanModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	private final float mFrom, mTo;
	private final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFrom, final float pTo, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		mFrom = pFrom;
		mTo = pTo;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	private float getPercentage() {
		// In this stub, once the duration is reached the percentage is forced to 1 whatever the
		// ease function gives, and span then returns pTo exactly; AndEngine uses the ease result
		// as it is.
		return mSecondsElapsed >= mDuration ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
	}

	protected static float span(final float pFrom, final float pTo, final float pPercentage) {
		return pPercentage == 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}

	@Override
	protected void onManagedInitialize(final T pItem) {
		onSetInitialValue(pItem, mFrom);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float p = getPercentage();
		onSetValue(pItem, p, span(mFrom, mTo, p));
	}

	protected abstract void onSetInitialValue(T pItem, float pValue);

	protected abstract void onSetValue(T pItem, float pPercentageDone, float pValue);
}
