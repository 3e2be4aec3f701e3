/*
 * Lays out and drives the battle HUD: init places a pause button, a bottom background strip, a
 * CaptainHud at each side and four SkillSprite slots between them, registering touch areas with
 * the given MainScene, and must run before any other method. Pause presses and skill touches come
 * back through PauseButtonListener and SkillTouchListener, both using the listener from
 * setListener. refresh loads two heroes and their skills, and onManagedUpdate keeps the HUD on the
 * camera.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;

public class BattleHud extends Entity {

	private PressableSprite pauseButton;
	private boolean pauseEnabled;

	private CaptainHud leftHud;
	private float rightX, leftX;
	private CaptainHud rightHud;

	private SkillSprite[] skillSlots;

	BattleHudListener listener;
	
	public void init(MainScene parent) {
		setPauseEnabled(true);

		pauseButton = new PressableSprite(15, 15, TextureRegistry.getRegion("b_pause.png"), RGame.vertexBufferObjectManager);
		
		attachChild(pauseButton);
		parent.registerTouchArea(pauseButton);
		
		pauseButton.setListener(new PauseButtonListener(this));


		final UncoloredSprite bg = new UncoloredSprite(0, 0, 
				RGame.cameraWidth, TextureRegistry.getRegion("hud4.png")
				.getHeight(), TextureRegistry.getRegion("hud4.png"), 
				RGame.vertexBufferObjectManager);
		bg.setY(RGame.cameraHeight - bg.getHeight());
		
		UiUtils.centerX(bg, RGame.cameraWidth);
		
		attachChild(bg);
		
		
		
		// captain portraits
		float step = (RGame.cameraWidth - 774)/ 16f;
		// step splits the width beyond 774 into sixteenths, and offset centres 774 plus 8.8 steps;
		// at camera width 1254, step is 30 and offset is 108.
		float offset = (RGame.cameraWidth - (774 + step * 3f + step * 5.8f)) * 0.5f ;

		leftHud = new CaptainHud(true);
		leftHud.setPosition(offset , RGame.cameraHeight - 150);

		
		attachChild(leftHud);
		
		// skills
		skillSlots = new SkillSprite[4];
		// Slots start 151 plus 2.9 steps past offset and advance 118 plus one step, giving 346,
		// 494, 642 and 790 in that example and leaving pos at 938, so the right portrait lands at
		// 995.
		float pos = offset + (151 + step * 2.9f);
		for (int i = 0; i<skillSlots.length; i++) {
			final SkillSprite skill = new SkillSprite(TextureRegistry.getRegion("skill_frame.png"), 
					TextureRegistry.getRegion("skill_mask.png"), RGame.vertexBufferObjectManager);
			skill.setPosition(pos, RGame.cameraHeight - 113);
			skill.attachTo(this);
			skill.registerWith(parent);
			skill.updateDisplay();
			skill.setListener(new SkillTouchListener(this, skill));
			skillSlots[i] = skill;
			pos += 118 + step;
		}

		rightHud = new CaptainHud(false);
		rightHud.setPosition(pos + 1.9f * step, RGame.cameraHeight - 150);
		attachChild(rightHud);
		rightX = rightHud.getX();
		leftX = leftHud.getX();
		
	}
	
	/**
	 * The left value drives rightHud; a max of 0 with a positive value gives infinity, which
	 * setHpFraction ignores as above 1.
	 */
	public void setLeftRatio(float left, float max) {
		rightHud.setHpFraction(left / max);
	}
	
	public void setLeftFraction(float fraction) {
		rightHud.setHpFraction(fraction);
	}
	
	public void setRightRatio(float right, float max) {
		leftHud.setHpFraction(right / max);
	}

	public void flashSkill(ActiveSkill activeSkill) {

    	// Matches by reference, so only slots holding that same ActiveSkill instance pulse to 1.1
    	// and back over 0.3 s.
    	for (int i = 0, length = skillSlots.length; i < length; i++) {
    		SkillSprite skill = skillSlots[i];
    		
    		if (skill != null) {
    			if (skillSlots[i].getSkillInfo() == activeSkill) { 
    				skill.registerEntityModifier(new SequenceEntityModifier(
    						new ScaleModifier(0.1f, 1, 1.1f),
    						new ScaleModifier(0.2f, 1.1f, 1)));
    				skill.updateDisplay();
    			}
    		}
    	}
		
	}

	public void setListener(BattleHudListener listener) {
		this.listener = listener;
	}
	public void attachTo(IEntity hud) {
		hud.attachChild(this);
	}

	public void setPauseEnabled(boolean pauseEnabled) {
		this.pauseEnabled = pauseEnabled;
	}

	public interface BattleHudListener {
		boolean onSkillSelected(ActiveSkill skill);
		void onPauseBtnClicked();
	}

	public SkillSprite[] getSkillSlots() {
		return skillSlots;
	}

	public void resetSkills() {
		for (int i = 0; i < skillSlots.length; i++) {
			skillSlots[i].setSelected(false);
			skillSlots[i].reset3();
		}
	}

	public void refresh(Hero left, Hero right) {
		// Modes other than -1 keep the init positions with the left portrait flipped; -1 swaps
		// their x positions and inverts both flags.
		if (GameSettings.connectionMode != -1) {
			rightHud.setX(rightX);
			leftHud.setX(leftX);
			
			leftHud.setUnit(left, true);
			rightHud.setUnit(right, false);
		} else {
			rightHud.setX(leftX);
			leftHud.setX(rightX);
			
			leftHud.setUnit(left, false);
			rightHud.setUnit(right, true);
		}
		// Only the left hero's equipment feeds the slots, and each of the first four entries is
		// cast to ActiveSkill, so the array needs at least four entries.
		Unit[] skills = left.getEquipment().getSlots();
		
		for (int i = 0; i<skillSlots.length; i++) {
			ActiveSkill s = (ActiveSkill) skills[i];
			
			if (s != null) {
				// Repeatable skills show selected and redraw at once; others only get their info,
				// and empty entries clear the slot.
				if (s.isRepeatable()) {
					skillSlots[i].setSelected(true);
					skillSlots[i].setSkillInfo(s);
					skillSlots[i].updateDisplay();
				} else {
					skillSlots[i].setSkillInfo(s);
					skillSlots[i].setSelected(false);
				}
			} else {
				skillSlots[i].setSelected(false);
				skillSlots[i].reset3();
			}
		}
	}

	public void pulseCaptain(boolean isLeft) {
		if (isLeft) {
			leftHud.pulse();
		} else {
			rightHud.pulse();
		}
	}

	/**
	 * Returns the first slot whose skill type is 0, 200 or 100, or null if none is.
	 */
	public SkillSprite findReadySkill() {
		for (int i = 0, length = skillSlots.length; i < length; i++) {
    		SkillSprite s = skillSlots[i];
    		if (s != null) {
    			ActiveSkill skill = skillSlots[i].getSkillInfo();
    			if (skill.getType() == 0 
    					|| skill.getType() == 200 
    					|| skill.getType() == 100)
    				return s;
    		}
    	}
		
		return null;
	}

	public void setSkillsLocked(boolean bool) {
		for (int i = 0; i<skillSlots.length; i++) {
			skillSlots[i].setLocked(bool);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Follows the camera's left edge: a centre of 900 and a width of 1280 put the HUD at x
		// 260.
		setX(RGame.getCamera().getCenterX() - RGame.cameraWidth * 0.5f);
	}

	public void onPauseClicked() {
		if (pauseEnabled && listener != null) {
			listener.onPauseBtnClicked();
			// After the listener runs, a primary target still walking is stopped; getPrimaryTarget
			// must not return null here.
			CombatUnit unit = HealthBarManager.getInstance().getPrimaryTarget();
			if (unit.getCurrentAnimationName().equals("walk")) {
				unit.setVelocity(0);
			}
			GameSettings.broadcastOption(3, true);
		}
	}
}
