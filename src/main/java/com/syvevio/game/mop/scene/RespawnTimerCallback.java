/*
 * Ticks FightNowScene's respawn countdown once per second and recomputes prices only on
 * whole-minute boundaries.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class RespawnTimerCallback implements ITimerCallback {

	final FightNowScene scene;

	RespawnTimerCallback(FightNowScene pScene) {
		scene = pScene;
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		scene.remainingTime -= 1;
		// The cast truncates, so 120.0 recomputes prices while 119.0 only updates the clock.
		if ((int) scene.remainingTime % 60 == 0)
			scene.refreshTimer(true);
		else
			scene.refreshTimer(false);
	}

}
