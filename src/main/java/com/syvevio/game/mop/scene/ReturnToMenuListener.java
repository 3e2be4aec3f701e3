/*
 * Modifier listener that plays sound 16 when the modifier starts and, only when it finishes, asks
 * the scene's eventHandler to show the result, so the result appears after the animation has run.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ReturnToMenuListener implements IEntityModifier.IEntityModifierListener {
    final MainScene scene;

    ReturnToMenuListener(MainScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        SoundManager.playSound(16);
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // This shows a defeat, and StartGameListener a victory.
        this.scene.eventHandler.showResult(this.scene, false);
    }
}
