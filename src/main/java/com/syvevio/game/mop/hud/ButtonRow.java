/*
 * Lays out a horizontal row of toggle buttons across a fixed width and marks one of them as
 * selected. Each name loads a normal texture region and a "_selected" region. layout spreads the
 * buttons so the first starts at the origin and the last ends at the row width. select and
 * setOrigin both lay the row out again after changing state.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

public class ButtonRow 
{
	private float width;
	private ToggleButton[] buttons;
	
	private float originX, originY;
	
	public ButtonRow(float width, String[] names)
	{
		this.width = width;
		// One button per name, each built at 0,0 and placed later by layout.
		this.buttons = new ToggleButton[names.length];
		
		for(int i = 0; i < buttons.length; i++)
		{
			buttons[i] = new ToggleButton(0, 0, 
					TextureRegistry.getRegion(names[i] + ".png"),
					TextureRegistry.getRegion(names[i] + "_selected.png"), 
					RGame.vertexBufferObjectManager);
		}
	}
	
	public void setOrigin(float x, float y)
	{
		originX = x;
		originY = y;
		layout();
	}
	
	/**
	 * Shows all buttons and marks only the one at the given index as selected.
	 */
	public void select(int index)
	{
		// index must be a valid position in the array; the setNormal(true) call for it runs after
		// this loop.
		for(int i = 0; i < buttons.length; i++)
		{
			UiUtils.setEntityVisible(buttons[i], true);
			
			if(i != index)
				buttons[i].setNormal(false);
		}
		
		buttons[index].setNormal(true);
		layout();
	}

	public ToggleButton[] getButtons() {
		return buttons;
	}

	public float getRowWidth() {
		return width;
	}
	
	public void layout()
	{
		float totalWidth = 0;
		for(int i = 0; i < buttons.length; i++)
		{
			totalWidth += buttons[i].getWidth();
		}
		
		// Shares the width left over after the buttons evenly among the gaps between them. For
		// example, width 300 and three 60-wide buttons give spacing (300 - 180) / 2 = 60 and x
		// offsets 0, 120 and 240.
		float spacing = (width - totalWidth) / (buttons.length - 1);
		float offset = 0;
		
		for(int i = 0; i < buttons.length; i++)
		{
			// y is the origin minus the button's own height plus 10, so buttons of different
			// heights share one bottom line.
			buttons[i].setPosition(originX + offset, originY - buttons[i].getHeight() + 10);
			offset += buttons[i].getWidth() + spacing;
		}
	}

	public void hideAll()
	{
		for(int i = 0; i < buttons.length; i++)
		{
			UiUtils.setEntityVisible(buttons[i], false);
		}
	}
}
