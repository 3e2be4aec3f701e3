package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.AsyncLoadTask;

class MapReturnLoadRunnable implements Runnable {
    final MainScene scene;

    MapReturnLoadRunnable(MainScene scene2) {
        this.scene = scene2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each run builds a new AsyncLoadTask and executes it on mapReturnLoad.
        new AsyncLoadTask().execute(this.scene.mapReturnLoad);
    }
}
