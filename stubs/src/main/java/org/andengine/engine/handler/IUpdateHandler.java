// Stand-in for AndEngine GLES2's IUpdateHandler: plain, non-rendering; written from the game's calls.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
