/*
 * ClientConnection listener whose connect and disconnect callbacks are both empty, so these events
 * change nothing in the map scene.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.net.ClientConnection;

class ClickCallbackNoOp implements ClientConnection.Listener {
    final MapScene scene;

    ClickCallbackNoOp(MapScene mapScene) {
        this.scene = mapScene;
    }

    @Override // com.syvevio.game.net.ClientConnection.Listener
    public void onConnected() {
    }

    @Override // com.syvevio.game.net.ClientConnection.Listener
    public void onDisconnected() {
    }
}
