/*
 * Handles a LabelCountMessage by passing its label and count to playAnimation on the chosen unit.
 * For id -1000 both paths return, so a missing secondary target is skipped and the negative-bar
 * lookup never runs for that id.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.LabelCountMessage;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Id -1000 plays the named animation on the secondary target. Other ids play it on the matching negative
 * bar.
 */
class EntityStateMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    EntityStateMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        LabelCountMessage labelCountMessage = (LabelCountMessage) pClientMessage;
        // This sentinel id takes precedence over whatever label or count the message holds.
        if (labelCountMessage.getEntityId() == -1000) {
            CombatUnit unit = HealthBarManager.getInstance().getSecondaryTarget();
            if (unit != null) {
                unit.playAnimation(labelCountMessage.getLabel(), labelCountMessage.getCount());
                return;
            }
            return;
        }
        // Only negative bars are searched here, while ActionMessageHandler resets animations on
        // positive bars; an id such as 42 with no negative bar leaves every unit unchanged.
        EnemyAI unit2 = HealthBarManager.getInstance().getNegativeBar(labelCountMessage.getEntityId());
        // A negative bar in state 3 keeps its animation, and missing ids are skipped.
        if (unit2 != null && !unit2.isInState(3)) {
            unit2.playAnimation(labelCountMessage.getLabel(), labelCountMessage.getCount());
        }
    }
}
