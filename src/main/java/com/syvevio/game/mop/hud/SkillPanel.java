/*
 * A bottom-of-screen panel for an encounter. If the encounter's stage is reached, it shows the
 * hero in a frame and up to four units in slots; otherwise it shows a required-level icon with the
 * stage number. show either updates in place or starts a slide, and when the slide ends
 * PanelAnimationListener calls update, which fills the panel and slides it back. All parts are
 * children of this entity, so a slide moves them together.
 */
package com.syvevio.game.mop.hud;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.scroll.CrewSlot;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;

public class SkillPanel extends Entity 
{
	private CrewSlot frame;
	/**
	 * Four unit slots. update shows only the first count of them, and layoutSlots places only
	 * those.
	 */
	private CrewSlot[] slots;
	
	private UncoloredSprite requireIcon;
	private Text cashText;
	
	public SkillPanel()
	{	
		frame = new CrewSlot(TextureRegistry.getRegion("skill_frame.png"), 
				RGame.vertexBufferObjectManager);
		
		slots = new CrewSlot[4];
		for(int i = 0; i < slots.length; i++)
		{
			slots[i] = new CrewSlot(TextureRegistry.getRegion("bag_active.png"), 
					RGame.vertexBufferObjectManager);
		}
		
		attachChild(frame);
		for(int i = 0; i < slots.length; i++)
		{
			attachChild(slots[i]);
		}
		
		//required level section
		requireIcon = new UncoloredSprite(0, 0, TextureRegistry.getRegion("t_require_lv.png"), 
				RGame.vertexBufferObjectManager);
		attachChild(requireIcon);
		
		// The number buffer holds three characters, enough for stage numbers up to 999.
		cashText = new Text(0, 0, FontCache.getFont("cash.fnt"), "000", 3, 
				RGame.vertexBufferObjectManager);
		attachChild(cashText);
	}
	
	private void layoutSlots(int N)
	{
		// The frame is 110 wide per shown slot plus 120 and is centered on the camera. For
		// example, camera width 800 and 3 slots give frame width 450, x0 175 and slots at x 295,
		// 405 and 515.
		int offset = 110;
		
		float frameWidth = offset * N + 120;
		float x0 = (RGame.cameraWidth - frameWidth) * 0.5f;
		// The frame and the slots are placed so that their lower edges lie 5 past the camera
		// height.
		frame.setPosition(x0, RGame.cameraHeight - frame.getHeight() + 5);
		
		float sx = x0 + 120;
		
		for(int i = 0; i < N; i++)
		{
			slots[i].setY(RGame.cameraHeight - slots[i].getHeight() + 5);
			slots[i].setX(sx + i * offset);
		}
	}
	
	public void show(Encounter item, boolean animate, int stage)
	{
		// Drops any slide still running so that repeated calls don't stack modifiers.
		clearEntityModifiers();
		
		if(!animate)
		{
			update(item, false, stage);
		}
		else
		{
			// Moves y from 0 to 120 over half a second. The listener then calls update with
			// animate set to true.
			registerEntityModifier(new MoveYModifier(0.5f, 0, 120, 
					new PanelAnimationListener(this, item, stage), 
					EaseBackIn.getInstance()));
		}
	}
	
	public void attachTo(IEntity parent)
	{
	    parent.attachChild(this);
	}
	
	public void update(Encounter item, boolean animate, int stage)
	{
		// Stages up to and including the given stage count as reached.
		if(item.getStage() <= stage)
		{
			UiUtils.setEntityVisible(frame, true);
			for(int i = 0; i < slots.length; i++)
				UiUtils.setEntityVisible(slots[i], true);
			
			UiUtils.setEntityVisible(requireIcon, false);
			UiUtils.setEntityVisible(cashText, false);
			
			Hero hero = item.getVessel();
			frame.setItem(hero, 1);
			
			UnitType[] list = new UnitType[4];
			
			int num = 0;
			{				
				Array<UnitType> units = hero.getGrid().getItemsSorted();
				// Walks units from the last one backwards and keeps at most four placed on the
				// grid. Slots fill in that order.
				for(int j = units.size - 1; j >= 0; j--)
				{
					UnitType u = units.get(j);
					if(hero.getGrid().containsItem(u))
					{
						list[num++] = u;
						
						if(num == 4)
							break;
					}
				}
			}
			
			// list is filled from index 0 with no gaps, so the visible slots are always 0 to count
			// - 1, the same range layoutSlots positions.
			int count = 0;
			for(int k = 0; k < list.length; k++)
			{
				if(list[k] != null)
				{
					UiUtils.setEntityVisible(slots[k], true);
					slots[k].setUnit(list[k], 1);
					count++;
				}
				else
				{
					UiUtils.setEntityVisible(slots[k], false);
				}
			}
			
			layoutSlots(count);
		}
		else
		{
			UiUtils.setEntityVisible(frame, false);
			for(int i = 0; i < slots.length; i++)
				UiUtils.setEntityVisible(slots[i], false);
			
			UiUtils.setEntityVisible(requireIcon, true);
			UiUtils.setEntityVisible(cashText, true);
			
			cashText.setText(item.getStage() + "");
			
			// Centers the icon and the number as one group with a 20 gap. For example, an icon 100
			// wide and text 40 wide give width 160, so the icon starts 80 left of the screen
			// center.
			float width = requireIcon.getWidth() + 20 + cashText.getWidth();
			
			requireIcon.setPosition(RGame.cameraWidth * 0.5f - width * 0.5f, RGame.cameraHeight - 70);
			
			// The number sits 3 higher than the icon.
			cashText.setPosition(requireIcon.getX() + requireIcon.getWidth() + 20, 
					RGame.cameraHeight - 73);
		}
		
		if(animate)
		{
			// Slides y back from 120 to 0 after the content is set. Without animation the panel
			// snaps to 0,0 instead.
			registerEntityModifier(new MoveYModifier(0.5f, 
					120, 0, 
					EaseBackOut.getInstance()));
		}
		else
		{
			setPosition(0, 0);
		}
	}
}
