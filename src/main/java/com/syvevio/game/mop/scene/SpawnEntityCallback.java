package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

/**
 * Callback instance for entity spawning logic.
 */
class SpawnEntityCallback implements AnimatedSpriteGroup.AnimationListener {
    /**
     * The reference to the spawned entity.
     */
    private final TargetFollowerSprite entity;
    
    /**
     * Holds implied reference to the {@link SpawnEntityHandler} instance.
     */
    final SpawnEntityHandler handler;
    
    /**
     * Creates a new {@link SpawnEntityCallback} instance.
     * @param handler The parent class.
     * @param entity The entity to release.
     */
    SpawnEntityCallback(final SpawnEntityHandler handler, final TargetFollowerSprite entity) {
        this.handler = handler;
        this.entity = entity;
    }
    
    /**
     * Start and frame changes need no handling; only the end of the animation matters here.
     */
    @Override
    public void onAnimationStart(final AnimatedSpriteGroup caller) {}

    @Override
    public void onFrameChanged(final AnimatedSpriteGroup caller, final int frame) {}

    @Override
    public void onAnimationEnd(final AnimatedSpriteGroup caller) {
        // Without this release, the entity obtained in SpawnEntityHandler is never handed back to
        // VisualEffectManager.
        VisualEffectManager.getInstance().releaseEntity(entity);
    }
}
