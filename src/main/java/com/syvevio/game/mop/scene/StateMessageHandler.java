/*
 * Selects a combat unit from a UnitMoveMessage's entity id: -1000 looks up the primary target,
 * where the other handlers here use the secondary target or the battle HUD, and any other id looks
 * up a negative bar. Only the entity id is read from the message.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.UnitMoveMessage;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class StateMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    StateMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        UnitMoveMessage svm = (UnitMoveMessage) pClientMessage;
        if (svm.getEntityId() == -1000) {
            HealthBarManager.getInstance().getPrimaryTarget();
        } else {
            HealthBarManager.getInstance().getNegativeBar(svm.getEntityId());
        }
    }
}
