/*
 * Hides a dead EnemyAI once its fade delay ends, notifies listener2, and returns the unit's health
 * bar to HealthBarManager. facingLeft chooses the negative or the positive pool for the return.
 * The unit is reached through the FadeOutListener that created this listener.
 */
package com.syvevio.game.mop.combat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.syvevio.game.mop.effects.HealthBarManager;

class HideModifierListener implements IEntityModifier.IEntityModifierListener {
    final FadeOutListener owner;

    HideModifierListener(FadeOutListener owner) {
        this.owner = owner;
    }

    public void onModifierStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    /**
     * onEnemyKilled is not called here, because FadeOutListener already did so at animation start.
     */
    public void onModifierEnd(IModifier<IEntity> modifier, IEntity entity) {
        owner.unit.setVisible(false);
        if (owner.unit.listener2 != null) {
            owner.unit.listener2.onEvent(owner.unit);
        }

        // The bar must go back to the pool matching the unit's side, so the same facingLeft flag
        // used elsewhere to pick target lists decides the release call.
        if (owner.unit.facingLeft) {
            HealthBarManager.getInstance().releaseNegativeBar(owner.unit);
        } else {
            HealthBarManager.getInstance().releasePositiveBar(owner.unit);
        }
    }

    @Override // org.andengine.entity.modifier.IEntityModifier$IEntityModifierListener
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // The engine's finish callback is what triggers the hiding.
        this.onModifierEnd(((IModifier<IEntity>) modifier), ((IEntity) item));
    }

    @Override // org.andengine.entity.modifier.IEntityModifier$IEntityModifierListener
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.onModifierStart(((IModifier<IEntity>) modifier), ((IEntity) item));
    }
}
