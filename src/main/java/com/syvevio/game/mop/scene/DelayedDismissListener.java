/*
 * Modifier listener for the splash scene's delayed dismissal: its start callback does nothing, and
 * its finish callback hands the stored MainScene to the stored PromoteScene.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DelayedDismissListener implements IEntityModifier.IEntityModifierListener {
    final SplashScene splash;
    private final PromoteScene callback;
    private final MainScene target;

    DelayedDismissListener(SplashScene splashScene, PromoteScene promote, MainScene next) {
        this.splash = splashScene;
        this.callback = promote;
        this.target = next;
    }

    public void handleStart(IModifier<IEntity> pEntityModifier, IEntity pItem) {
    }

    /**
     * Runs when the DelayModifier built in SplashScene.delayDismiss ends, so the handover to
     * PromoteScene waits the full computed delay; this listener does no scene switching of its
     * own.
     */
    public void notifyFinished(IModifier<IEntity> pEntityModifier, IEntity pItem) {
        this.callback.showScene(this.target);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity o) {
        this.notifyFinished(iModifier, (IEntity) o);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity o) {
        this.handleStart(iModifier, (IEntity) o);
    }
}
