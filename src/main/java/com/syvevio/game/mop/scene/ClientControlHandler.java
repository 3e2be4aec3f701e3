/*
 * Handles a client's on/off signal, choosing the action by the message's entity id. Id 0 sets the
 * lobby ready state from the flag, and id 2 tells the scene manager that an effect has finished.
 * Id 3 either pauses or switches to scene 1, depending on the flag.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.network.message.EnabledMessage;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ClientControlHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientControlHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final EnabledMessage message = (EnabledMessage) pClientMessage;
        // Ids other than 0, 2 and 3 match no case and are ignored without any effect.
        switch (message.getEntityId()) {
        case 0:
                outer.overlayController.setReady(message.isEnabled());
                break;
        case 2:
                outer.sceneManager.onEffectFinished();
                break;
        case 3:
                if (message.isEnabled()) {
                        // The primary target's velocity is set to zero before the pause handler
                        // runs, so it stops moving under the pause.
                        HealthBarManager.getInstance().getPrimaryTarget().setVelocity(0.0F);
                        outer.sceneManager.onPauseBtnClicked();
                } else {
                        // When id 3 arrives with the flag off, the game switches to scene 1 and
                        // does not pause.
                        outer.sceneManager.setScene(1);
                }
                break;
        }
    }
}
