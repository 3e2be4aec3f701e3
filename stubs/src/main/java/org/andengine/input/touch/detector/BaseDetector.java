// Stand-in for AndEngine GLES2's BaseDetector: plain, non-rendering; written from the game's calls.
package org.andengine.input.touch.detector;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector implements IOnSceneTouchListener {
	private boolean mEnabled = true;

	public void setEnabled(final boolean pEnabled) {
		mEnabled = pEnabled;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return mEnabled && onManagedTouchEvent(pSceneTouchEvent);
	}

	public abstract void reset();

	protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);
}
