package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.ScaleMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Id -1000 sets the peer's health bar in the battle HUD; any other id sets health on the positive bar with
 * that id.
 */
class HostHealthHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostHealthHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final ScaleMessage cc = (ScaleMessage) pServerMessage;
        final int id = cc.getObjectId();
        if (id == -1000) {
                // Here the value is the peer's health fraction.
                outer.sceneManager.getBattleHud().setRightRatio(cc.getScale(), 1f);
        } else {
                final EnemyAI bar = HealthBarManager.getInstance().getPositiveBar(id);
                // The same value is truncated to int and used as health together with the id, e.g.
                // 42.9 becomes 42.
                if (bar != null)
                        bar.setHealth(id, (int) cc.getScale());
        }
    }

}
