/*
 * Listener on the dialog's closing scale-and-fade: its start callback does nothing, and when the
 * animation finishes the dialog calls back and then runs the CloseCallback stored by showPopup, if
 * one was given.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PopupDismissListener implements IEntityModifier.IEntityModifierListener {
    final DialogManager owner;

    PopupDismissListener(DialogManager dialog) {
        this.owner = dialog;
    }

    public void handleStart(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
    }

    public void dismissPopup(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
        // back runs before the callback, so onClose is reached only once the dialog has done its
        // own leaving step.
        this.owner.back();
        if(this.owner.callback != null) {
            this.owner.callback.onClose();
        }

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity o) {
        this.dismissPopup(iModifier, (IEntity) o);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity o) {
        this.handleStart(iModifier, (IEntity) o);
    }
}
