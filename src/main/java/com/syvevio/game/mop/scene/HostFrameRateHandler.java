/*
 * Applies a server-sent float to a unit's frame rate on the client side. The handler reads the
 * object id once and routes it through the HealthBarManager singleton to either the secondary
 * target or a negative bar. The message value is passed on unchanged.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.FloatValueMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Sets the frame rate on the secondary target for id -1000, otherwise on the negative
 * bar with that id.
 */
class HostFrameRateHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostFrameRateHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        // The cast assumes this handler is registered only for FloatValueMessage; any other
        // message type throws ClassCastException before any unit changes.
        final FloatValueMessage mm = (FloatValueMessage) pServerMessage;
        final int id = mm.getObjectId();
        if (id == -1000) {
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                // Without a secondary target the value is dropped.
                if (target != null)
                        target.setFrameRate(mm.getValue());
        } else {
                // Every id except -1000 lands here, so an id such as -900 is also looked up as a
                // negative bar.
                final EnemyAI bar = HealthBarManager.getInstance().getNegativeBar(id);
                // An unknown id is ignored.
                if (bar != null)
                        bar.setFrameRate(mm.getValue());
        }
    }

}
