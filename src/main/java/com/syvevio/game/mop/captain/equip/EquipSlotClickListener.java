/*
 * Tab bar button handler: pressing button i switches the panel to tab i.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.hud.ToggleButton;

class EquipSlotClickListener implements ToggleButton.ClickListener {
    final CaptainEquipPanel owner;
    private final int slotIndex;

    EquipSlotClickListener(CaptainEquipPanel owner, int slotIndex) {
        this.owner = owner;
        this.slotIndex = slotIndex;
    }

    @Override
    public void onClick(ToggleButton entity) {
        owner.selectTab(slotIndex);
    }
}
