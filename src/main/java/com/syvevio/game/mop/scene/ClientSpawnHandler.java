/*
 * Spawns a unit that a client asks for. The message's x, y and width pick the unit type, and
 * WaveSpawner then places it with the sender's entity id, offsets and rotation.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.network.message.RectMessage;
import com.syvevio.game.mop.spawn.WaveSpawner;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ClientSpawnHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientSpawnHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final RectMessage message = (RectMessage) pClientMessage;
        // The three message values go to UnitType.atLevel as lookup inputs, not as a place on
        // screen.
        final UnitType unitType = UnitType.atLevel(message.getX(), message.getY(), message.getWidth());
        // The entity id is passed on unchanged, so the spawned unit carries the same id that later
        // messages use to address it.
        WaveSpawner.spawnRight(message.getEntityId(), unitType, message.getOffsetX(), message.getOffsetY(), message.getRotation());
    }
}
