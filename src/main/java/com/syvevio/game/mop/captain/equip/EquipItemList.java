/*
 * One-row scrolling list of item cards that tells the panel which card was tapped.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.ItemCard;
import com.syvevio.game.mop.scroll.ScrollContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class EquipItemList extends ScrollContainer<ItemCard> {
    final CaptainEquipPanel owner;

    EquipItemList(CaptainEquipPanel cmp, float width, float height, VertexBufferObjectManager pVBOM) {
        super(width, height, pVBOM);
        owner = cmp;
    }

    @Override
    protected void onItemTapped(float touchX, float touchY, int tapCount, ItemCard entity) {
        super.onItemTapped(touchX, touchY, tapCount, entity);
        // A tap on empty space gives a null entity and clears the selection.
        if (entity != null) {
            owner.selectedItem = entity;
        } else {
            owner.selectedItem = null;
        }
    }

    @Override
    protected void onItemShown(ItemCard obj) {
        // Only cards in view accept touches; hidden cards have touch switched off.
        obj.enableTouch();
    }

    @Override
    protected void onItemHidden(ItemCard obj) {
        obj.disableTouch();
    }

    @Override
    public void initLayout() {
        // All padding and vertical spacing are zero; paddingRight copies paddingLeft, so it is
        // zero too.
        paddingTop = 0;
        paddingBottom = 0;
        paddingLeft = 0;
        paddingRight = paddingLeft;
        spacingX = -10;
        spacingY = 0;
        rowCount = 1;
        columnCount = 1;
        layoutMode = 0;
    }
}
