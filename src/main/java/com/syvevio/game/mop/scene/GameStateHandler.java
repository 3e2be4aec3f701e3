package com.syvevio.game.mop.scene;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.VisibilityMessage;

/**
 * Handles state changes from the server.
 */
class GameStateHandler implements IServerMessageHandler<SocketConnection> {
    /**
     * Holds implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link GameStateHandler} instance.
     * @param scene The parent scene.
     */
    GameStateHandler(final MapScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> connector, final IServerMessage message) throws IOException {
        final VisibilityMessage msg = (VisibilityMessage) message;
        // The object id selects the action; ids outside 0 to 3 are ignored.
        switch (msg.getObjectId()) {
            case 0:
                scene.overlayController.setReady(msg.getVisible());
                break;
            case 1:
                // Only a visible flag starts loading the battle; a false flag does nothing for this id.
                if (msg.getVisible()) {
                    scene.sceneManager.startLoading();
                }
                break;
            case 2:
                // Id 2 ignores the visible flag.
                scene.sceneManager.onEffectFinished();
                break;
            case 3:
                if (msg.getVisible()) {
                    // Speed is set to 0 before the pause is triggered; a false flag opens scene 1
                    // instead.
                    HealthBarManager.getInstance().getPrimaryTarget().setVelocity(0.0f);
                    scene.sceneManager.onPauseBtnClicked();
                } else {
                    scene.sceneManager.setScene(1);
                }
                break;
        }
    }
}
