/*
 * Scroll container of PurchaseItem entries owned by a ShopView. Taps go straight to the base
 * handling, and initLayout sets a one-row, one-column grid with no padding.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.PurchaseItem;
import com.syvevio.game.mop.scroll.ScrollContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ResettableItemSprite extends
		ScrollContainer<PurchaseItem> {

	final ShopView owner;

	ResettableItemSprite(ShopView owner, float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager);
		this.owner = owner;
	}

	@Override
	protected void onItemTapped(float tapX, float tapY, int index,
			PurchaseItem item) {
		super.onItemTapped(tapX, tapY,index, item);
	}

	@Override
	public void initLayout() {
		paddingTop = 0;
		paddingBottom = 0;
		paddingLeft = 0;
		// paddingRight copies paddingLeft, so both sides stay equal if the left value changes.
		paddingRight = paddingLeft;
		spacingX = -8;
		spacingY= 0;
		rowCount = 1;
		columnCount = 1;
		layoutMode = 0;
	}
	
}
