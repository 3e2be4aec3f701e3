package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.QuestItem;
import com.syvevio.game.mop.scroll.ShapePool;

import org.andengine.entity.shape.RectangularShape;

class QuestItemPool extends ShapePool<QuestItem> {
	final QuestPanel owner;

	private final float width;

	QuestItemPool(QuestPanel owner, final float width) {
		this.owner = owner;
		this.width = width;
	}

	@Override
	public RectangularShape createShape(int row) {
		// The shape for a row is a newly created item, built the same way as createItem.
		return createItem(row);
	}

	public QuestItem createItem(int position) {
		QuestItem item = new QuestItem(width);
		// The check is by identity. A freshly made item is never already in the list, so it is
		// always added.
		if (!items.contains(item, true))
			items.add(item);

		return item;
	}
}
