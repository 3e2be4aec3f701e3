// Stand-in for AndEngine GLES2's ITimerCallback: plain, non-rendering; written from the game's calls.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
