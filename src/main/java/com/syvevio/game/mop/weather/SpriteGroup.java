/*
 * Holds one parallax layer of decorative sprites cut from atlas rectangles listed in a table, and
 * reuses sprite objects across scenes through a pool. loadSprites rebuilds the layer from a table,
 * setScrollRatio fixes how far the layer moves per unit of camera x, and scrollTo moves the layer
 * and hides any sprite outside the camera's horizontal view.
 */
package com.syvevio.game.mop.weather;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class SpriteGroup extends Entity {
	private float scrollRatio;
	private ITextureRegion region;
	private Array<TexturedSprite> sprites = new Array<TexturedSprite>();
	private Pool<TexturedSprite> spritePool = new SpritePool(this);

	/**
	 * pos is the camera's left edge in layer-local x, computed after setX has updated mX. Example:
	 * ratio 0.5 and value 400 give mX 200 and pos 200. A sprite stays shown only if it overlaps
	 * pos to pos + cameraWidth.
	 */
	public void scrollTo(float value) {
		setX(scrollRatio * value);
		float pos = value - mX;

		for (int i = 0; i < sprites.size; i++) {
			Sprite sprite = sprites.get(i);

			if ((sprite.getX() + sprite.getWidth() < pos)
					|| (sprite.getX() > pos + RGame.cameraWidth)) {
				UiUtils.hideEntity(sprite);
			} else {
				UiUtils.showEntity(sprite);
			}
		}
	}

	/**
	 * Example: zoom 2000, distance 800 and range 1200 give a ratio of 1, which shifts the layer by
	 * exactly the camera's x. A distance equal to zoom gives 0, so the layer does not move.
	 */
	public void setScrollRatio(float distance, float zoom, float range) {
		scrollRatio = (zoom - distance) / range;
	}

	/**
	 * Columns 0 and 1 of each row are the on-screen x and y. Columns 2 to 5 are the atlas
	 * rectangle, divided by the texture scale. An optional column 6 sets the number of copies as
	 * col6 / (col4 × 2) + 1. For example, col4 = 100 and col6 = 500 give 3 copies.
	 */
	public void loadSprites(BitmapTextureAtlas atlas, int[][] table) {
		int count = 0;

		for (int i = 0; i < table.length; i++) {
			int repeat = 1;

			if (table[i].length > 6) {
				repeat = table[i][6] / (table[i][4] * 2) + 1;
			}

			float res = com.redantz.util.Resolution.getTextureScale();

			if (region != null && region.getTexture() == atlas) {
				region.set(table[i][2] / res, table[i][3] / res,
						table[i][4] / res, table[i][5] / res);
			} else {
				region = TextureRegionFactory.extractFromTexture(atlas,
						(int) (table[i][2] / res), (int) (table[i][3] / res),
						(int) (table[i][4] / res), (int) (table[i][5] / res));
			}

			for (int r = 0; r < repeat; r++) {
				TexturedSprite sprite;

				// Sprites already in the list are reused in order, and count is the next slot. New
				// sprites come from the pool, which also attaches them to this group.
				if (count < sprites.size) {
					sprite = sprites.get(count);
					UiUtils.showEntity(sprite);
				} else {
					sprite = (TexturedSprite) spritePool.obtain();
					sprites.add(sprite);
				}

				count += 1;
				UiUtils.showEntity(sprite);
				sprite.setTextureRegion(region);
				sprite.reset();
				sprite.setScaleCenter(0, 0);
				sprite.setSize(region.getWidth() * 2, region.getHeight() * 2);
				// Copies sit side by side, each overlapping the previous one by 2 px. With a width
				// of 200, copy r = 2 lands at col0 + 396.
				sprite.setX(table[i][0] + r * sprite.getWidth() - r * 2);
				sprite.setY(table[i][1]);
				sprite.setIgnoreUpdate(true);
			}
		}

		// Sprites left over from a larger earlier table are hidden, returned to the pool and
		// removed from the list.
		for (int i = sprites.size - 1; i >= count; i--) {
			UiUtils.hideEntity(sprites.get(i));
			spritePool.free(sprites.get(i));
			sprites.removeIndex(i);
		}
	}

	/**
	 * Applies the z-index to each sprite and does not call super, so the group's own z-index is
	 * left unchanged.
	 */
	@Override
	public void setZIndex(int zIndex) {
		for (int i = 0; i < sprites.size; i++) {
			sprites.get(i).setZIndex(zIndex);
		}
	}
}
