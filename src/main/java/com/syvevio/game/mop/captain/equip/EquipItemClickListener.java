/*
 * Press handler for an item card: hides the weapon hint, makes the card the panel's selection,
 * then unequips, equips or offers its item.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.scroll.ItemCard;

class EquipItemClickListener implements PressableSprite.PressListener {
    final EquipItemPool owner;
    private final ItemCard item;

    EquipItemClickListener(EquipItemPool owner, ItemCard item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onPressed(PressableSprite entity) {
        FadeEffectManager.getInstance().hideSprite(18);
        owner.owner.selectedItem = item;
        // An equipped item is unequipped; otherwise one whose isLocked() is true is equipped
        // directly, and any other goes to buyItem.
        if (item.getItem().isEquipped()) {
            owner.owner.unequipItemById(item.getItem().getId());
        } else if (item.getItem().isLocked()) {
            owner.owner.equipSelected();
        } else {
            owner.owner.buyItem();
        }
    }
}
