package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Listener for zoom animation logic.
 */
class ZoomModifierListener implements IEntityModifier.IEntityModifierListener {
    /**
     * Hold implied reference to the {@link MapZoomToggle} instance.
     */
    final MapZoomToggle parent;
    
    /**
     * Creates a new {@link ZoomModifierListener} instance.
     * @param parent The parent class.
     */
    ZoomModifierListener(final MapZoomToggle parent) {
        this.parent = parent;
    }
    
    @Override
    public void onModifierStarted(final IModifier<IEntity> modifier, final IEntity item) {}

    @Override
    public void onModifierFinished(final IModifier<IEntity> modifier, final IEntity item) {
        // Clearing the flag lets MapZoomToggle accept presses again; if the animation never
        // finishes, every later press is ignored.
        parent.scene.isPanning = false;
    }
}
