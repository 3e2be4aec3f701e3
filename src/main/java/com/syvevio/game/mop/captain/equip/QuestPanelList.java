/*
 * Scroll container for QuestPanel's items, laid out with zero padding, a horizontal spacing of -8,
 * one row, one column and layout mode 0. Taps are passed straight to the default ScrollContainer
 * handling, with nothing added.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.QuestItem;
import com.syvevio.game.mop.scroll.ScrollContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class QuestPanelList extends ScrollContainer<QuestItem> {
	final QuestPanel owner;

	QuestPanelList(QuestPanel owner, float width, float height, VertexBufferObjectManager vbom) {
		super(width, height, vbom);
		this.owner = owner;
	}

	@Override
	public void initLayout() {
		paddingTop = 0;
		paddingBottom = 0;
		paddingLeft = 0;
		paddingRight = paddingLeft;
		spacingX = -8;
		spacingY = 0;

		rowCount = 1;
		columnCount = 1;
		layoutMode = 0;
	}

	@Override
	protected void onItemTapped(float x, float y, int position, QuestItem item) {
		super.onItemTapped(x, y, position, item);
	}
}
