/*
 * Turns the secondary target to face the way the server says. An active flag means left and an
 * inactive one means right. Messages for any other id are ignored.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.FlagMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class HostFacingHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostFacingHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final FlagMessage mm = (FlagMessage) pServerMessage;
        // Only id -1000 is handled; unlike the other handlers, there is no bar lookup.
        if (mm.getObjectId() == -1000) {
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                if (mm.getActive())
                        target.faceLeft();
                else
                        target.faceRight();
        }
    }

}
