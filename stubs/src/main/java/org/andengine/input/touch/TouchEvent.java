// Stand-in for AndEngine GLES2's TouchEvent: plain, non-rendering; written from the game's calls.
package org.andengine.input.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;

	private static long sDownTime;

	private float mX, mY;
	private int mAction;
	private MotionEvent mMotionEvent;

	/**
	 * Makes a new event with no MotionEvent and pointer 0 on each call; AndEngine takes events
	 * from a pool and keeps the given pointer and MotionEvent.
	 */
	public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.mX = pX;
		touchEvent.mY = pY;
		touchEvent.mAction = pAction;
		return touchEvent;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public int getAction() {
		return mAction;
	}

	public int getPointerID() {
		return 0;
	}

	public boolean isActionDown() {
		return mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return mAction == ACTION_UP;
	}

	public boolean isActionMove() {
		return mAction == ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return mAction == ACTION_CANCEL;
	}

	public boolean isActionOutside() {
		return mAction == ACTION_OUTSIDE;
	}

	public MotionEvent getMotionEvent() {
		if (mMotionEvent == null) {
			final long now = SystemClock.uptimeMillis();
			if (mAction == ACTION_DOWN || sDownTime == 0) {
				sDownTime = now;
			}
			mMotionEvent = MotionEvent.obtain(sDownTime, now, mAction, mX, mY, 0);
		}
		return mMotionEvent;
	}
}
