/*
 * Draws one equipment slot as a tappable button: a scaled empty-slot background behind a single
 * icon sprite that is reused for whatever the slot shows. setItem records the item's id and poses
 * the icon, with a tilted pose per weapon category when the slot type is 0 and a centred upright
 * pose otherwise. setWeaponType shows placeholder weapon art without an id, and clearItem hides
 * the icon. An itemId of -1 marks a slot with no item, and setSlotType should be called before
 * setItem so the pose matches the slot.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.hud.TapButton;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EquipSlot extends TapButton {

    /**
     * Single sprite reused for every item and placeholder; each setter overwrites its texture,
     * flip, rotation, scale and position, so nothing from an earlier pose should be relied on.
     */
    private TexturedSprite icon;
    /**
     * 0 selects the tilted weapon poses in setItem and any other value selects the centred upright
     * pose; it stays 0 until setSlotType is called.
     */
    private int            slotType;
    /**
     * Id of the shown item, or -1 when the slot is empty or shows only placeholder art from
     * setWeaponType.
     */
    private int            itemId;
    
    public EquipSlot(ITextureRegion card, ITextureRegion glow, VertexBufferObjectManager vbo) {
        super(0, 0, card, glow, 1, 1, vbo);
        // The background is scaled before it is positioned, so getWidthScaled returns the shrunk
        // size; for an 80-wide region the scaled width is 66.4 and x becomes 43.5 - 33.2 = 10.3.
        UncoloredSprite back = new UncoloredSprite(
                0, 0, TextureRegistry.getRegion("skill_empty.png"), vbo);
        // This position is replaced by the centring step that follows the scale.
        back.setPosition(3, 3);
        // Negative z keeps the background under the icon once children are sorted, as setDepth
        // does.
        back.setZIndex(-2);
        back.setScale(0.83f);
        back.setPosition(43.5f - back.getWidthScaled() * 0.5f,
                42.5f - back.getHeightScaled() * 0.5f);
        this.attachChild(back);

        // The icon starts with the first region of the shop_0.xml library only so it has a
        // texture; it stays hidden until an item or weapon type is set.
        this.icon = new TexturedSprite(
                TextureRegistry.getLibrary("shop_0.xml").get(0), vbo);
        this.icon.setPosition(3, 3);
        this.attachChild(this.icon);
        
        UiUtils.setEntityVisible(this.icon, false);
        
        this.itemId = -1;
    }
    
    public int getSlotType() {
        return this.slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    /**
     * A null item clears the slot instead of posing the icon.
     */
    public void setItem(Unit item) {
        if (item != null) {
            this.itemId = item.getId();
            UiUtils.setEntityVisible(this.icon, true);
            // Slot type 0 mirrors the art and tilts it about its own centre, 45 degrees or 35 for
            // category 2; categories other than 1 and 2 get the same pose as category 0.
            if (this.slotType == 0) {
                switch (item.getCategory()) {
                    case 0:
                        this.icon.setTextureRegion(UiUtils.getItemRegion(item));
                        this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
                        this.icon.setFlippedHorizontal(true);                
                        this.icon.setRotation(-45);
                        this.icon.setPosition(-20, 25);
                        this.icon.setScale(0.8f);
                        break;
                    case 1:
                        this.icon.setTextureRegion(UiUtils.getItemRegion(item));
                        this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
                        this.icon.setFlippedHorizontal(true);                
                        this.icon.setRotation(-45);
                        this.icon.setScale(0.7f, 0.7f);
                        // Centres the scaled icon in the button, then shifts it 19 pixels left and
                        // up; with a 100-wide region scaled to 70 in a 90-wide button, x = 45 - 35
                        // - 19 = -9.
                        this.icon.setPosition(getWidth() * 0.5f - this.icon.getWidthScaled() * 0.5f - 19, getHeight() * 0.5f - this.icon.getHeightScaled() * 0.5f - 19);
                        break;
                    case 2:
                        this.icon.setTextureRegion(UiUtils.getItemRegion(item));
                        this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
                        this.icon.setFlippedHorizontal(true);                
                        this.icon.setRotation(-35);
                        this.icon.setPosition(-30, 10);
                        this.icon.setScale(0.6f, 0.9f);
                        break;
                    default:
                      this.icon.setTextureRegion(UiUtils.getItemRegion(item));
                      this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
                      this.icon.setFlippedHorizontal(true);                
                      this.icon.setRotation(-45);
                      this.icon.setPosition(-20, 25);
                      this.icon.setScale(0.8f);
                      break;
                }
            } else {
                this.icon.setTextureRegion(UiUtils.getItemRegion(item));
                // Flip and rotation are reset because a previous item in a type-0 pose may have
                // left them set.
                this.icon.setFlippedHorizontal(false);
                this.icon.setRotation(0);
                this.icon.setScale(0.82f);
                // Centred on (44.5, 42.5), one pixel right of the background's centre.
                this.icon.setPosition(44.5f - this.icon.getWidthScaled() * 0.5f,
                                      42.5f - this.icon.getHeightScaled() * 0.5f);
            }
        } else {
            clearItem();
        }
    }
    
    public int getItemId() {
      return this.itemId;
    }
    
    /**
     * Shows fixed placeholder art for weapon category 0, 1 or 2 and keeps itemId at -1, so
     * getItemId still reports an empty slot; any other category leaves the icon as it was.
     */
    public void setWeaponType(int category) {
      switch (category) {
      case 0:
        UiUtils.setEntityVisible(this.icon, true);
        this.itemId = -1;
        this.icon.setTextureRegion(TextureRegistry.getRegion("mc0_blade1.png"));
        this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
        this.icon.setFlippedHorizontal(true);                
        this.icon.setRotation(-45);
        this.icon.setPosition(-16, 25);
        this.icon.setScale(0.85f);
        break;
      case 1:
        UiUtils.setEntityVisible(this.icon, true);
        this.itemId = -1;
        this.icon.setTextureRegion(TextureRegistry.getRegion("nc_weapon.png"));
        this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
        this.icon.setFlippedHorizontal(true);                
        this.icon.setRotation(-35);
        this.icon.setPosition(-15, 13);
        this.icon.setScale(0.6f, 0.9f);
        break;
      case 2:
          UiUtils.setEntityVisible(this.icon, true);
          this.itemId = -1;
          this.icon.setTextureRegion(TextureRegistry.getRegion("mc1_weapon.png"));
          this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
          this.icon.setFlippedHorizontal(true);                
          this.icon.setRotation(-40);
          this.icon.setScale(0.7f, 0.7f);
          this.icon.setPosition(getWidth() * 0.5f - this.icon.getWidthScaled() * 0.5f - 19, getHeight() * 0.5f - this.icon.getHeightScaled() * 0.5f - 28);
          break;
      }
    }

    /**
     * Only hides the icon; its texture and pose stay until the next setter overwrites them.
     */
    public void clearItem() {
        UiUtils.setEntityVisible(this.icon, false);
        this.itemId = -1;
    }
    
    public void setDepth(int depth) {
        // Sorting right after setting z makes the new order take effect; any depth above -2 draws
        // the icon over the background.
        this.icon.setZIndex(depth);
        this.sortChildren();
    }
}
