/*
 * Turns the secondary target left or right from a BooleanValueMessage: enabled calls faceLeft and
 * disabled calls faceRight. Only id -1000 is acted on.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.BooleanValueMessage;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ToggleMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    ToggleMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        BooleanValueMessage booleanValueMessage = (BooleanValueMessage) pClientMessage;
        // A message for any other id, such as 4, falls past this test and changes nothing, since
        // there is no other branch.
        if (booleanValueMessage.getEntityId() == -1000) {
            CombatUnit unit = HealthBarManager.getInstance().getSecondaryTarget();
            if (booleanValueMessage.isEnabled()) {
                unit.faceLeft();
            } else {
                unit.faceRight();
            }
        }
    }
}
