/*
 * A touch button for one active skill, drawn as a mask icon beneath a fill bar beneath a border.
 * The skill set through setSkillInfo supplies the button's index, slot and spacing, and until a
 * skill is set the sprite skips its frame updates. updateDisplay shows the skill's icon or an
 * empty-slot picture.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.mop.content.ActiveSkill;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

public class SkillSprite extends AbstractTouchButton 
{
	private ActiveSkill skillInfo;
	private TexturedSprite maskSprite;

	public SkillSprite(ITextureRegion region, ITextureRegion pressedRegion,
			VertexBufferObjectManager manager) 
	{
		// The pressed region is passed as a deep copy rather than the region given.
		super(region, pressedRegion.deepCopy(), manager);
		
		maskSprite = new TexturedSprite(TextureRegistry.getRegion("skill_mask.png"), manager);
		// A lower z-index draws first, so the mask lies under the fill bar and the border.
		// sortChildren applies this order after the mask is attached.
		maskSprite.setZIndex(-3);
		maskSprite.setPosition(14, 13);
		
		fillBar.setZIndex(-2);
		fillBar.setPosition(14, 13);
		border.setZIndex(-1);
		border.setPosition(14, 13);
		
		attachChild(maskSprite);
		sortChildren();
	}

	@Override
	public void layout() 
	{
		// Uses offsets 16 and 15 from the sprite's position, unlike the 14 and 13 set in the
		// constructor.
		fillBar.setPosition(getX() + 16, getY() + 15);
	}
	
	public void setSkillInfo(ActiveSkill item)
	{
		skillInfo = item;
		// The item must be non-null. Its id also becomes this button's index.
		setIndex(skillInfo.getId());
	}

	@Override
	public float getSpacing() 
	{
		// The spacing is the skill's cooldown as a float.
		return skillInfo.getCooldown() * 1.0f;
	}
	
	public void setSelected(boolean selected)
	{
		// reset runs after active is stored. The sprite and the fill bar are shown only when
		// selected, while the mask is shown either way.
		active = selected;
		reset();
		
		if(active)
		{
			UiUtils.showEntity(this);
			UiUtils.showEntity(fillBar);
		}
		
		UiUtils.showEntity(maskSprite);
	}

	@Override
	protected void press() 
	{

	}

	@Override
	protected void release() 
	{

	}

	@Override
	public int getSlot() 
	{
		return skillInfo.getId();
	}

	public ActiveSkill getSkillInfo() {
		return skillInfo;
	}

	public void onCleared() 
	{

	}

	@Override
	public void onHide() 
	{
		UiUtils.showEntity(maskSprite);
		// Shows the skill's own icon in the mask.
		maskSprite.setTextureRegion(UiUtils.getItemRegion(skillInfo));
	}

	@Override
	public void onShow() 
	{

	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) 
	{
		// While skillInfo is null the whole base update is skipped, including modifiers and
		// children; getSpacing and getSlot both read skillInfo.
		if(skillInfo != null)
			super.onManagedUpdate(pSecondsElapsed);
	}

	/** Shows the skill's icon, or the empty slot while no skill is set. */
	public void updateDisplay()
	{
		if (skillInfo == null)
			reset3();
		else
			onHide();
	}

	public void reset3() 
	{
		UiUtils.showEntity(maskSprite);
		// The empty picture returns to the mask's usual 14, 13 position, and the fill bar is
		// hidden.
		maskSprite.setTextureRegion(TextureRegistry.getRegion("skill_empty.png"));
		maskSprite.setPosition(14, 13);
		
		UiUtils.hideEntity(fillBar);
	}

	@Override
	public void reset()
	{
		super.reset();
	}
	
	public interface SkillListener
	{
		public void onChanged();
	}
}
