/*
 * Sets the frame rate of a combat unit from a FloatValueMessage, passing the float unchanged. The
 * -1000 branch returns whether or not a secondary target exists, so it never falls through to the
 * negative-bar lookup. Ids with no negative bar leave everything unchanged.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.FloatValueMessage;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Id -1000 sets the frame rate on the secondary target. Other ids set it on the matching negative
 * bar.
 */
class ScoreMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    ScoreMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        FloatValueMessage floatValueMessage = (FloatValueMessage) pClientMessage;
        int id = floatValueMessage.getEntityId();
        if (id == -1000) {
            CombatUnit unit = HealthBarManager.getInstance().getSecondaryTarget();
            if (unit != null) {
                unit.setFrameRate(floatValueMessage.getValue());
                return;
            }
            return;
        }
        // With id 12 and value 0.5, getNegativeBar(12).setFrameRate(0.5f) runs; other ids are
        // looked up among negative bars only, never positive ones.
        EnemyAI unit2 = HealthBarManager.getInstance().getNegativeBar(id);
        if (unit2 != null) {
            unit2.setFrameRate(floatValueMessage.getValue());
        }
    }
}
