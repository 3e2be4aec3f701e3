/*
 * Scrolling list of the promotion sprites for PromoteScene. It lays items out in a single row and
 * column with no padding, passes taps on to the scene by index, and does nothing when items scroll
 * in or out of view.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.scroll.ScrollContainer;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoteSpriteList extends ScrollContainer<UncoloredSprite> {

	final PromoteScene parent;

	PromoteSpriteList(PromoteScene parent, float width, float height,
			VertexBufferObjectManager manager) {
		super(width, height, manager);
		this.parent = parent;
	}

	@Override
	protected void onItemTapped(float x, float y, int index,
			UncoloredSprite item) {
		// The base tap handling runs first, then the index goes to the scene.
		super.onItemTapped(x, y, index, item);
		// A tapped list entry opens that app's store page.
		parent.openApp(index);
	}

	@Override
	protected void onItemHidden(UncoloredSprite item) {
	}

	@Override
	protected void onItemShown(UncoloredSprite item) {
	}

	@Override
	public void initLayout() {
		// Padding is zero on every side, and the horizontal spacing is negative, so neighbouring
		// items overlap by 10 instead of leaving a gap.
		paddingLeft = paddingRight = paddingTop = paddingBottom = 0;
		spacingX = -10;
		spacingY = 0;
		rowCount = 1;
		columnCount = 1;
		layoutMode = 1;
	}
}
