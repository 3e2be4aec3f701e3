package com.syvevio.game.mop.scene;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.net.message.TextPositionMessage;

/**
 * Handles positioned text messages from the server.
 */
class UnitUpdateHandler implements IServerMessageHandler<SocketConnection> {
    /**
     * Holds implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link UnitUpdateHandler} instance.
     * @param scene The parent scene.
     */
    UnitUpdateHandler(final MapScene scene) {
        this.scene = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> connector, final IServerMessage message) throws IOException {
        // The cast assumes this handler is registered only for TextPositionMessage.
        final TextPositionMessage msg = (TextPositionMessage) message;
        // The first argument is always 0 here; position, count and text are passed through from
        // the message unchanged.
        VisualEffectManager.getInstance().showDamageText(0, msg.getX(), msg.getY(), msg.getCount(), msg.getText());
    }
}
