package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Plays sound 15 on start. On finish it shows the result as won, the opposite of
 * ReturnToMenuListener.
 */
class StartGameListener implements IEntityModifier.IEntityModifierListener {
    final MainScene scene;

    StartGameListener(MainScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        SoundManager.playSound(15);
    }

    @Override // org.andengine.util.modifier.IModifier.IModifierListener
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        this.scene.eventHandler.showResult(this.scene, true);
    }
}
