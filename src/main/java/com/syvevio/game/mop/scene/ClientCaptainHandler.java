/*
 * Keeps a client's stage choice and the other clients in step. Two message classes share the name
 * CaptionDataMessage: the one read from the client, imported here, and the one taken from
 * MessagePool and sent to everyone. The outgoing message is borrowed from the pool, filled,
 * broadcast and then recycled. The UI steps at the end run whether or not the broadcast works.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;
import com.syvevio.game.mop.network.message.CaptionDataMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * Applies the stage sent by a client, then broadcasts the resulting active stage to all clients
 * and shows the ready lobby.
 */
class ClientCaptainHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientCaptainHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final CaptionDataMessage message = (CaptionDataMessage) pClientMessage;
        FleetManager.getInstance().setStage(message.getCaptionData());
        // The full package name is needed because the imported CaptionDataMessage is the incoming
        // type; the cast assumes the pool hands out that class for the PACKET_POS_100 id.
        com.syvevio.game.mop.net.message.CaptionDataMessage msg2 =
                        (com.syvevio.game.mop.net.message.CaptionDataMessage) MessagePool.getInstance().obtainMessage(GameSettings.PACKET_POS_100.shortValue());
        // The value sent is read back from FleetManager after setStage, so clients get the stage
        // the manager holds and not the raw received data.
        msg2.setCaption(FleetManager.getInstance().getActiveStage());
        try {
                Registry.getInstance().sendBroadcastServerMessage(msg2);
        } catch (final IOException e) {
                e.printStackTrace();
        }
        // Once recycled, the message belongs to the pool again and must not be touched.
        MessagePool.getInstance().recycle(msg2);
        outer.battleButton.setEnabled(true);
        outer.overlayController.showOn(outer, false);
    }
}
