package com.syvevio.game.mop.scene;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.StateMessage;

/**
 * Handles battle visual effects from the server.
 */
class BattleEffectHandler implements IServerMessageHandler<SocketConnection> {
    /**
     * Holds implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link BattleEffectHandler} instance.
     * @param scene The parent scene.
     */
    BattleEffectHandler(final MapScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> connector, final IServerMessage message) throws IOException {
        // The cast assumes this handler is registered only for StateMessage; any other type throws
        // ClassCastException.
        final StateMessage msg = (StateMessage) message;
        
        // The primary target is the source of the effect in both branches below.
        final CombatUnit source = HealthBarManager.getInstance().getPrimaryTarget();
        // Level -1000 selects the secondary target directly instead of looking one up by level.
        if (msg.getLevel() == -1000) {
            source.applyEffect(HealthBarManager.getInstance().getSecondaryTarget(), msg.getSlot(), msg.getScale(), msg.getActive());
        } else {
            // Look up the target by its id
            final EnemyAI target = HealthBarManager.getInstance().getNegativeBar(msg.getLevel());
            // An id with no matching bar drops the message without applying anything.
            if (target != null) {
                source.applyEffect(target, msg.getSlot(), msg.getScale(), msg.getActive());
            }
        }
    }
}
