/*
 * Handles a ValueMessage from the server by routing its object id through the HealthBarManager
 * singleton. The MapScene passed in is kept in outer.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.ValueMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Id -1000 selects the primary target rather than the secondary one; any other id selects a
 * negative bar.
 */
class HostValueHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostValueHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        // The cast assumes registration for ValueMessage only; another type throws
        // ClassCastException.
        final ValueMessage mm = (ValueMessage) pServerMessage;
        if (mm.getObjectId() == -1000) {
                HealthBarManager.getInstance().getPrimaryTarget();
        } else {
                // Every id other than -1000, including -900, goes to getNegativeBar.
                HealthBarManager.getInstance().getNegativeBar(mm.getObjectId());
        }
    }

}
