/*
 * Starts or stops effect (1, 0) on a combat unit according to a VisibilityMessage's enabled flag.
 * Id -1000 selects the secondary target and any other id the positive bar with that id; a missing
 * positive bar is skipped. Both calls take the same arguments, so one flag switches one effect on
 * and off.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.VisibilityMessage;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class FlagMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    FlagMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        VisibilityMessage cM = (VisibilityMessage) pClientMessage;
        if (cM.getEntityId() == -1000) {
            CombatUnit unit = HealthBarManager.getInstance().getSecondaryTarget();
            if (cM.isEnabled()) {
                unit.startEffect(1, 0);
            } else {
                unit.stopEffect(1, 0);
            }
        } else {
            // With id 7 and enabled false, getPositiveBar(7).stopEffect(1, 0) runs. Unlike the
            // position and animation handlers, other ids here look up positive bars, not negative
            // ones.
            EnemyAI unit2 = HealthBarManager.getInstance().getPositiveBar(cM.getEntityId());
            if (unit2 != null) {
                if (cM.isEnabled()) {
                    unit2.startEffect(1, 0);
                } else {
                    unit2.stopEffect(1, 0);
                }
            }
        }
    }
}
