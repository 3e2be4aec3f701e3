package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.LabelMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Plays the named animation with its loop count on the secondary target for id -1000, otherwise on the
 * negative bar with that id.
 */
class HostAnimationHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostAnimationHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final LabelMessage mm = (LabelMessage) pServerMessage;
        if (mm.getObjectId() == -1000) {
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                // Without a secondary target the animation is skipped.
                if (target != null)
                        target.playAnimation(mm.getText(), mm.getCount());
        } else {
                final EnemyAI bar = HealthBarManager.getInstance().getNegativeBar(mm.getObjectId());
                // A bar in state 3 keeps its animation; a missing bar also drops the message.
                if (bar != null && !bar.isInState(3))
                        bar.playAnimation(mm.getText(), mm.getCount());
        }
    }

}
