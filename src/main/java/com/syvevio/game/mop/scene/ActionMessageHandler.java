/*
 * Applies a CountedToggleMessage from a client to a combat unit chosen by sentinel values. The
 * entity id is tested before the count, so id -1000 always resets the secondary target's animation
 * whatever the count. Otherwise a count of -1000 resets the animation of the positive bar with
 * that id, and any other count kills the negative bar with that id, passing the enabled flag and
 * the count.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.CountedToggleMessage;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ActionMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    ActionMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        CountedToggleMessage countedToggleMessage = (CountedToggleMessage) pClientMessage;
        int id = countedToggleMessage.getEntityId();
        // With id 5 and count 3, neither sentinel test matches and
        // getNegativeBar(5).kill(isEnabled, 3) runs; in both bar branches a missing bar is
        // skipped.
        if (id == -1000) {
            HealthBarManager.getInstance().getSecondaryTarget().resetAnimation();
        } else if (countedToggleMessage.getCount() == -1000) {
            EnemyAI unit = HealthBarManager.getInstance().getPositiveBar(id);
            if (unit != null) {
                unit.resetAnimation();
            }
        } else {
            EnemyAI unit2 = HealthBarManager.getInstance().getNegativeBar(id);
            if (unit2 != null) {
                unit2.kill(countedToggleMessage.isEnabled(), countedToggleMessage.getCount());
            }
        }
    }
}
