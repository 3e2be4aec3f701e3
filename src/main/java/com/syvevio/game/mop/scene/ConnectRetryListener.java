/*
 * Press handler that connects the map scene to the host and port captured when the listener was
 * built.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableText;

class ConnectRetryListener implements PressableText.TextPressListener {
    final MapScene scene;
    private final String host;
    private final int port;

    ConnectRetryListener(MapScene scene2, String str, int i) {
        this.scene = scene2;
        this.host = str;
        this.port = i;
    }

    @Override // com.syvevio.game.mop.hud.PressableText.TextPressListener
    public void onPressed(PressableText pText) {
        // Update handlers are cleared, and any running discovery client is terminated and dropped,
        // before the connection attempt; when discoveryClient is already null that step is
        // skipped.
        this.scene.clearUpdateHandlers();
        if (this.scene.discoveryClient != null) {
            this.scene.discoveryClient.terminate();
            this.scene.discoveryClient = null;
        }
        this.scene.connectToServer(this.host, this.port);
    }
}
