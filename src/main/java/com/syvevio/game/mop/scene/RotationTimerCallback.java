/*
 * Spins the PromoteScene's loading sprite by 30 degrees on each timer tick, storing the running
 * angle in the scene's lastIndex.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class RotationTimerCallback implements ITimerCallback {

	final PromoteScene host;

	RotationTimerCallback(PromoteScene host) {
		this.host = host;
	}

	@Override
	public void onTimePassed(TimerHandler timerHandler) {
		// The angle is only ever added to, so after 12 ticks it reads 360 and it keeps growing
		// from there.
		host.lastIndex += 30;
		host.loadingSprite.setRotation(host.lastIndex);
	}

}
