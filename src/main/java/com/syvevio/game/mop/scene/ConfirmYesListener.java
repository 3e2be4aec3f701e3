/*
 * Handles the yes button of ConfirmDialog according to its pendingAction. Values 0 and 1 close the
 * dialog and open the shop view on that page. Value 2 closes it, spends the stored coin and gem
 * costs when either is positive, then runs the callback if one is set. Any other value, such as
 * -1, does nothing.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.captain.equip.ShopView;

class ConfirmYesListener implements PressableSprite.PressListener {
    final ConfirmDialog dialog;

    ConfirmYesListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPressed(PressableSprite button) {
        switch (this.dialog.pendingAction) {
            case 0:
                this.dialog.back();
                ShopView.getInstance().show(this.dialog.parentScene, 0);
                return;
            case 1:
                this.dialog.back();
                ShopView.getInstance().show(this.dialog.parentScene, 1);
                return;
            case 2:
                this.dialog.back();
                if (this.dialog.coinCost > 0 || this.dialog.gemCost > 0) {
                    FleetManager.getInstance().getActiveStage()
                            .getCrewSet().trySpend(this.dialog.coinCost, this.dialog.gemCost);
                }
                if (this.dialog.callback != null) {
                    this.dialog.callback.onClose();
                    return;
                }
                return;
            default:
        }
    }
}
