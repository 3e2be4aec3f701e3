// Stand-in for AndEngine GLES2's BaseDurationModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	protected final float mDuration;
	protected float mSecondsElapsed;

	public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mDuration = pDuration;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			onManagedInitialize(pItem);
			onModifierStarted(pItem);
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		final boolean done = mSecondsElapsed >= mDuration;
		if (done) {
			mSecondsElapsed = mDuration;
		}
		onManagedUpdate(used, pItem);
		if (done) {
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	/**
	 * Empty in this stub, so subclasses may leave both hooks out; AndEngine declares these two
	 * abstract.
	 */
	protected void onManagedInitialize(final T pItem) {
	}

	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
	}
}
