/*
 * Chooses among three actions from one message. Id -1000 resets the secondary target's animation.
 * A count of -1000 resets the positive bar with that id. Any other message kills the negative bar
 * with that id, passing the active flag and the count.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.ToggleMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class HostKillHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostKillHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final ToggleMessage dd = (ToggleMessage) pServerMessage;
        final int id = dd.getObjectId();
        // The id is checked first, so a message where both the id and the count are -1000 only
        // resets the secondary target.
        if (id == -1000) {
                HealthBarManager.getInstance().getSecondaryTarget().resetAnimation();
        } else if (dd.getCount() == -1000) {
                final EnemyAI bar = HealthBarManager.getInstance().getPositiveBar(id);
                if (bar != null)
                        bar.resetAnimation();
        } else {
                final EnemyAI bar = HealthBarManager.getInstance().getNegativeBar(id);
                // A missing bar in either bar branch drops the message without any error.
                if (bar != null)
                        bar.kill(dd.getActive(), dd.getCount());
        }
    }

}
