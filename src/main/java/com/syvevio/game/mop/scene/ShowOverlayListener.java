/*
 * Modifier listener for an overlay animation on MainScene. At start it calls
 * updatePositiveBarsState(true) and puts the player unit in state 4; at finish it turns on slow
 * motion with its timer reset to zero, as HideOverlayListener does after its opposite start step.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.effects.HealthBarManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ShowOverlayListener implements IEntityModifier.IEntityModifierListener {
    final MainScene scene;

    ShowOverlayListener(MainScene mainScene) {
        this.scene = mainScene;
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        HealthBarManager.getInstance().updatePositiveBarsState(true);
        this.scene.playerUnit.setState(4);
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.scene.slowMotion = true;
        this.scene.slowMotionTime = 0.0f;
    }
}
