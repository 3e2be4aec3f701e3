/*
 * Click handler for an equip slot: slots 0 and 1 open tabs 0 and 1, slots 2 and 3 both open tab 2,
 * and the list then scrolls to the slot's item.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.TapButton;
import com.syvevio.game.mop.scroll.EquipSlot;

class EquipTabClickListener implements TapButton.ClickListener {
    final CaptainEquipPanel owner;
    private final int tabIndex;
    private final EquipSlot slot;

    EquipTabClickListener(CaptainEquipPanel owner, int slotIndex, EquipSlot slot) {
        this.owner = owner;
        this.tabIndex = slotIndex;
        this.slot = slot;
    }

    @Override
    public void onClick(TapButton entity) {
        boolean anim = false;
        // Scrolling animates only when the target tab was already open; after a switch it jumps.
        if (tabIndex > 1) {
            if (owner.activeTab == 2) {
                anim = true;
            }
            owner.selectTab(2);
        } else {
            if (owner.activeTab == tabIndex) {
                anim = true;
            }
            owner.selectTab(tabIndex);
        }
        owner.scrollToItem(slot, anim);
    }
}
