package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.AsyncLoadTask;

class BattleLoadRunnable implements Runnable {
    final MainScene scene;

    BattleLoadRunnable(MainScene scene2) {
        this.scene = scene2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each run builds a new AsyncLoadTask and executes it on battleLoad.
        new AsyncLoadTask().execute(this.scene.battleLoad);
    }
}
