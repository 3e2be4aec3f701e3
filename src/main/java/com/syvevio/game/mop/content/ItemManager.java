/*
 * Units are reachable by id in a Hashtable and in an Array that is re-sorted after each insertion.
 * Both hold each item's getUpgrade() result rather than the item passed in. Selecting a unit
 * equips and locks it, and locked units are what getActiveItemIds reports and getUnusedItems
 * excludes.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;

import java.util.Hashtable;

public class ItemManager
{
  protected Hashtable<Integer, Unit> itemsById;
  protected Array<Unit> items;
  protected Unit selected;

  public ItemManager(int n) {
    itemsById = new Hashtable();
    items = new Array();
  }

  public Unit getSelected() {
    return selected;
  }

  public Unit getItem(int id) {
    return (Unit)itemsById.get(Integer.valueOf(id));
  }

  /**
   * Negative ids are skipped; otherwise the id must be present, because the looked-up unit is used
   * directly.
   */
  public void upgradeItem(int id, int level) {
    if (id >= 0) {
      getItem(Integer.valueOf(id)).setPurchasedCode(level);
      getItem(Integer.valueOf(id)).lock();
    }
  }

  protected void addItem(Unit item) {
    Unit up = item.getUpgrade();

    itemsById.put(Integer.valueOf(item.getId()), up);
    items.add(up);
    items.sort();
  }

  /**
   * Unlike addItem, this keys by the upgrade's own id and sets the hero as the upgrade's listener.
   */
  protected void addItemWithModifier(Unit item, Hero hero) {
    Unit up = item.getUpgrade();
    up.setListener(hero);

    itemsById.put(Integer.valueOf(up.getId()), up);
    items.add(up);
    items.sort();
  }

  public Array<Unit> getItems() {
    return items;
  }
  public Array<Unit> getItemsWithin(int level) {
    Array<Unit> matches = new Array();
    for (int i = 0; i < items.size; i++) {
      Unit item = (Unit)items.get(i);
      // Keeps every item below level + 8, lower levels included, so level 10 admits items up to
      // 17.
      if (item.getLevel() - level < 8) {
        matches.add(item);
      }
    }
    return matches;
  }
  public void refreshItem(Unit item) {
    refreshItemById(item.getId());
  }

  public Array<Integer> getActiveItemIds() {
    Array ids = new Array();

    Array<Unit> items = getItems();

    for (int i = 0; i < items.size; i++) {
      Unit item = (Unit)items.get(i);
      if (item.isLocked()) {
        ids.add(Integer.valueOf(item.getId()));
      }
    }

    return ids;
  }

  /**
   * The previous selection is unequipped first; an id with no entry leaves selected null, and
   * setEquipped then throws NullPointerException.
   */
  public void select(int item) {
    if (item >= 0) {
      if (selected != null) {
        selected.setEquipped(false);
      }

      selected = ((Unit)itemsById.get(Integer.valueOf(item)));

      selected.setEquipped(true);
      selected.lock();
    }
  }

  public void deselect() {
    if (selected != null) {
      selected.setEquipped(false);
      selected = null;
    }
  }

  public void refreshItemById(int id) {
    if (id >= 0) {
      getItem(id).lock();
    }
  }

  public Array<Unit> getUnusedItems(int level) {
    Array units = new Array();

    for (int i = 0; i < items.size; i++) {
      Unit unit = (Unit)items.get(i);
      if ((unit.getLevel() == level) && (!unit.isLocked())) {
        units.add(unit);
      }
    }

    // Returns null rather than an empty Array when nothing matches.
    return units.size == 0 ? null : units;
  }
}
