/*
 * Mirrors a server flag onto effect 1 of a unit. Id -1000 addresses the secondary target, and any
 * other id looks up a positive bar. Both branches pass the same arguments, effect 1 and 0, so only
 * the on/off choice depends on the message.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.EnableMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Starts effect 1 when enabled and stops it when disabled, on the secondary target or a
 * positive bar.
 */
class HostEffectHandler implements IServerMessageHandler<SocketConnection> {

    final MapScene outer;

    HostEffectHandler(final MapScene scene) {
        outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final EnableMessage je = (EnableMessage) pServerMessage;
        // The secondary target is used as returned, with no null check, so this branch expects a
        // target to exist.
        if (je.getObjectId() == -1000) {
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                // A true flag starts the effect and a false flag stops it; the message carries no
                // effect number.
                if (je.getEnabled())
                        target.startEffect(1, 0);
                else
                        target.stopEffect(1, 0);
        } else {
                // This handler uses the positive bars, while HostKillHandler and
                // HostVelocityHandler use the negative ones for ordinary ids.
                final EnemyAI bar = HealthBarManager.getInstance().getPositiveBar(je.getObjectId());
                // An id with no matching bar returns null, and the message is then dropped.
                if (bar != null) {
                        if (je.getEnabled())
                                bar.startEffect(1, 0);
                        else
                                bar.stopEffect(1, 0);
                }
        }
    }

}
