/*
 * Listener on the socket connection to the server. Start is ignored; on termination, and only
 * while GameSettings.enabled is true, the scene manager clears its effects first and then switches
 * to scene 9. With the setting off, a dropped connection leaves the current scene in place.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;

import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.client.connector.SocketConnectionServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ServerConnectorListener implements SocketConnectionServerConnector.ISocketConnectionServerConnectorListener {
    final MapScene scene;

    ServerConnectorListener(MapScene scene2) {
        this.scene = scene2;
    }

    @Override
    public void onStarted(ServerConnector<SocketConnection> pServerConnector) {
    }

    @Override
    public void onTerminated(ServerConnector<SocketConnection> pServerConnector) {
        if (GameSettings.enabled) {
            this.scene.sceneManager.clearEffects();
            this.scene.sceneManager.setScene(9);
        }
    }
}
