// Stand-in for AndEngine GLES2's IOnSceneTouchListener: plain, non-rendering; written from the game's calls.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
