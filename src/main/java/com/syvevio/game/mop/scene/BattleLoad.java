/*
 * Reloadable hook for MainScene: unloading starts the level, and reloading asks matchLoader to
 * schedule an advance of the scene with step 1.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.Reloadable;

class BattleLoad implements Reloadable {
    final MainScene scene;

    BattleLoad(MainScene scene2) {
        this.scene = scene2;
    }

    @Override // com.syvevio.game.mop.util.Reloadable
    public void unload() {
        this.scene.startLevel();
    }

    @Override // com.syvevio.game.mop.util.Reloadable
    public void reload() {
        this.scene.matchLoader.scheduleAdvance(this.scene, 1);
    }
}
