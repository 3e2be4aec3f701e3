package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.network.message.StatusMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Applies a hit to the primary target, from the secondary target or from the negative bar whose
 * id is the message's level.
 */
class ClientEffectHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientEffectHandler(final MapScene scene) {
            outer = scene;
    }

    
    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final StatusMessage message = (StatusMessage) pClientMessage;
        CombatUnit unit = HealthBarManager.getInstance().getPrimaryTarget();
        // When level is -1000 the secondary target is the attacker; otherwise the level picks a
        // negative bar.
        if (message.getLevel() == -1000) {
                // Assumes a primary target exists; this branch has no null check.
                unit.applyEffect(HealthBarManager.getInstance().getSecondaryTarget(),
                                message.getSlot(), message.getRatio(), message.isActive());
        } else {
                final EnemyAI bar = HealthBarManager.getInstance().getNegativeBar(message.getLevel());
                // An unknown id gives no bar and the message is dropped.
                if (bar != null)
                        unit.applyEffect(bar, message.getSlot(), message.getRatio(), message.isActive());
        }

    }
}
