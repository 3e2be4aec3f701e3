/*
 * Pool that builds crew panels for the board on demand, makes the screen each panel's expand
 * listener, and adds each panel to items only if it is not already there.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.mop.scroll.CrewPanel;
import com.syvevio.game.mop.scroll.ShapePool;

import org.andengine.entity.shape.RectangularShape;

class SlotGrid extends ShapePool<CrewPanel> {
	final CrewScreen view;
	SlotGrid(CrewScreen v) {
		view = v;
	}
	@Override
	public RectangularShape createShape(int id){
		return this.newSlot(id);
	}
	public CrewPanel newSlot(int id) {
		CrewPanel slot = new CrewPanel();
		slot.setListener(view);
		if (!items.contains(slot, true)) {
			items.add(slot);
		}
		return slot;
	}
}
