/*
 * Covers a horizontal span with a row of identical sprites that can scroll without end, moving
 * tiles that leave one end over to the other. The constructor builds enough tiles to cover the
 * width plus one spare. setOffset moves the whole row to a new origin and y. scrollBy shifts every
 * tile and then wraps it. attachTo adds the tiles to a parent, and setZIndex applies one z to all
 * of them.
 */
package com.syvevio.game.mop.weather;

import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TileStrip {

    private TexturedSprite[] tiles;
    private float offset;
    private float tileWidth;
    private int count;
    private float totalWidth;

    public TileStrip(int positionWidth, ITextureRegion iSkin,
                     VertexBufferObjectManager pVBOM) {
        // Example: a width of 800 with 300-wide tiles gives ceil(2.67) + 1 = 4 tiles, and
        // totalWidth later becomes 1200. The extra tile keeps the span covered while one tile is
        // wrapping.
        count = (int) Math.ceil(positionWidth * 1.0f / iSkin.getWidth()) + 1;
        totalWidth = positionWidth * 1.0f;
        tileWidth = iSkin.getWidth();
        tiles = new TexturedSprite[count];

        for (int i = 0; i < count; i++) {
            tiles[i] = new TexturedSprite(0, 0, iSkin, pVBOM);
            tiles[i].setX(offset + i * tileWidth);
        }

        totalWidth = count * tileWidth;
    }

    public void layoutTiles() {
        for (int i = 0; i < count; i++) {
            tiles[i].setX(offset + i * tileWidth);
        }
    }

    public void scrollBy(float s) {
        int size = tiles.length;
        for (int i = 0; i < size; i++) {
            Sprite sprite = tiles[i];
            sprite.setX(sprite.getX() + s);
        }
        for (int i = 0; i < size; i++) {
            Sprite sprite = tiles[i];

            // A tile more than one tile width left of offset jumps to the right end, keeping its
            // overshoot. A tile past offset + totalWidth - tileWidth jumps to the left end. With
            // offset 0, tile width 300 and total 1200, x = -350 gives diff 50 and a new x of 850.
            float diff = offset - tileWidth - sprite.getX();
            if (diff > 0) {
                sprite.setX(offset + totalWidth - tileWidth - diff);
            }
            diff = offset + totalWidth - tileWidth - sprite.getX();
            if (diff < 0) {
                sprite.setX(offset - tileWidth - diff);
            }
        }
    }

    /**
     * Moves each tile by the change in offset so the spacing is kept, then stores the new offset
     * for later wrap checks.
     */
    public void setOffset(float offsetX, float y) {
        for (int i = 0; i < count; i++) {
            tiles[i].setPosition(tiles[i].getX() - offset + offsetX, y);
        }

        offset = offsetX;
    }

    public void setZIndex(int z) {
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].setZIndex(z);
        }
    }

    public void attachTo(IEntity entity) {
        int size = count;
        for (int i = 0; i < size; i++) {
            entity.attachChild(tiles[i]);
        }
    }
}
