// Stand-in for AndEngine GLES2's SequenceModifier: plain, non-rendering; written from the game's calls.
package org.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	private final IModifier<T>[] mModifiers;
	private int mIndex;

	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		// No check on the array here: AndEngine's constructor throws IllegalArgumentException for
		// an empty array or a null modifier, while this stub accepts both.
		mModifiers = pModifiers;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for (final IModifier<T> modifier : mModifiers) {
			duration += modifier.getDuration();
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
		float remaining = pSecondsElapsed;
		do {
			if (mIndex >= mModifiers.length) {
				onModifierFinished(pItem);
				break;
			}
			final IModifier<T> modifier = mModifiers[mIndex];
			remaining -= modifier.onUpdate(remaining, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			mIndex++;
		} while (remaining > 0 || mIndex >= mModifiers.length);
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (final IModifier<T> modifier : mModifiers) {
			modifier.reset();
		}
	}
}
