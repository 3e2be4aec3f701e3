// Stand-in for AndEngine GLES2's Scene: plain, non-rendering; written from the game's calls.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalDraw, mChildSceneModalUpdate, mChildSceneModalTouch;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private boolean mFrontToBack;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDown, mTouchAreaBindingOnActionMove, mOnSceneTouchListenerBindingOnActionDown;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<>();
	private final HashMap<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<>();

	/**
	 * The background is ignored here, while AndEngine keeps it, updates it and draws it behind the
	 * scene each frame.
	 */
	public void setBackground(final IBackground pBackground) {
	}

	/**
	 * Ignored here; in AndEngine this switches the drawing and updating of the background on or
	 * off.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public boolean isChildSceneModalDraw() {
		return mChildSceneModalDraw;
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.mParentScene = this;
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
			mParentScene = null;
		}
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDown = pEnabled;
		if (!pEnabled) {
			mTouchAreaBindings.clear();
		}
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionMove = pEnabled;
		if (!pEnabled) {
			mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		mOnSceneTouchListenerBindingOnActionDown = pEnabled;
		if (!pEnabled) {
			mOnSceneTouchListenerBindings.clear();
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		super.reset();
		clearChildScene();
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointer = pSceneTouchEvent.getPointerID();
		final boolean down = pSceneTouchEvent.isActionDown();
		final boolean ends = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		if (!down) {
			final IOnSceneTouchListener boundListener = mOnSceneTouchListenerBindings.get(pointer);
			if (mOnSceneTouchListenerBindingOnActionDown && boundListener != null) {
				if (ends) {
					mOnSceneTouchListenerBindings.remove(pointer);
				}
				return boundListener.onSceneTouchEvent(this, pSceneTouchEvent);
			}
			final ITouchArea boundArea = mTouchAreaBindings.get(pointer);
			if ((mTouchAreaBindingOnActionDown || mTouchAreaBindingOnActionMove) && boundArea != null) {
				if (ends) {
					mTouchAreaBindings.remove(pointer);
				}
				if (onAreaTouchEvent(pSceneTouchEvent, boundArea)) {
					return true;
				}
			}
		}
		final Scene childScene = mChildScene;
		if (childScene != null) {
			if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (mChildSceneModalTouch) {
				return false;
			}
		}
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[mFrontToBack ? areas.length - 1 - i : i];
			if (area.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, area)) {
				if ((mTouchAreaBindingOnActionDown && down) || (mTouchAreaBindingOnActionMove && pSceneTouchEvent.isActionMove())) {
					mTouchAreaBindings.put(pointer, area);
				}
				return true;
			}
		}
		if (mOnSceneTouchListener == null) {
			return false;
		}
		final boolean handled = mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		if (handled && mOnSceneTouchListenerBindingOnActionDown && down) {
			mOnSceneTouchListenerBindings.put(pointer, mOnSceneTouchListener);
		}
		return handled;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
			return true;
		}
		return mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}
}
