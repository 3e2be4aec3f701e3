/*
 * Callback set on pinned cards in refreshItems; any index selection marks the bound item
 * purchased, ignoring the index.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.scroll.ItemCard;

class ItemBindListener implements ItemCard.IndexListener {
    final CaptainEquipPanel owner;
    private final Unit item;

    ItemBindListener(CaptainEquipPanel owner, Unit item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onIndexSelected(int index) {
        item.setPurchased(true);
    }
}
