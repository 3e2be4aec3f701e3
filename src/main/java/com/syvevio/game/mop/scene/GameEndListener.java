/*
 * Press handler whose only action is to call startDiscovery on the map scene each time the sprite
 * is pressed.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class GameEndListener implements PressableSprite.PressListener {
    final MapScene scene;

    GameEndListener(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // com.syvevio.game.mop.hud.PressableSprite.PressListener
    public void onPressed(PressableSprite pPressedSprite) {
        this.scene.startDiscovery();
    }
}
