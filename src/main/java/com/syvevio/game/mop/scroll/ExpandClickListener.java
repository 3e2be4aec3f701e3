/*
 * Forwards expand-button presses to the panel's ExpandListener, but only while the panel is locked
 * and a listener is set.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.mop.hud.PressableSprite;

class ExpandClickListener implements PressableSprite.PressListener
{
	final CrewPanel panel;

	ExpandClickListener(CrewPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onPressed(PressableSprite pressable)
	{
		if (panel.locked && panel.listener != null)
		{
			panel.listener.onExpand();
		}
	}
}
