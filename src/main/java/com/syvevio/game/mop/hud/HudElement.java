/*
 * Methods a HUD widget supplies: layout, spacing, slot, and show and hide hooks.
 */
package com.syvevio.game.mop.hud;

public interface HudElement {

	void layout();
	float getSpacing();
	int getSlot();
	void onShow();
	void onHide();

	
}
