/*
 * Applies a ScaleMessage either to the battle HUD's right ratio or to a unit's health. For -1000
 * the scale goes to setRightRatio with a second argument of 1 and handling stops; other ids are
 * looked up among positive bars and skipped when missing.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.network.message.ScaleMessage;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Id -1000 sets the peer's health bar in the battle HUD. Other ids set health on the
 * matching positive bar.
 */
class ValueMessageHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene scene;

    ValueMessageHandler(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler
    public void onHandleMessage(ClientConnector<SocketConnection> clientConnector, IClientMessage pClientMessage) throws IOException {
        ScaleMessage scaleMessage = (ScaleMessage) pClientMessage;
        int id = scaleMessage.getEntityId();
        if (id == -1000) {
            this.scene.sceneManager.getBattleHud().setRightRatio(scaleMessage.getScale(), 1f);
            return;
        }
        EnemyAI unit = HealthBarManager.getInstance().getPositiveBar(id);
        if (unit != null) {
            // The id is passed again as setHealth's first argument, and the cast truncates toward
            // zero: a scale of 37.9 gives 37 and -0.5 gives 0.
            unit.setHealth(id, (int) scaleMessage.getScale());
        }
    }
}
