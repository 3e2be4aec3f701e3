/*
 * Builds the map scene's gesture detector, a DragHandler with this runnable as owner, the game
 * activity as context and a threshold of 60, and enables it.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;

class CreateDragModifierRunnable implements Runnable {
    final MapScene scene;

    CreateDragModifierRunnable(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.scene.dragDetector = new DragHandler(this, RGame.getInstance(), 60.0f);
        this.scene.dragDetector.setEnabled(true);
    }
}
