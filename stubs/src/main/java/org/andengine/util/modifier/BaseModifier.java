// Stand-in for AndEngine GLES2's BaseModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<>(2);
	protected boolean mStarted, mFinished;

	public BaseModifier(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	protected void onModifierStarted(final T pItem) {
		mStarted = true;
		for (final IModifierListener<T> listener : new ArrayList<>(mModifierListeners)) {
			listener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		mFinished = true;
		for (final IModifierListener<T> listener : new ArrayList<>(mModifierListeners)) {
			listener.onModifierFinished(this, pItem);
		}
	}
}
