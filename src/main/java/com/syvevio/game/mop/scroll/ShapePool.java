/*
 * Holds the container's shapes in an Array and reports capacity, not the array size, as the item
 * count. Growing the capacity calls createShape for each new index, and releaseUnused hides
 * everything past the capacity.
 */
package com.syvevio.game.mop.scroll;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.shape.RectangularShape;

public abstract class ShapePool<T extends RectangularShape> implements ShapeProvider {
  protected int capacity;

  // ===========================================================
  // Fields
  // ===========================================================

  protected Array<T> items;

  // ===========================================================
  // Constructors
  // ===========================================================

  public ShapePool() {
    // Defaults to a count of one; neither constructor creates shapes.
    capacity = 1;
    items = new Array<T>();
  }

  public ShapePool(int capacity) {
    // Runs the default constructor first, so items exists before capacity is overwritten.
    this();
    this.capacity = capacity;
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  @Override
  public int getCount() {
    return capacity;
  }

  @Override
  public T getShape(int index) {
    T item = items.get(index);
    // Every lookup also shows the item, so reading an item through getShape makes it visible.
    UiUtils.showEntity(item);
    return item;
  }

  public void setItems(Array<T> _items) {
    this.items = _items;
  }

  public Array<T> getItems() {
    return this.items;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  public void releaseUnused() {
    // Hides items from index capacity up to the array size; with capacity 3 and 5 items, items 3
    // and 4 are hidden.
    for (int i = getCount(); i < items.size; i++) {
      UiUtils.hideEntity(items.get(i));
    }
  }

  public void setCapacity(int capacity) {
    this.capacity = capacity;
    // Only growth calls createShape, once for each index from the current size up to capacity.
    // Shrinking leaves the extra items for releaseUnused to hide.
    if (capacity > items.size) {
      for (int i = items.size; i < capacity; i++) {
        createShape(i);
      }
    }
  }
}
