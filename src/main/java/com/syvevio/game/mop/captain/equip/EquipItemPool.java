/*
 * Pool of item cards for the equipment list; each card it creates gets an EquipItemClickListener
 * and is registered for touches with the scene.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.scene.CaptainScene;
import com.syvevio.game.mop.scroll.ItemCard;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.shape.RectangularShape;

class EquipItemPool extends ShapePool<ItemCard> {
    final CaptainEquipPanel owner;
    private final CaptainScene scene;

    EquipItemPool(CaptainEquipPanel owner, int number, CaptainScene cmp) {
        super(number);
        this.owner = owner;
        scene = cmp;
    }

    @Override
    public RectangularShape createShape(int index) {
        return createItem(index);
    }

    /**
     * Builds a card at the origin with the shop frame and equip button textures.
     */
    public ItemCard createItem(int index) {
        ItemCard item = new ItemCard(0.0f, 0.0f, TextureRegistry.getRegion("shop_frame.png"), TextureRegistry.getRegion("b_equip.png"),
                RGame.vertexBufferObjectManager);
        // The identity check keeps a card from being wired or added twice to items, the list the
        // panel reads through getItems().
        if (!items.contains(item, true)) {
            item.setPressListener(new EquipItemClickListener(this, item));
            item.registerTouch(scene);
            items.add(item);
        }
        return item;
    }
}
