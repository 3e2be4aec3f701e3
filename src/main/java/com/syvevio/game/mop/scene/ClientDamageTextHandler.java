/*
 * Shows a floating damage text that a client reports, at the position given in the message and
 * with its colour and text.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.network.message.TextPositionMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ClientDamageTextHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientDamageTextHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final TextPositionMessage message = (TextPositionMessage) pClientMessage;
        // The first argument is fixed at 0 for every message from clients; only the position,
        // colour and text come from the message.
        VisualEffectManager.getInstance().showDamageText(0,
                        message.getPosX(), message.getPosY(), message.getColor(), message.getText());
    }
}
