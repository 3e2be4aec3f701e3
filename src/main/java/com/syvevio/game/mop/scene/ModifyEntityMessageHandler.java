/*
 * Applies a PositionMessage to a combat unit: posX is a speed, and when it is exactly zero the
 * unit is also placed at (posY, posZ), so a stop message carries the resting point. Ids -1000 and
 * -900 both select the secondary target and differ only in the setter used, and any other id
 * selects a negative bar, skipped when missing.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.PositionMessage;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ModifyEntityMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    ModifyEntityMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        PositionMessage cCM = (PositionMessage) pClientMessage;
        float posX = cCM.getPosX();
        if (cCM.getEntityId() == -1000) {
            CombatUnit unit = HealthBarManager.getInstance().getSecondaryTarget();
            unit.setVelocity(posX);
            if (posX == 0.0f) {
                unit.setPosition(cCM.getPosY(), cCM.getPosZ());
            }
        } else if (cCM.getEntityId() == -900) {
            CombatUnit unit = HealthBarManager.getInstance().getSecondaryTarget();
            // For -900, posX is used as a speed value instead of velocity.
            unit.setVelocityX(posX);
            if (posX == 0.0f) {
                unit.setPosition(cCM.getPosY(), cCM.getPosZ());
            }
        } else {
            // With id 3, posX 0, posY 120 and posZ 40, negative bar 3 gets velocity 0 and position
            // (120, 40); with posX 2.5 it only gets velocity 2.5 and keeps its place.
            EnemyAI unit2 = HealthBarManager.getInstance().getNegativeBar(cCM.getEntityId());
            if (unit2 != null) {
                unit2.setVelocity(posX);
                if (posX == 0.0f) {
                    unit2.setPosition(cCM.getPosY(), cCM.getPosZ());
                }
            }
        }
    }
}
