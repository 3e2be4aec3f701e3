/*
 * Spawns a unit that the server announces, with the same UnitType and WaveSpawner calls used on
 * the client side.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.net.message.TransformMessage;
import com.syvevio.game.mop.spawn.WaveSpawner;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Client-side counterpart of ClientSpawnHandler; the unit type again comes from x, y and width.
 */
class HostSpawnHandler implements IServerMessageHandler<SocketConnection> {
    final MapScene outer;

    HostSpawnHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final TransformMessage message = (TransformMessage) pServerMessage;
        
        // As in ClientSpawnHandler, x, y and width are the three inputs that pick the unit type.
        final UnitType unitType = UnitType.atLevel(message.getX(), message.getY(), message.getWidth());
        // The message's scale values are passed where ClientSpawnHandler passes its offsets, and
        // the object id and rotation are passed unchanged.
        WaveSpawner.spawnRight(message.getObjectId(), unitType, message.getScaleX(), message.getScaleY(), message.getRotation());
    }
}
