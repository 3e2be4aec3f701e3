/*
 * Keeps a columns-by-rows grid of unit types for one faction, together with a catalogue keyed by
 * id of the types that faction may place. The constructor fills the catalogue, and placement
 * methods copy catalogue entries into cells by id or by flat index. The remaining methods scan the
 * grid or the catalogue to count, list, sort or describe what is there. Cells filled by setCell
 * hold the catalogue objects themselves, so every such cell with the same id shares one object,
 * and the latest level set for that id applies to all of them.
 */
package com.syvevio.game.mop.content;

import android.graphics.Point;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

public class ItemGrid {
  /**
   * Filled only by registerItem in the constructor with the results of type.copy(), keyed by id; a
   * repeated id keeps the later entry.
   */
  private Hashtable<Integer, UnitType> itemsById;
  
  /**
   * Indexed [column][row]; empty cells are null.
   */
  private UnitType[][] grid;
  
  private int cursor;
  
  private int columns;
  
  private int rows;
  
  /**
   * faction picks a base set of six types: 0, 1 or 2, while any other faction leaves the catalogue
   * empty. mode adds extras only for its matching faction: 0 or 8 for faction 0, 1 or 108 for
   * faction 1, and 2 or 208 for faction 2. The first mode of each pair adds three types and the
   * second adds two.
   */
  public ItemGrid(final int mode, final int faction, final int columns, final int rows) {
    this.columns = columns;
    this.rows = rows;
    this.itemsById = new Hashtable<Integer, UnitType>();
    // Array.newInstance builds the two-dimensional array with every cell null.
    this.grid = (UnitType[][])Array.newInstance(UnitType.class, this.columns, this.rows);
    switch (faction) {
      default:
        return;
      
      case 0:
        registerItem(UnitType.PIRATE_SAILORMAN);
        registerItem(UnitType.PIRATE_GUNMAN);
        registerItem(UnitType.PIRATE_SWORDMAN);
        registerItem(UnitType.PIRATE_SNIPER);
        registerItem(UnitType.PIRATE_CHIEF);
        registerItem(UnitType.PIRATE_BOMMER);
        if (mode == 0) {
          registerItem(UnitType.PIRATE_CENTAUR);
          registerItem(UnitType.PIRATE_GRAFFY);
          registerItem(UnitType.PIRATE_HOOKIE);
          return;
        }
        if (mode == 8) {
          registerItem(UnitType.PIRATE_CENTAUR);
          registerItem(UnitType.PIRATE_GRAFFY);
          return;
        }
        return;
      
      case 1:
        registerItem(UnitType.RIVAL_SEAMAN);
        registerItem(UnitType.RIVAL_CROSSBOWMAN);
        registerItem(UnitType.RIVAL_SWORDSMAN);
        registerItem(UnitType.RIVAL_SNIPER);
        registerItem(UnitType.RIVAL_EXECUTIONER);
        registerItem(UnitType.RIVAL_CANNONEER);
        if (mode == 1) {
          registerItem(UnitType.RIVAL_LE_BLEU);
          registerItem(UnitType.RIVAL_TINY);
          registerItem(UnitType.RIVAL_VIPER);
          return;
        }
        if (mode == 108) {
          registerItem(UnitType.RIVAL_LE_BLEU);
          registerItem(UnitType.RIVAL_TINY);
          return;
        }
        return;
      
      case 2:
        // Case 2 breaks out so the undead registrations after the switch run; every other case has
        // already returned.
        break;
    } 
    registerItem(UnitType.UNDEAD_SKELETON);
    registerItem(UnitType.UNDEAD_SKEL_ARCHER);
    registerItem(UnitType.UNDEAD_SKEL_AXE);
    registerItem(UnitType.UNDEAD_SKEL_ACHELLIS);
    registerItem(UnitType.UNDEAD_SKEL_WARRIOR);
    registerItem(UnitType.UNDEAD_SKEL_SPEAR);
    if (mode == 2) {
      registerItem(UnitType.UNDEAD_CROCODILE);
      registerItem(UnitType.UNDEAD_ZORO);
      registerItem(UnitType.UNDEAD_T_DEAD);
      return;
    }
    if (mode == 208) {
      registerItem(UnitType.UNDEAD_CROCODILE);
      registerItem(UnitType.UNDEAD_ZORO);
      return;
    }
  }
  
  private void registerItem(final UnitType type) {
    this.itemsById.put(type.getId(), type.copy());
  }
  
  private int columnOf(final int index) {
    // Flat indices are row-major: with 4 columns, index 9 maps to column 1, row 2.
    return index % this.columns;
  }
  
  private int rowOf(final int index) {
    return index / this.columns;
  }
  
  public int getCursor() {
    return cursor;
  }
  
  public void setCursor(final int cursor) {
    this.cursor = cursor;
  }
  
  public void clearCell(final int column, final int row) {
    this.grid[column][row] = null;
  }
  
  public void placeItemAt(final int id, final int index, final int level) {
    setCell(id, columnOf(index), rowOf(index), level);
  }
  
  public void setCell(final int id, final int column, final int row, final int level) {
    // id must be in the catalogue; otherwise the lookup yields null and setCurrent throws
    // NullPointerException.
    this.grid[column][row] = this.itemsById.get(id);
    this.grid[column][row].setCurrent(level);
  }
  
  public void placeEntry(final UnitType type, final int index) {
    // Places the catalogue entry with this type's id at the type's grade level, not the passed
    // object itself.
    placeItemAt(type.getId(), index, type.getGrade());
  }
  
  public void setGrid(final UnitType[][] grid) {
    // columns and rows keep their old values, so the index-based methods still use them, while the
    // scanning methods read the new array's own dimensions.
    this.grid = grid;
  }
  
  public boolean containsItem(final UnitType type) {
    for (int i = 0; i < this.grid.length; i++) {
      for (int j = 0; j < this.grid[0].length; j++) {
        if (this.grid[i][j] != null && this.grid[i][j].getId() == type.getId())
          return true; 
      } 
    } 
    return false;
  }
  
  public int getColumns() {
    return this.columns;
  }
  
  public UnitType getItemById(final int id) {
    return this.itemsById.get(id);
  }
  
  public int getRows() {
    return this.rows;
  }
  
  public com.badlogic.gdx.utils.Array<UnitType> getItemsUpTo(final int maxLevel) {
    final Enumeration<Integer> keys = this.itemsById.keys();
    final com.badlogic.gdx.utils.Array<UnitType> result = new com.badlogic.gdx.utils.Array<UnitType>();
    while (keys.hasMoreElements()) {
      final UnitType item = this.itemsById.get(keys.nextElement());
      // Result order follows the Hashtable enumeration and is unspecified.
      if (item.getWeight2() <= maxLevel)
        result.add(item); 
    } 
    return result;
  }
  
  public com.badlogic.gdx.utils.Array<UnitType> getAllItems() {
    final Enumeration<Integer> keys = this.itemsById.keys();
    final com.badlogic.gdx.utils.Array<UnitType> result = new com.badlogic.gdx.utils.Array<UnitType>();
    while (keys.hasMoreElements())
      result.add(this.itemsById.get(keys.nextElement())); 
    return result;
  }
  
  public UnitType findItemByLevel(final int level) {
    final Enumeration<Integer> keys = this.itemsById.keys();
    UnitType item;
    while (keys.hasMoreElements()) {
      item = this.itemsById.get(keys.nextElement());
      // Returns the first match in enumeration order, so when several types share a level the
      // choice is not fixed; null when none matches.
      if (item.getWeight2() == level)
        return item; 
    } 
    return null;
  }
  
  public int countItem(final int id) {
    int count = 0;
    for (int i = 0; i < this.grid.length; i++) {
      for (int j = 0; j < this.grid[0].length; j++) {
        if (this.grid[i][j] != null && this.grid[i][j].getId() == id)
          ++count; 
      } 
    } 
    return count;
  }
  
  public UnitType[][] getGrid() {
    return this.grid;
  }
  
  public int getCount() {
    int count = 0;
    for (int i = 0; i < this.grid.length; i++) {
      for (int j = 0; j < this.grid[0].length; j++) {
        // Cells with a negative id are not counted, while getItemCountPoints counts every non-null
        // cell.
        if (this.grid[i][j] != null && this.grid[i][j].getId() >= 0)
          ++count; 
      } 
    } 
    return count;
  }
  
  public void clearAt(final int index) {
    clearCell(columnOf(index), rowOf(index));
  }
  
  /**
   * Produces a flat list of quadruples (id, column, row, start level), for example "[5, 0, 2, 1,
   * 7, 1, 0, 1]". It reports the start level (the grade), not the level set by setCell.
   */
  public String describeGrid() {
    final StringBuilder sb = new StringBuilder();
    sb.append("[");
    int count = 0;
    for (int i = 0; i < this.grid.length; i++) {
      for (int j = 0; j < this.grid[0].length; j++) {
        if (this.grid[i][j] != null && this.grid[i][j].getId() >= 0) {
          // count only decides whether a separator comes first. Cells are visited column by
          // column, so entries appear grouped by column.
          if (count == 0) {
            sb.append(this.grid[i][j].getId()).append(", ").append(i).append(", ").append(j).append(", ").append(this.grid[i][j].getGrade());
          } else {
            sb.append(", ").append(this.grid[i][j].getId()).append(", ").append(i).append(", ").append(j).append(", ").append(this.grid[i][j].getGrade());
          } 
          ++count;
        } 
      } 
    } 
    sb.append("]");
    return sb.toString();
  }
  
  public com.badlogic.gdx.utils.Array<UnitType> getItemsSorted() {
    final com.badlogic.gdx.utils.Array<UnitType> items = getAllItems();
    final int[] indices = new int[items.size];
    for (int i = 0; i < indices.length; i++)
      indices[i] = i; 
    final int n = indices.length;
    boolean swapped = true;
    int pass = 0;
    // bubble sort of the indices by item id
    while (swapped) {
      // Each pass moves the largest remaining id to the end, so the next pass stops one position
      // earlier, and the loop ends after a pass with no swap. Empty or single-item lists end after
      // one pass.
      ++pass;
      swapped = false;
      for (int i = 0; i < n - pass; i++) {
        if (items.get(indices[i]).getId() > items.get(indices[i + 1]).getId()) {
          final int temp = indices[i];
          indices[i] = indices[i + 1];
          indices[i + 1] = temp;
          swapped = true;
        } 
      } 
    } 
    final com.badlogic.gdx.utils.Array<UnitType> sortedItems = new com.badlogic.gdx.utils.Array<UnitType>();
    for (int j = 0; j < indices.length; j++) {
      sortedItems.add(items.get(indices[j]));
    } 
    return sortedItems;
  }
  
  public Point[] getItemCountPoints() {
    final com.badlogic.gdx.utils.Array<Integer> counts = new com.badlogic.gdx.utils.Array<Integer>();
    final com.badlogic.gdx.utils.Array<Integer> ids = new com.badlogic.gdx.utils.Array<Integer>();
    for (int i = 0; i < this.grid.length; i++) {
      for (int j = 0; j < this.grid[0].length; j++) {
        if (this.grid[i][j] != null) {
          final int id = this.grid[i][j].getId();
          // indexOf with identity false compares boxed Integers by equals, so ids outside the
          // Integer cache still match.
          final int index = ids.indexOf(id, false);
          if (index >= 0) {
            counts.set(index, counts.get(index) + 1);
          } else {
            ids.add(id);
            counts.add(1);
          } 
        } 
      } 
    } 
    if (ids.size > 0) {
      final Point[] points = new Point[ids.size];
      for (int k = 0; k < points.length; k++)
        points[k] = new Point(ids.get(k), counts.get(k)); 
      return points;
    } 
    // Returns null, not an empty array, when the grid holds no items; formatItemCounts handles
    // that case.
    return null;
  }
  
  public String formatItemCounts() {
    final Point[] points = getItemCountPoints();
    if (points != null) {
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < points.length; i++)
        sb.append(points[i].x).append("-").append(points[i].y).append("   "); 
      return sb.toString();
    } 
    return "";
  }
}
