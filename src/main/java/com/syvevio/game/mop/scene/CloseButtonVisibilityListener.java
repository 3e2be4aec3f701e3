/*
 * Modifier listener that hides the owning dialog's close button when a modifier starts and shows
 * it again when that modifier finishes. The dialog registers it on its opening scale-and-fade, so
 * the button appears only once the panel has fully arrived.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CloseButtonVisibilityListener implements IEntityModifier.IEntityModifierListener {
    final DialogManager owner;

    CloseButtonVisibilityListener(DialogManager dialog) {
        this.owner = dialog;
    }

    public void hideCloseButton(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
        this.owner.closeButton.setVisible(false);
    }

    public void showCloseButton(IModifier<IEntity> pModifier, IEntity pItem) {
        this.owner.closeButton.setVisible(true);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity o) {
        this.showCloseButton(iModifier, (IEntity) o);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity o) {
        this.hideCloseButton(iModifier, (IEntity) o);
    }
}
