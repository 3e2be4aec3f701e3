/*
 * Timer callback that starts an asynchronous discovery round on the map scene's discoveryClient
 * each time it fires, so that field must be set whenever the timer fires.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class DiscoveryTimerCallback implements ITimerCallback {
    final MapScene scene;

    DiscoveryTimerCallback(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.engine.handler.timer.ITimerCallback
    public void onTimePassed(TimerHandler pTimerHandler) {
        this.scene.discoveryClient.discoverAsync();
    }
}
