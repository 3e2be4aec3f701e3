/*
 * Bridges AndEngine touch handling to Android's GestureDetector. Each managed touch event's
 * MotionEvent goes to one GestureDetector, whose listener turns its callbacks into the abstract
 * hooks a subclass implements. The constructor's threshold is a minimum movement per axis for
 * flings; scrolls and taps pass through unfiltered. Each hook's return value is handed back as
 * whether the event was consumed.
 */
package com.syvevio.game.mop.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.BaseDetector;

public abstract class GestureTouchDetector extends BaseDetector {
	// ===========================================================
	// Constants
	// ===========================================================

	private final static float DEFAULT_FLING_THRESHOLD = 120;

	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * The internal {@link GestureDetector} that receives the touch events.
	 */
	private final GestureDetector gestureDetector;

	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Creates a new {@link GestureTouchDetector} with the default fling threshold.
	 */
	public GestureTouchDetector(final Context pContext) {
		this(pContext, GestureTouchDetector.DEFAULT_FLING_THRESHOLD);
	}

	/**
	 * Creates a new {@link GestureTouchDetector} with the given fling threshold.
	 */
	public GestureTouchDetector(final Context pContext, final float pDragThreshold) {
		// pDragThreshold becomes the listener's minimum fling distance.
		this.gestureDetector = new GestureDetector(pContext, new GestureListener(
				pDragThreshold));
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onManagedTouchEvent(final TouchEvent pTouchEvent) {
		return GestureTouchDetector.this.gestureDetector.onTouchEvent(pTouchEvent.getMotionEvent());
	}

	/**
	 * Does nothing; the GestureDetector keeps whatever gesture state it has.
	 */
	@Override
	public void reset() {

	}

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Is called once a scroll is detected.
	 * 
	 * @param pDistanceX
	 * @param pDistanceY
	 *            distance scrolled since the last call.
	 * @return <code>true</code> if the event was consumed.
	 */
	protected abstract boolean onScroll2(final float pDistanceX, final float pDistanceY);

	protected abstract boolean onTap();

	protected abstract boolean onTouchDown();

	protected abstract boolean onFling2(float velocityX, float velocityY);

	protected abstract boolean onDoubleTap2();

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		// ===========================================================
		// Fields
		// ===========================================================

		private final float minDistance;

		// ===========================================================
		// Constructors
		// ===========================================================

		public GestureListener(final float pMinDistance) {
			this.minDistance = pMinDistance;
		}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Android calls this only after the double-tap timeout passes without a second tap, so
			// onTap comes a little after the finger lifts.
			return onTap();
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Called on the release of every tap, including the first of a double tap, so
			// onTouchDown runs before onTap or onDoubleTap2.
			return onTouchDown();
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return onDoubleTap2();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
			boolean fired = false;
			// Each axis keeps its velocity only if the finger moved more than minDistance along it
			// in either direction; with minDistance 120, start x 300 and end x 100 differ by 200
			// and keep vx, while a 50-pixel move sets it to 0.
			float velocityX = (e1.getX() - e2.getX() > minDistance) ? vx : 0;
			velocityX = (e2.getX() - e1.getX() > minDistance) ? vx : velocityX;
			
			float velocityY = (e1.getY() - e2.getY() > minDistance) ? vy : 0;
			velocityY = (e2.getY() - e1.getY() > minDistance) ? vy : velocityY;

			// The hook is skipped, and false returned, when neither axis moved far enough.
			if(velocityX != 0 || velocityY != 0) {
				fired = onFling2(velocityX, velocityY);
			}
			return fired;
		}

		@Override
		public boolean onScroll(final MotionEvent pMotionEventStart, final MotionEvent pMotionEventUpdate, final float pDistanceX, final float pDistanceY) {
			// Distances are those Android reports since the previous scroll callback; the start
			// event is not used.
			return onScroll2(pDistanceX, pDistanceY);
		}
	}
}
