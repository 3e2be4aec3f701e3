package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.AsyncLoadTask;

class RunFlagTaskRunnable implements Runnable {
    final MapScene scene;

    RunFlagTaskRunnable(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each run builds a new AsyncLoadTask and executes it on sceneLayout.
        new AsyncLoadTask().execute(this.scene.sceneLayout);
    }
}
