/*
 * Moves the secondary target to the coordinates that a client sends. Only messages for id -1000
 * have any effect, and all other ids are ignored.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.network.message.VelocityMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ClientPositionHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientPositionHandler(final MapScene scene) {
            outer = scene;
    }

    
    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final VelocityMessage message = (VelocityMessage) pClientMessage;
        // -1000 refers to the secondary target
        if (message.getEntityId() == -1000) {
                // The message's two velocity fields are applied directly as the target's x and y
                // position; no velocity is set.
                HealthBarManager.getInstance().getSecondaryTarget().setPosition(message.getVelocityX(), message.getVelocityY());
        }
    }
}
