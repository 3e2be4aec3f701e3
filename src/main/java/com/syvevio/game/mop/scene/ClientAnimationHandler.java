/*
 * Turns each animation request a client sends into a one-shot effect sprite on this side. A sprite
 * is borrowed from the VisualEffectManager pool and set up from the message: its graphics config,
 * position, draw rank, scale and flip. It can be attached to the secondary target, and then its
 * named animation is played. The SpriteAnimationListener created here holds that same sprite and
 * hands it back to the pool when the animation ends.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.network.message.ObjectSpawnMessage;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.GameConstants;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

class ClientAnimationHandler implements IClientMessageHandler<SocketConnection> {
    final MapScene outer;

    ClientAnimationHandler(final MapScene scene) {
            outer = scene;
    }

    @Override
    public void onHandleMessage(final ClientConnector<SocketConnection> pClientConnector, final IClientMessage pClientMessage) throws IOException {
        final ObjectSpawnMessage message = (ObjectSpawnMessage) pClientMessage;
        // The sprite comes from the effect manager's pool, so nothing else should keep it after
        // the listener below has released it.
        final TargetFollowerSprite sp = VisualEffectManager.getInstance().obtainEntity();
        // The message name picks the config file; for example, the name "blast" loads
        // "gfx/blast.json".
        sp.setData(ConfigManager.getConfig("gfx/" + message.getName() + ".json"), GameConstants.texturePackLibrary);
        sp.setPosition(message.getPosX(), message.getPosY());
        sp.setZIndexBatched(message.getRank(), true);
        sp.setScale(message.getScale());
        sp.setFlippedHorizontal(message.isVisible());
        // -1000 is the id that these handlers use for the secondary target; any other id leaves
        // the sprite with no follow target set here.
        if (message.getEntityId() == -1000)
                sp.setTarget(HealthBarManager.getInstance().getSecondaryTarget());
        // The listener is given this sprite so that it can release it back to the pool once the
        // animation ends.
        sp.playAnimation(message.getTitle(), message.getLevel(), new SpriteAnimationListener(this, sp));
    }
}
