// Stand-in for AndEngine GLES2's BaseDoubleValueSpanModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseSingleValueSpanModifier<T> {
	private final float mFromB, mToB;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromA, pToA, pModifierListener, pEaseFunction);
		mFromB = pFromB;
		mToB = pToB;
	}

	@Override
	protected void onSetInitialValue(final T pItem, final float pValueA) {
		onSetInitialValues(pItem, pValueA, mFromB);
	}

	@Override
	protected void onSetValue(final T pItem, final float pPercentageDone, final float pValueA) {
		onSetValues(pItem, pPercentageDone, pValueA, span(mFromB, mToB, pPercentageDone));
	}

	protected abstract void onSetInitialValues(T pItem, float pValueA, float pValueB);

	protected abstract void onSetValues(T pItem, float pPercentageDone, float pValueA, float pValueB);
}
