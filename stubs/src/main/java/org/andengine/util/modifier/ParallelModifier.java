// Stand-in for AndEngine GLES2's ParallelModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

public class ParallelModifier<T> extends BaseModifier<T> {
	private final IModifier<T>[] mModifiers;

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		// No check on the array here: AndEngine's constructor throws IllegalArgumentException for
		// an empty array or a null modifier, while this stub accepts both.
		mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IModifier<T> modifier : mModifiers) {
			duration = Math.max(duration, modifier.getDuration());
		}
		return duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			onModifierStarted(pItem);
		}
		float used = 0;
		boolean finished = true;
		for (final IModifier<T> modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			finished &= modifier.isFinished();
		}
		if (finished && !mFinished) {
			onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (final IModifier<T> modifier : mModifiers) {
			modifier.reset();
		}
	}
}
