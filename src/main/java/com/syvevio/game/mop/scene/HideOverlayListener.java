/*
 * Modifier listener run around an overlay animation on MainScene. At start it puts the secondary
 * target in state 4 and calls updatePositiveBarsState(false); at finish it turns on slow motion
 * with its timer reset to zero. ShowOverlayListener does the same with true and the player unit.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.HealthBarManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class HideOverlayListener implements IEntityModifier.IEntityModifierListener {
    final MainScene scene;

    HideOverlayListener(MainScene mainScene) {
        this.scene = mainScene;
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        HealthBarManager.getInstance().getSecondaryTarget().setState(4);
        HealthBarManager.getInstance().updatePositiveBarsState(false);
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.scene.slowMotion = true;
        this.scene.slowMotionTime = 0.0f;
    }
}
