/*
 * Applies a speed from the server to a unit and pins the unit's position when it stops. The speed
 * is read from the message's mode field, and x and y are used only when that speed is exactly
 * zero. For example, mode 0 with x 120 and y 40 stops the unit and places it at (120, 40). A
 * non-zero mode changes only the speed.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.RectMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class HostVelocityHandler implements IServerMessageHandler<SocketConnection> {
    final MapScene outer;

    HostVelocityHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final RectMessage rr = (RectMessage) pServerMessage;
        // The mode value is read once and used as the speed in every branch.
        final float velocity = rr.getMode();
        // -1000 and -900 both address the secondary target, other ids a negative bar
        if (rr.getObjectId() == -1000) {
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                target.setVelocity(velocity);
                // Only a speed of exactly zero moves the unit to the sent coordinates, so a
                // stopped unit matches the sender's position.
                if (velocity == 0 ) {
                        target.setPosition(rr.getX(), rr.getY());
                }
        } else if (rr.getObjectId() == -900) {
                // For -900 the value is the raw horizontal speed, set without scaling.
                final CombatUnit target = HealthBarManager.getInstance().getSecondaryTarget();
                target.setVelocityX(velocity);
                // Unlike the -1000 branch, only the horizontal speed is changed here; the same
                // zero rule then snaps the position.
                if (velocity == 0 ) {
                        target.setPosition(rr.getX(), rr.getY());
                }
        } else {
                // Ids other than -1000 and -900 look up a negative bar, and an unknown id drops
                // the message.
                final EnemyAI bar = HealthBarManager.getInstance().getNegativeBar(rr.getObjectId());
                if (bar != null) {
                        bar.setVelocity(velocity);
                        // Bars follow the same rule: they are repositioned only when they stop.
                        if (velocity == 0)
                                bar.setPosition(rr.getX(), rr.getY());
                }
        }
    }
}
