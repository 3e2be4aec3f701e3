/*
 * Applies a server-sent position to the secondary target on the client. The HealthBarManager
 * singleton supplies the target on each message, so whichever target exists when the message is
 * handled is moved. X and y go straight to setPosition with no offset or scaling.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.VectorMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Moves the secondary target to the x and y of a VectorMessage; only id -1000 is handled.
 */
class HostPositionHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostPositionHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        // The cast requires this handler to be registered for VectorMessage only; another type
        // throws ClassCastException.
        final VectorMessage nn = (VectorMessage) pServerMessage;
        if (nn.getObjectId() == -1000) {
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                // Without a secondary target the message is dropped.
                if (target != null)
                        target.setPosition(nn.getX(), nn.getY());
        }

    }
}
