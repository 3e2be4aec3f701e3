/*
 * Supplies sprites for the app promotion list. It creates one sprite for each entry of the
 * PromoteScene's appEntries, loading its texture from the apppromote folder by the entry's first
 * column, and records each created sprite in items.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.ui.activity.BaseGameActivity;

class PromoteSpriteAdapter extends ShapePool<UncoloredSprite> {

	final PromoteScene parent;
	private final BaseGameActivity activity;

	PromoteSpriteAdapter(PromoteScene parent, BaseGameActivity act) {
		this.parent = parent;
		this.activity = act;
	}

	@Override
	public int getCount() {
		// One list position per row of appEntries; an empty array gives an empty list.
		return parent.appEntries.length;
	}

	@Override
	public RectangularShape createShape(int position) {
		return createSprite(position);
	}

	public UncoloredSprite createSprite(int position) {
		// For position 2 this loads "apppromote/" plus appEntries[2][0], so position must be below
		// getCount().
		UncoloredSprite result = new UncoloredSprite(
				0,
				0,
				TextureRegistry.loadRegion(activity, "apppromote/"
						+ parent.appEntries[position][0], true),
				RGame.vertexBufferObjectManager);
		// A sprite is only added if items does not already hold it, so it is never listed twice.
		if (!items.contains(result, true)) {
			items.add(result);
		}
		return result;
	}
}
