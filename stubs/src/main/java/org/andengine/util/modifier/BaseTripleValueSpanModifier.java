// Stand-in for AndEngine GLES2's BaseTripleValueSpanModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseTripleValueSpanModifier<T> extends BaseDoubleValueSpanModifier<T> {
	private final float mFromC, mToC;

	public BaseTripleValueSpanModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB, final float pFromC, final float pToC, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromA, pToA, pFromB, pToB, pModifierListener, pEaseFunction);
		mFromC = pFromC;
		mToC = pToC;
	}

	@Override
	protected void onSetInitialValues(final T pItem, final float pValueA, final float pValueB) {
		onSetInitialValues(pItem, pValueA, pValueB, mFromC);
	}

	@Override
	protected void onSetValues(final T pItem, final float pPercentageDone, final float pValueA, final float pValueB) {
		onSetValues(pItem, pPercentageDone, pValueA, pValueB, span(mFromC, mToC, pPercentageDone));
	}

	protected abstract void onSetInitialValues(T pItem, float pValueA, float pValueB, float pValueC);

	protected abstract void onSetValues(T pItem, float pPercentageDone, float pValueA, float pValueB, float pValueC);
}
