/*
 * Dialog close callback set by buyItem: marks the selected card equipped and then equips it
 * through the panel.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scene.DialogManager;

class ConfirmPurchaseListener implements DialogManager.CloseCallback {
    final CaptainEquipPanel owner;

    ConfirmPurchaseListener(CaptainEquipPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.selectedItem.setEquipped();
        owner.equipSelected();
    }
}
