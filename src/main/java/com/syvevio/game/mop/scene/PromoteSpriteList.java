package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.scroll.ScrollContainer;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PromoteSpriteList extends ScrollContainer<UncoloredSprite> {

	final HomeScene parent;

	PromoteSpriteList(HomeScene parent, float width, float height,
			VertexBufferObjectManager manager) {
		super(width, height, manager);
		this.parent = parent;
	}

	@Override
	protected void onItemLayout(float x, float y, int index,
			UncoloredSprite item) {
		super.onItemLayout(x, y, index, item);
		// The base class positions the item first, so the home scene sees it already placed.
		parent.onItemLayout(index);
	}

	@Override
	protected void onItemRecycled(UncoloredSprite item) {
	}

	@Override
	protected void onItemAttached(UncoloredSprite item) {
	}

	@Override
	public void initLayout() {
		paddingLeft = paddingRight = paddingTop = paddingBottom = 0;
		// Negative spacing makes neighbouring sprites overlap by 10 units.
		spacingX = -10;
		spacingY = 0;
		rowCount = 1;
		columnCount = 1;
		layoutMode = 1;
	}
}
