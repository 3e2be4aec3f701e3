/*
 * Click handler for a bag slot: opens the skill tab and scrolls to the slot's item, animating only
 * when the skill tab was already open.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.TapButton;
import com.syvevio.game.mop.scroll.EquipSlot;

class EquipBagClickListener implements TapButton.ClickListener {
    final CaptainEquipPanel owner;
    private final EquipSlot slot;

    EquipBagClickListener(CaptainEquipPanel owner, EquipSlot slot2) {
        this.owner = owner;
        this.slot = slot2;
    }

    @Override
    public void onClick(TapButton entity) {
        boolean anim = false;
        if (owner.activeTab == 3) {
            anim = true;
        }
        owner.selectTab(3);
        owner.scrollToItem(slot, anim);
    }
}
