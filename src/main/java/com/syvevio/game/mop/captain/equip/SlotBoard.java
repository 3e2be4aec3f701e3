/*
 * Scroll container for the crew panels, set up by initLayout as one row and one column with 15 by
 * 10 spacing and no padding.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.CrewPanel;
import com.syvevio.game.mop.scroll.CrewSlot;
import com.syvevio.game.mop.scroll.ScrollContainer;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

class SlotBoard extends ScrollContainer<CrewPanel> {
	final CrewScreen view;

	SlotBoard(CrewScreen v, float width, float height, VertexBufferObjectManager manager) {
		super(width, height, manager);
		view = v;
	}
	@Override
	protected void onItemTapped(float worldX, float worldY, int slotId, CrewPanel slot) {
		super.onItemTapped(worldX, worldY, slotId, slot);
		// A tap picks the slot under the touch inside the tapped panel. If one is hit, the other
		// panels drop their selection and the info view shows that slot. A slot whose unit type is
		// negative also moves the deploy hint to its second step.
		CrewSlot crewSlot = slot.selectSlotAt(worldX, worldY, slotId);
		if (crewSlot != null) {
			for (int i = 0; i < view.slots.getCount(); i++) {
				if (i != slotId) {
					view.slots.getShape(i).clearSelection();
				}
			}
			view.crewPanel.select(crewSlot);
			if(crewSlot.getUnitType() < 0) {
				view.advanceDeployPrompt();
			}
		}
	}

	@Override
	public void initLayout() {
		paddingTop = 0; paddingBottom = 0;
		paddingLeft = 0; paddingRight = paddingLeft;
		spacingX = 15; spacingY = 10;
		rowCount = 1;
		columnCount = 1;
		layoutMode = 0;
	}
}
