/*
 * Pool of shop pack rows. Each new PurchaseItem takes the shop's itemWidth, is registered for
 * touches on the shop view, and gets a StatUpgradeListener tied to its row position.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.PurchaseItem;
import com.syvevio.game.mop.scroll.ShapePool;

import org.andengine.entity.shape.RectangularShape;

class PackItemPool extends ShapePool<PurchaseItem> {
	final ShopView owner;

	PackItemPool(ShopView owner) {
		this.owner = owner;
	}

	@Override
	public RectangularShape createShape(int row) {
		return createItem(row);
	}

	public PurchaseItem createItem(int position) {
		PurchaseItem item = new PurchaseItem(owner.itemWidth);
		if (!items.contains(item, true)) {
			items.add(item);
			item.registerTouchArea(owner);
			item.setListener(new StatUpgradeListener(this, position));
		}

		return item;
	}
}
