/*
 * Builds and drives the captain's equipment panel: a bar of four tabs, four equip slots on the
 * right, four bag slots on the left and a horizontally scrolling list of item cards for the Hero
 * returned by FleetManager's getActiveStage(). Selecting a tab highlights that tab's slots,
 * updates the tab badges and refills the list from the matching item manager, restoring the scroll
 * offset saved for that tab. Pressing a card makes it the selection and then unequips, equips or
 * offers to buy it. Equipping and unequipping change the hero's managers, report the affected item
 * ids to FleetManager, refresh the slot icons and card states, and commit the preferences.
 * activeTab and selectedItem are package-visible because the listener classes read and write them
 * directly.
 */
package com.syvevio.game.mop.captain.equip;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ItemManager;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.effects.BadgeManager;
import com.syvevio.game.mop.hud.ButtonRow;
import com.syvevio.game.mop.hud.ToggleButton;
import com.syvevio.game.mop.scene.CaptainScene;
import com.syvevio.game.mop.scene.ConfirmDialog;
import com.syvevio.game.mop.scroll.EquipSlot;
import com.syvevio.game.mop.scroll.ItemCard;
import com.syvevio.game.mop.scroll.ScrollContainer;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CaptainEquipPanel implements ViewPanel {
    /**
     * Tab indices; they also index scrollOffsets, the tab bar buttons and the badge ids passed to
     * BadgeManager.
     */
    private static final int TAB_WEAPON = 0;
    private static final int TAB_ARMOR = 1;
    private static final int TAB_ACCESSORY = 2;
    private static final int TAB_SKILL = 3;
    private ButtonRow tabBar;
    /**
     * Right column: index 0 weapon, 1 armor, 2 and 3 accessory, filled from the loadout's slots.
     */
    private EquipSlot[] equipSlots;
    /**
     * Left column of skill slots, filled in order from the hero's equipment slots.
     */
    private EquipSlot[] bagSlots;
    private ScrollContainer<ItemCard> itemList;
    /**
     * Cards shown by itemList; refreshItems resizes it to the number of items listed for the
     * hero's current value.
     */
    private ShapePool<ItemCard> itemPool;
    /**
     * Saved horizontal scroll per tab, one entry per tab button, so returning to a tab restores
     * its list position.
     */
    private int[] scrollOffsets;
    /**
     * Package-visible: the click listeners read it to decide whether to animate, and every equip
     * action dispatches on it.
     */
    int activeTab;
    /**
     * Card last pressed or tapped; written by EquipItemClickListener and EquipItemList, read by
     * buyItem, equipSelected and ConfirmPurchaseListener.
     */
    ItemCard selectedItem;
    private float listX, listY;
    /**
     * Set in selectTab when the hero has a weapon and the one-time preference is still true;
     * cleared when refreshItems runs for another tab; onShow reads it to start the hint sprite.
     */
    private boolean showWeaponHint;
    private CaptainScene scene;

    public CaptainEquipPanel(CaptainScene scene, float leftX, float equipX) {
        this.scene = scene;
        initView(scene, leftX, equipX);
    }

    /**
     * Switches the tab. Every slot is deselected first, then only the new tab's slots are selected:
     * weapon slot 0, armor slot 1, accessory slots 2 and 3, skill all bag slots. A mode outside
     * 0..3 leaves every slot deselected.
     */
    void selectTab(int mode) {
        // Saves the scroll of the tab being left before activeTab changes; done afterwards it
        // would overwrite the new tab's saved offset.
        scrollOffsets[activeTab] = itemList.getScrollX();
        activeTab = mode;
        for (int i = 0; i < equipSlots.length; i++) {
            equipSlots[i].setSelected(false);
        }
        for (int i = 0; i < bagSlots.length; i++) {
            bagSlots[i].setSelected(false);
        }
        tabBar.select(mode);
        switch (mode) {
            case 0:
                equipSlots[0].setSelected(true);
                break;
            case 1:
                equipSlots[1].setSelected(true);
                break;
            case 2:
                equipSlots[2].setSelected(true);
                equipSlots[3].setSelected(true);
                break;
            case 3:
                for (int i = 0; i < bagSlots.length; i++) {
                    bagSlots[i].setSelected(true);
                }
                break;
        }
        // Every tab switch re-checks the hero's flags; each badge id equals its tab index, the tab
        // button is passed as its target, and the position moves it up and left by a third of its
        // own size.
        Hero p = FleetManager.getInstance().getActiveStage();
        if (p.hasPassive()) {
            ToggleButton notification = tabBar.getButtons()[1];
            Sprite sprite = BadgeManager.getInstance().showTemporary(1, notification);
            sprite.setPosition(-sprite.getWidth() / 3, -sprite.getHeight() / 3);
        } else {
            BadgeManager.getInstance().hideTemporary(1);
        }
        if (p.hasBuild()) {
            ToggleButton notification = tabBar.getButtons()[3];
            Sprite sprite = BadgeManager.getInstance().showTemporary(3, notification);
            sprite.setPosition(-sprite.getWidth() / 3, -sprite.getHeight() / 3);
        } else {
            BadgeManager.getInstance().hideTemporary(3);
        }
        if (p.hasWeapon()) {
            ToggleButton notification = tabBar.getButtons()[0];
            Sprite sprite = BadgeManager.getInstance().showTemporary(0, notification);
            sprite.setPosition(-sprite.getWidth() / 3, -sprite.getHeight() / 3);
            // The preference defaults to true and is written false as soon as it is read true, so
            // the hint is requested only once.
            showWeaponHint = PreferenceStore.getBoolean("EQUIP_VIEW_WEAPON", true);
            if (showWeaponHint) {
                PreferenceStore.putBoolean("EQUIP_VIEW_WEAPON", false, true);
            }
        } else {
            BadgeManager.getInstance().hideTemporary(0);
            showWeaponHint = false;
        }
        // refreshItems clears showWeaponHint again on every tab but the weapon tab.
        refreshItems();
    }

    /**
     * Updates the slot icons for one tab, or for all four when mode is negative (onShow passes
     * -1); a mode above 3 updates none, but the hero still goes to the scene.
     */
    private void refreshSlots(Hero p, int mode) {
        if (mode < 0 || mode == TAB_WEAPON) {
            Unit selected = p.getWeapons().getSelected();
            if (selected != null) {
                equipSlots[0].setItem(selected);
            } else {
                // With no weapon selected the slot shows a placeholder chosen from the hero's
                // level.
                equipSlots[0].setWeaponType(p.getLevel());
            }
        }
        if (mode < 0 || mode == TAB_ARMOR) {
            Unit selected = p.getPassives().getSelected();
            if (selected != null) {
                equipSlots[1].setItem(selected);
            } else {
                equipSlots[1].clearItem();
            }
        }
        if (mode < 0 || mode == TAB_ACCESSORY) {
            // Loadout entry i goes to equipSlots[i + 2], so the loadout must hold at most two
            // slots.
            Unit[] items = p.getLoadout().getSlots();
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    equipSlots[i + 2].setItem(items[i]);
                } else {
                    equipSlots[i + 2].clearItem();
                }
            }
        }
        if (mode < 0 || mode == TAB_SKILL) {
            // Bag slot i mirrors equipment slot i, so the equipment may hold at most four slots.
            Unit[] items = p.getEquipment().getSlots();
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    bagSlots[i].setItem(items[i]);
                } else {
                    bagSlots[i].clearItem();
                }
            }
        }
        scene.setCaptain(p);
    }

    /**
     * Empties the slot, then removes the item from the manager chosen by activeTab, not by the
     * slot itself. The slot must therefore belong to the active tab. The same id goes to removeById
     * and to FleetManager, and the preferences are then committed.
     */
    private void unequipItem2(EquipSlot slot) {
        Logger.info("CaptainScene::unequipItem()");
        // Read first, since the id is still needed after the slot is emptied.
        int index = slot.getItemId();
        slot.clearItem();
        Hero p = FleetManager.getInstance().getActiveStage();
        switch (activeTab) {
            case TAB_WEAPON:
                // Weapons and passives keep a single selection, so deselect takes no id; the id is
                // only reported to FleetManager.
                p.getWeapons().deselect();
                // Cards re-read their state after the manager change.
                refreshItemStates();
                FleetManager.getInstance().setShipFlag(index);
                PreferenceStore.commit();
                break;
            case TAB_ARMOR:
                p.getPassives().deselect();
                refreshItemStates();
                FleetManager.getInstance().setShipState(index);
                PreferenceStore.commit();
                break;
            case TAB_ACCESSORY:
                p.getLoadout().removeById(index);
                refreshItemStates();
                FleetManager.getInstance().setShipCount(index);
                PreferenceStore.commit();
                break;
            case TAB_SKILL:
                p.getEquipment().removeById(index);
                refreshItemStates();
                FleetManager.getInstance().setShipPower(index);
                PreferenceStore.commit();
                break;
        }
    }

    /**
     * Scrolls the list to the negative x of the card whose item id matches the slot and stores
     * that offset for the active tab; for example a card at x 240 gives offset -240. An empty slot
     * (negative id) or an id with no card leaves the list unchanged. The listeners call selectTab
     * first, so the pool already holds the new tab's cards.
     */
    void scrollToItem(EquipSlot slot, boolean animate) {
        int itemId = slot.getItemId();
        if (itemId >= 0) {
            for (int i = 0; i < itemPool.getCount(); i++) {
                ItemCard card = itemPool.getShape(i);
                if (card.getItem().getId() == itemId) {
                    scrollOffsets[activeTab] = -(int) card.getX();
                    itemList.scrollTo(scrollOffsets[activeTab], animate);
                    return;
                }
            }
        }
    }

    /**
     * Unequips the slot holding itemId in the active tab. The armor tab empties slot 1 without
     * comparing ids, the accessory tab searches equip slots 2 and 3, and the skill tab searches
     * the bag slots; the weapon tab has no case, so nothing happens there. The >= 0 test skips
     * empty slots, and only the first match is unequipped.
     */
    final void unequipItemById(int itemId) {
        switch (activeTab) {
            case TAB_ARMOR:
                unequipItem2(equipSlots[1]);
                break;
            case TAB_ACCESSORY:
                for (int i = 2; i < equipSlots.length; i++) {
                    if (equipSlots[i].getItemId() >= 0 && itemId == equipSlots[i].getItemId()) {
                        unequipItem2(equipSlots[i]);
                        break;
                    }
                }
                break;
            case TAB_SKILL:
                for (int i = 0; i < bagSlots.length; i++) {
                    if (bagSlots[i].getItemId() >= 0 && itemId == bagSlots[i].getItemId()) {
                        unequipItem2(bagSlots[i]);
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Needs a non-null selectedItem and opens the dialog only when isLocked() is false. The text
     * also asks to unlock when the item's level is above the hero's current value, and range and
     * damage are evaluated at that value. When the dialog calls onClose, ConfirmPurchaseListener
     * equips the card.
     */
    final void buyItem() {
        if (!selectedItem.getItem().isLocked()) {
            ConfirmPurchaseListener listener = new ConfirmPurchaseListener(this);
            int current = FleetManager.getInstance().getActiveStage().getCurrent();
            Unit item = selectedItem.getItem();
            if (item.getLevel() > current) {
                ConfirmDialog.getInstance().show(this.scene, "ARE YOU SURE THAT YOU WANT TO\nUNLOCK AND BUY THIS ITEM?", item.getRange(current), item.getDamage(current),
                        true, listener);
            } else {
                ConfirmDialog.getInstance().show(this.scene, "ARE YOU SURE THAT YOU WANT TO\nBUY THIS ITEM?", item.getRange(current), item.getDamage(current),
                        true, listener);
            }
        }
    }

    /**
     * Refills the list for activeTab with the items listed for the hero's current value, marks
     * pinned ones and restores the tab's saved scroll.
     */
    private void refreshItems() {
        Hero p = FleetManager.getInstance().getActiveStage();
        // Badges from the previous tab are cleared before the new tab's are shown.
        BadgeManager.getInstance().clearPinned();
        ItemManager items;
        Array<Integer> pinnedIds;
        switch (activeTab) {
            case TAB_WEAPON:
                items = p.getWeapons();
                pinnedIds = p.listWeaponIds();
                break;
            case TAB_ARMOR:
                items = p.getPassives();
                pinnedIds = p.listPassiveIds();
                // Leaving the weapon tab drops the weapon hint and hides its sprite 18.
                showWeaponHint = false;
                FadeEffectManager.getInstance().hideSprite(18);
                break;
            case TAB_ACCESSORY:
                items = p.getLoadout();
                pinnedIds = new Array<Integer>();
                showWeaponHint = false;
                FadeEffectManager.getInstance().hideSprite(18);
                break;
            case TAB_SKILL:
                items = p.getEquipment();
                pinnedIds = p.listBuildIds();
                showWeaponHint = false;
                FadeEffectManager.getInstance().hideSprite(18);
                break;
            // Any other tab value falls back to weapons with nothing pinned.
            default:
                items = p.getWeapons();
                pinnedIds = new Array<Integer>();
                break;
        }
        // For example, with five such items the pool is sized to five and cards 0 to 4 are filled
        // in list order.
        Array<Unit> purchasedItems = items.getItemsWithin(p.getCurrent());
        int size = purchasedItems.size;
        itemPool.setCapacity(size);
        int current = p.getCurrent();
        Array<ItemCard> itemCards = itemPool.getItems();
        for (int i = 0; i < size; i++) {
            Unit item = purchasedItems.get(i);
            ItemCard card = itemCards.get(i);
            card.setItem(item, current);
            // Pinned cards get a badge and an ItemBindListener that marks the item purchased.
            if (pinnedIds.contains(item.getId(), false)) {
                BadgeManager.getInstance().showPinned(item.getId(), card);
                card.setCallback(new ItemBindListener(this, item));
            }
        }
        itemList.refresh();
        // Restores the tab's saved offset without animation.
        itemList.scrollTo(scrollOffsets[activeTab], false);
    }

    /**
     * Equips selectedItem into the active tab and does nothing when it is null. Each case reports
     * the replaced item's id, if any, and then the new id to FleetManager, refreshes only this
     * tab's slots and the card states, and commits once.
     */
    final void equipSelected() {
        if (selectedItem != null) {
            Hero p = FleetManager.getInstance().getActiveStage();
            int selectedId = selectedItem.getItem().getId();
            switch (activeTab) {
                case TAB_WEAPON: {
                    Unit oldItem = p.getWeapons().getSelected();
                    // The old item is read before select so its id can still be reported after it
                    // is replaced.
                    p.getWeapons().select(selectedId);
                    if (oldItem != null) {
                        FleetManager.getInstance().setShipFlag(oldItem.getId());
                    }
                    refreshSlots(p, activeTab);
                    refreshItemStates();
                    FleetManager.getInstance().setShipFlag(selectedId);
                    // Equipping a weapon also clears three one-time tutorial flags, each written
                    // with false as its third argument, before the single commit below.
                    if (PreferenceStore.getBoolean("EQUIP_VIEW_WEAPON", true)) {
                        PreferenceStore.putBoolean("EQUIP_VIEW_WEAPON", false, false);
                    }
                    if (PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_CAPTAIN_EQUIP", true)) {
                        PreferenceStore.putBoolean("MAP_SCENE_TUTORIAL_CAPTAIN_EQUIP", false, false);
                    }
                    if (PreferenceStore.getBoolean("CAPTAIN_SCENE_EQUIP", true)) {
                        PreferenceStore.putBoolean("CAPTAIN_SCENE_EQUIP", false, false);
                    }
                    PreferenceStore.commit();
                    break;
                }
                case TAB_ARMOR: {
                    Unit oldItem = p.getPassives().getSelected();
                    p.getPassives().select(selectedId);
                    if (oldItem != null) {
                        FleetManager.getInstance().setShipState(oldItem.getId());
                    }
                    refreshSlots(p, activeTab);
                    refreshItemStates();
                    FleetManager.getInstance().setShipState(selectedId);
                    PreferenceStore.commit();
                    break;
                }
                case TAB_ACCESSORY: {
                    boolean found = false;
                    Unit[] slots = p.getLoadout().getSlots();
                    // The first empty loadout slot takes the item.
                    for (int i = 0; i < slots.length; i++) {
                        if (slots[i] == null) {
                            p.getLoadout().setSlot(selectedId, i);
                            found = true;
                            break;
                        }
                    }
                    // all slots taken: the first one is replaced
                    if (!found) {
                        // slots was read before setSlot, so this is still the item being replaced.
                        int oldItemId = slots[0].getId();
                        p.getLoadout().setSlot(selectedId, 0);
                        // Example: loadout [A, B] full, selecting C gives [C, B], reports A here
                        // and then C below.
                        FleetManager.getInstance().setShipCount(oldItemId);
                    }
                    refreshSlots(p, activeTab);
                    refreshItemStates();
                    FleetManager.getInstance().setShipCount(selectedId);
                    PreferenceStore.commit();
                    break;
                }
                case TAB_SKILL: {
                    boolean found = false;
                    Unit[] slots = p.getEquipment().getSlots();
                    // The skill bag follows the same rule: first free slot, otherwise slot 0 is
                    // replaced and its old id reported.
                    for (int i = 0; i < slots.length; i++) {
                        if (slots[i] == null) {
                            p.getEquipment().setSlot(selectedId, i);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        int oldestId = slots[0].getId();
                        p.getEquipment().setSlot(selectedId, 0);
                        FleetManager.getInstance().setShipPower(oldestId);
                    }
                    refreshSlots(p, activeTab);
                    refreshItemStates();
                    FleetManager.getInstance().setShipPower(selectedId);
                    PreferenceStore.commit();
                    break;
                }
            }
        }
    }

    /**
     * Asks each pooled card to re-read its item's state; called after every equip change.
     */
    private void refreshItemStates() {
        Array<ItemCard> itemCards = itemPool.getItems();
        for (int i = 0; i < itemCards.size; i++) {
            itemCards.get(i).refresh();
        }
    }

    /**
     * Builds the tab bar, item pool, list and both slot columns and wires each to its listener;
     * the constructor calls it once, before any other method.
     */
    public void initView(CaptainScene scene, float leftX, float equipX) {
        String[] labels = { "tab_weapon", "tab_armor", "tab_accessory", "tab_skill" };
        tabBar = new ButtonRow(580 + RGame.minScale * 0.2f, labels);
        // One saved offset per tab button, four here.
        scrollOffsets = new int[tabBar.getButtons().length];
        activeTab = 0;
        // The pool starts with room for three cards; refreshItems resizes it.
        itemPool = new EquipItemPool(this, 3, scene);
        itemList = new EquipItemList(this, 567.0F, 385.0F, RGame.vertexBufferObjectManager);
        itemList.setPosition(leftX - 10.0F, 113.0F);
        itemList.attachGestureDetector(RGame.getInstance());
        itemList.registerTouchArea(scene);
        itemList.setItems(itemPool);
        // Kept so setPanelVisible(true) can move the list back from its off-screen spot.
        listX = itemList.getX();
        listY = itemList.getY();
        scene.getLayer(0).attachChild(itemList);
        // Centres the tab bar horizontally at y 70.
        tabBar.setOrigin((RGame.cameraWidth - tabBar.getRowWidth()) * 0.5f, 70);
        ToggleButton[] tabButtons = tabBar.getButtons();
        for (int i = 0; i < tabButtons.length; i++) {
            // Tab button i selects tab i.
            tabButtons[i].setListener(new EquipSlotClickListener(this, i));
            tabButtons[i].attachTo(scene.getLayer(3), scene);
        }
        ITextureRegion active = TextureRegistry.getRegion("bag_active.png");
        ITextureRegion passive = TextureRegistry.getRegion("bag_passive.png");
        equipSlots = new EquipSlot[4];
        // Equip slots stand in a column 92 units apart from y 114: slot 0 at 114, 1 at 206, 2 at
        // 298, 3 at 390.
        for (int i = 0; i < equipSlots.length; i++) {
            EquipSlot slot = new EquipSlot(active, passive, RGame.vertexBufferObjectManager);
            slot.setSlotType(i);
            equipSlots[i] = slot;
            slot.setPosition(equipX - 15.0f, i * 92 + 114);
            slot.attachTo(scene.getLayer(3));
            slot.registerWith(scene);
            // Tapping equip slot i opens its tab and scrolls to its item; slots 2 and 3 share the
            // accessory tab.
            slot.setListener(new EquipTabClickListener(this, i, slot));
        }
        bagSlots = new EquipSlot[4];
        for (int i = 0; i < bagSlots.length; i++) {
            EquipSlot slot = new EquipSlot(active, passive, RGame.vertexBufferObjectManager);
            // Bag slot types continue after the equip slots, 4 to 7.
            slot.setSlotType(equipSlots.length + i);
            slot.setDepth(-1);
            bagSlots[i] = slot;
            slot.setPosition(leftX - 115.0F, i * 92 + 114);
            slot.attachTo(scene.getLayer(3));
            slot.registerWith(scene);
            // Any bag slot opens the skill tab.
            slot.setListener(new EquipBagClickListener(this, slot));
        }
    }

    @Override
    public void setPanelVisible(boolean visible) {
        // Showing only marks tab button 0; the list contents come from selectTab in onShow.
        if (visible) {
            itemList.setPosition(listX, listY);
            tabBar.select(0);
        } else {
            // Besides being made invisible, the list is parked far off screen until it is shown
            // again.
            itemList.setPosition(10000.0f, 10000.0f);
            tabBar.hideAll();
        }
        for (int i = 0; i < bagSlots.length; i++) {
            UiUtils.setEntityVisible(bagSlots[i], visible);
        }
        for (int i = 0; i < equipSlots.length; i++) {
            UiUtils.setEntityVisible(equipSlots[i], visible);
        }
        UiUtils.setEntityVisible(itemList, visible);
    }

    @Override
    public void onShow() {
        // Reset first so the save at the start of selectTab writes into tab 0, whose offset is
        // zero because the list was scrolled to 0 just before.
        activeTab = 0;
        setPanelVisible(true);
        for (int i = 0; i < scrollOffsets.length; i++) {
            scrollOffsets[i] = 0;
        }
        itemList.scrollTo(0, false);
        selectTab(activeTab);
        // A negative mode refreshes every slot group, since selectTab refreshes none.
        refreshSlots(FleetManager.getInstance().getActiveStage(), -1);
        // Still true here only on the weapon tab, as set by selectTab above.
        if (showWeaponHint) {
            Sprite item = FadeEffectManager.getInstance().showSprite(18, "t_18.png", scene);
            // The hint starts its own width left of the list's left edge plus 60, at y 400, and
            // moves 15 units right and back in 0.5 s halves; a loop count of -1 repeats forever.
            float fromX = itemList.getX() - item.getWidth() + 60.0f;
            item.setPosition(fromX, 400.0f);
            float toX = fromX + 15.0f;
            item.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, fromX, toX), new MoveXModifier(0.5f, toX, fromX)), -1));
        }
    }

    @Override
    public void onHide() {
        setPanelVisible(false);
    }

    public ScrollContainer<ItemCard> getItemList() {
        return itemList;
    }

    /**
     * Only sets activeTab; it neither saves the scroll offset nor refreshes the list or slots.
     */
    public void resetTab() {
        activeTab = 0;
    }
}
