/*
 * Receives the message type that ClientCaptainHandler broadcasts. Applying it here leaves this
 * side with the same stage, button state and lobby as the sender.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.net.message.CaptionDataMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Applies the stage broadcast by the server, enables the battle button and shows the ready lobby;
 * nothing is sent back.
 */
class HostCaptainHandler implements IServerMessageHandler<SocketConnection> {
    final MapScene outer;

    HostCaptainHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> pServerConnector, final IServerMessage pServerMessage) throws IOException {
        final CaptionDataMessage message = (CaptionDataMessage) pServerMessage;
        // This message class exposes the stage through getCaption, while the client-side type uses
        // getCaptionData.
        FleetManager.getInstance().setStage(message.getCaption());
        // These are the same two UI steps that ClientCaptainHandler runs, so both ends end up in
        // the same lobby state.
        outer.battleButton.setEnabled(true);
        outer.overlayController.showOn(outer, false);
    }
}
