/*
 * Shows one crew slot: a frame sprite that can display a Hero or UnitType portrait and remembers
 * that entry's range as unitType and its id. A unitType of -1 marks the slot empty, and clear or a
 * null argument to setItem or setUnit restores it. The first constructor adds a highlight overlay
 * that setHighlighted toggles. The second omits it, and setHighlighted then does nothing. bindItem
 * and bindUnit scale and centre the portrait according to the range value.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.sprite.LayeredSpriteGroup;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CrewSlot extends UncoloredSprite
{
	private int slotIndex;
	private int unitType;
	private int unitId;
	private LayeredSpriteGroup portrait;
	private UncoloredSprite highlight;

	public CrewSlot(ITextureRegion textureRegionFrame, ITextureRegion textureRegionFrameGrey, VertexBufferObjectManager vbm)
	{
		// The grey texture is the base frame, and the active texture becomes the highlight layered
		// over it.
		super(0, 0, textureRegionFrameGrey, vbm);

		highlight = new UncoloredSprite(0, 0, textureRegionFrame, vbm);
		attachChild(highlight);
		highlight.setVisible(false);
		highlight.setIgnoreUpdate(true);

		portrait = new LayeredSpriteGroup();
		attachChild(portrait);
		UiUtils.setEntityVisible(portrait, false);

		// -1 marks an empty slot
		unitType = -1;
	}

	/**
	 * Leaves highlight null, so this slot can never show a selection.
	 */
	public CrewSlot(ITextureRegion textureRegionFrameGrey, VertexBufferObjectManager vbm)
	{
		super(0, 0, textureRegionFrameGrey, vbm);

		portrait = new LayeredSpriteGroup();
		attachChild(portrait);
		UiUtils.setEntityVisible(portrait, false);

		unitType = -1;
	}

	private void placePortrait(float frameW, float frameH)
	{
		// Sets the portrait at half the given size, so passing frame size plus or minus an amount
		// shifts it by half that amount.
		portrait.setPosition(0.5f * frameW, 0.5f * frameH);
	}

	private void bindItem(Hero item, int heroLevel)
	{
		portrait.applyPose(item, heroLevel);
		// Default scale is 1.2. Ranges 11, 111 and 211 shrink it to 0.8 and range 8 to 1.1.
		portrait.setScale(1.2f);

		if (item.getRange() == 11)
		{
			portrait.setScale(0.8f);
		}
		else if (item.getRange() == 111)
		{
			portrait.setScale(0.8f);
		}
		else if (item.getRange() == 211)
		{
			portrait.setScale(0.8f);
		}
		else if (item.getRange() == 8)
		{
			portrait.setScale(1.1f);
		}

		if (item.getRange() == 0)
		{
			// Range 0 is offset 10 pixels right and down from the centre, while other ranges are
			// offset 3 pixels up and left.
			placePortrait(this.getWidth() + 20, this.getHeight() + 20);
		}
		else
		{
			placePortrait(this.getWidth() - 6, this.getHeight() - 6);
		}
	}

	private void bindUnit(UnitType unit, int buildingLevel)
	{
		portrait.applyPose(unit, buildingLevel);
		// Default scale is 1.0. Range 105 gives 1.1 and ranges 4 or 104 give 1.15.
		portrait.setScale(1.0f);

		if (unit.getRange() == 105)
		{
			portrait.setScale(1.1f);
		}
		else if (unit.getRange() == 4 || unit.getRange() == 104)
		{
			portrait.setScale(1.15f);
		}

		if (unit.getRange() == 207)
		{
			// Range 207 sits 2.5 pixels up and left of centre, while every other range is centred.
			placePortrait(this.getWidth() - 5, this.getHeight() - 5);
		}
		else
		{
			placePortrait(this.getWidth(), this.getHeight());
		}
	}

	public int getSlotIndex()
	{
		return slotIndex;
	}

	public void setSlotIndex(int slotIndex)
	{
		this.slotIndex = slotIndex;
	}

	public void setItem(Hero item, int lv)
	{
		if (item != null)
		{
			unitType = item.getRange();
			// For heroes the stored id comes from getCurrent rather than an id getter.
			unitId = item.getCurrent();

			UiUtils.setEntityVisible(portrait, true);
			bindItem(item, lv);
		}
		else
			clear();
	}

	public void setUnit(UnitType item, int lv)
	{
		if (item != null)
		{
			unitType = item.getRange();
			unitId = item.getId();

			UiUtils.setEntityVisible(portrait, true);
			bindUnit(item, lv);
		}
		else
			clear();
	}

	public void setHighlighted(boolean selected)
	{
		if (highlight == null) return;

		if (selected)
		{
			highlight.setVisible(true);
			highlight.setIgnoreUpdate(false);
		}
		else
		{
			highlight.setVisible(false);
			highlight.setIgnoreUpdate(true);
		}
	}

	public int getUnitType()
	{
		return unitType;
	}

	public int getUnitId()
	{
		return unitId;
	}

	public void clear()
	{
		UiUtils.setEntityVisible(portrait, false);
		// Only unitType is reset to -1, and unitId keeps its last value, so emptiness is tested
		// through getUnitType.
		unitType = -1;
	}
}
