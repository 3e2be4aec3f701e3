package com.syvevio.game.mop.scroll;

import org.andengine.entity.shape.RectangularShape;

/**
 * Supplies shapes and their highlights by index, counted by getCount().
 */
public interface ShapeProvider {
    public int getCount();

    public RectangularShape getShape(int index);

    public RectangularShape getHighlight(int index);
}
