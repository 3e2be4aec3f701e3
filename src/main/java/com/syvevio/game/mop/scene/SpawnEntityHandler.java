/*
 * Spawns a one-shot animated entity for each server object message. It takes an entity from
 * VisualEffectManager, configures it from the message, and plays an animation. SpawnEntityCallback
 * then hands the entity back to VisualEffectManager when the animation ends. Several message
 * fields are reused for other purposes: count becomes the z-index, z becomes the scale, and
 * visible becomes the horizontal flip.
 */
package com.syvevio.game.mop.scene;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.net.message.ObjectMessage;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.GameConstants;

/**
 * Handles a request to spawn an animated entity.
 */
class SpawnEntityHandler implements IServerMessageHandler<SocketConnection> {
    /**
     * Holds implied reference to the {@link MapScene} class.
     */
    final MapScene scene;
    
    /**
     * Creates a new {@link SpawnEntityHandler} instance.
     * @param scene The parent scene.
     */
    SpawnEntityHandler(final MapScene scene) {
        this.scene = scene;
    }
    
    @Override
    public void onHandleMessage(final ServerConnector<SocketConnection> connector, final IServerMessage message) throws IOException {
        final ObjectMessage msg = (ObjectMessage) message;
        
        final TargetFollowerSprite entity = VisualEffectManager.getInstance().obtainEntity();
        // The config path is built from the message name; a name of "spark" loads
        // "gfx/spark.json".
        entity.setData(ConfigManager.getConfig("gfx/"+msg.getName()+".json"), GameConstants.texturePackLibrary);
        entity.setPosition(msg.getX(), msg.getY());
        // The message count is used as the draw order and passed to the batched z-index setter.
        entity.setZIndexBatched(msg.getCount(), true);
        entity.setScale(msg.getZ());
        entity.setFlippedHorizontal(msg.getVisible());
        
        // Object id -1000 attaches the entity to the secondary target, as in BattleEffectHandler;
        // other ids leave the entity's target as it is.
        if (msg.getObjectId() == -1000) {
            entity.setTarget(HealthBarManager.getInstance().getSecondaryTarget());
        }
        
        // The callback keeps the entity so it can be released once this animation ends.
        entity.playAnimation(msg.getTitle(), msg.getPriority(), new SpawnEntityCallback(this, entity));
    }
}
