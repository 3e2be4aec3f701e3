package com.syvevio.game.mop.scroll;

import org.andengine.entity.shape.RectangularShape;

/**
 * Supplies shapes by index, counted by getCount(), and creates new ones.
 */
public interface ShapeProvider {
    public int getCount();

    public RectangularShape getShape(int index);

    public RectangularShape createShape(int index);
}
