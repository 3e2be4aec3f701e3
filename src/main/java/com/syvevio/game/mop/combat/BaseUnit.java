/*
 * Abstract base for a combat unit built on CharacterSprite. It keeps health, range and the
 * ShipInfo it was loaded from, walks horizontally between leftBound and rightBound, and runs a
 * per-frame update chosen by its state. setData has to come before any movement or health change,
 * since startWalking, moveTowardEnemy and setHealth read data2. setState stores a state and runs
 * its entry action; onManagedUpdate then hands each frame to the subclass's updateIdle, updateWalk
 * or updateAttack. setVelocity ties facing, the walk or idle animation and horizontal speed
 * together.
 */
package com.syvevio.game.mop.combat;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.ShadowSpritePool;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup.AnimationListener;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.FrameSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.hud.FadingBar;
import com.syvevio.game.mop.util.GameConstants;
import com.syvevio.game.mop.util.SoundManager;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseUnit extends CharacterSprite implements Combatant, AnimationListener {
	public static interface UnitListener {
		public void onEvent(BaseUnit unit);
	}

	/**
	 * releaseSprites sets state to -1, which matches none of these values. That unit then gets no
	 * per-frame update and isInState is false for all of them.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_WALK = 1;
	public static final int STATE_ATTACK = 2;
	public static final int STATE_DEAD = 3;
	public static final int STATE_ENTERING = 4;
	public static final int STATE_STUNNED = 5;
	
	protected int health;
	protected ShipInfo data2;
	
	protected int range;
	protected float speed;
	protected BaseUnit target;
	protected float stunTimer;
	protected int state;
	
	/**
	 * These are walk limits on centre x, and setVelocity stops a unit that has passed them.
	 * rightBound starts at the level width rounded, leftBound at 0.
	 */
	protected int rightBound = Math.round(ScreenConfig.getLevelWidth()), leftBound = 0;
	protected FadingBar healthBar;
	/**
	 * facingLeft is kept apart from the horizontal flip: isFacingLeft reads this field while
	 * isFacingRight reads the flip, so the two can both be true or both false.
	 */
	protected boolean facingLeft, alive;
	protected UnitListener listener2;
	
	/**
	 * This constructor builds no health bar, so healthBar stays null, which is why every use of it
	 * checks for null. setState(0) only stores the idle state.
	 */
	public BaseUnit(final PortraitSprite sprite) {
		super(sprite);
		alive = false;
		
		setState(0);
		if (weaponSprite == null)
			weaponSprite = ShadowSpritePool.obtain();
	}
	
	/**
	 * healthRegions needs at least three entries, and the bar starts hidden. state is not set here
	 * and keeps its default of 0.
	 */
	public BaseUnit(final PortraitSprite sprite, final ITextureRegion[] healthRegions, final VertexBufferObjectManager vbom) {
		super(sprite);
		healthBar = new FadingBar(0, 0, healthRegions[0], healthRegions[1], healthRegions[2], vbom);
		healthBar.setVisible(false);
		healthBar.attachTo(this);
		attachChild(healthBar);
		if (weaponSprite == null)
			weaponSprite = ShadowSpritePool.obtain();
	}
	
	private void scheduleDelayedIdle() {
		// Waits a random 0 to 0.75 seconds, then ModifierEndListener stops the unit and plays its
		// victory or idle animation.
		DelayModifier delay = new DelayModifier(MathUtils.random(0.0f, 0.75f), new ModifierEndListener(this));
		registerEntityModifier(delay);
	}
	
	public boolean isFacingLeft() {
		return facingLeft;
	}
	
	public boolean isFacingRight() {
		return isFlippedHorizontal();
	}
	
	@Override
	public void releaseSprites() {
		super.releaseSprites();
		setState(-1);
		target = null;
	}
	
	public void stopMoving() {
		setVelocityX(0.0f);
	}
	
	protected void startWalking() {
		// One random factor scales both frame rate and speed so the walk cycle keeps pace. For
		// example, reload 10 and factor 1.5 give a velocity of 15, negated when facingLeft.
		float randD = MathUtils.random(1.4f, 1.75f);
		setFrameRate(getBaseFrameRate()*randD);
		if (facingLeft)
			setVelocity(-data2.getReload()*randD);
		else setVelocity(data2.getReload()*randD);
	}
	
	public void moveTowardEnemy() {
		//	Only units that are idle or walking adjust their movement
		if ((getCurrentAnimationName().equals("idle") || getCurrentAnimationName().equals("walk"))) {
			// With a target, the sign comes from the centre difference: own centre 100 and target
			// 150 give -50, so the unit walks right at reload speed.
			if (target != null) {
				setVelocity(((getCenterX() - target.getCenterX()) < 0.0f) ? ((float)data2.getReload()) : -(float)data2.getReload());
			} else {
				// Without a target, size becomes the grid count plus one, so at least 1, but only
				// when this side's tracked unit from HealthBarManager is neither dead nor
				// attacking. Otherwise size stays 0 and the velocity is left as it is.
				int size = 0;
				if (facingLeft) {
					final CombatUnit secondaryTarget = HealthBarManager.getInstance().getSecondaryTarget();
					if (secondaryTarget.isInState(BaseUnit.STATE_DEAD) || secondaryTarget.isInState(BaseUnit.STATE_ATTACK)) {
						//	no-op
					} else size = ((Hero)secondaryTarget.getData()).getGrid().getCount()+1;
				} else {
					final CombatUnit primaryTarget = HealthBarManager.getInstance().getPrimaryTarget();
					if (primaryTarget.isInState(BaseUnit.STATE_DEAD) || primaryTarget.isInState(BaseUnit.STATE_ATTACK)) {
						//	no-op
					} else size = ((Hero)primaryTarget.getData()).getGrid().getCount()+1;
				} 
				if (size > 0) {
					// Units with facingLeft head for rightBound and the rest head for leftBound.
					// Once past it, a velocity of 0 switches them to idle.
					if (facingLeft) {
						if (getCenterX() < rightBound) {
							setVelocity(data2.getReload());
						} else setVelocity(0);
					} else {
						if (getCenterX() > leftBound) {
							setVelocity(-data2.getReload());
						} else setVelocity(0);
					}
				}
			}
		}
	}
	
	protected void resetColors() {
		// Only child sprites with these two prefixes are recoloured; tintChildren covers the same
		// set.
		Array<FrameSprite> sprites = getSpritesWithPrefix("chem");
		for (int i = 0; i < sprites.size; i++) {
			sprites.get(i).setColor(1.0f, 1.0f, 1.0f);
		}
		sprites = getSpritesWithPrefix("choc");
		for (int i = 0; i < sprites.size; i++) {
			sprites.get(i).setColor(1.0f, 1.0f, 1.0f);
		}
	}
	
	@Override
	public int applyEffect(final Combatant caster, final int damage, final float hitPercentage, final boolean uninterruptable) {
		// The shorter overloads forward to the six-argument applyEffect, with showPopups false and
		// chance 0.
		return applyEffect(caster, damage, hitPercentage, uninterruptable, false, 0);
	}
	
	@Override
	public int applyEffect(final Combatant caster, final int damage, final float hitPercentage, final boolean uninterruptable, final int chance) {
		return applyEffect(caster, damage, hitPercentage, uninterruptable, false, chance);
	}
	
	@Override
	public int applyEffect(final Combatant caster, final int damage, final float hitPercentage, final boolean uninterruptable, final boolean showPopups) {
		return applyEffect(caster, damage, hitPercentage, uninterruptable, showPopups, 0);
	}
	
	protected void tintChildren(final float r, final float g, final float b) {
		Array<FrameSprite> sprites = getSpritesWithPrefix("chem");
		for (int i = 0; i < sprites.size; i++) {
			sprites.get(i).setColor(r, g, b);
		}
		sprites = getSpritesWithPrefix("choc");
		for (int i = 0; i < sprites.size; i++) {
			sprites.get(i).setColor(r, g, b);
		}
	}
	
	public void setState(int newState) {
		// The state is stored before the switch, so entry actions and later isInState calls see
		// it. STATE_WALK shows the unit with the idle animation, STATE_ATTACK calls startWalking
		// and STATE_ENTERING schedules the delayed idle; other values are only stored.
		state = newState;
		switch (state) {
			case STATE_WALK: //	walk
				setVisible(true);
				playAnimation("idle");
				break;
			case STATE_ATTACK: //	attack
				startWalking();
				break;
			case STATE_ENTERING: //	on screen
				scheduleDelayedIdle();
				break;
			default: break;
		}
	}
	
	public void setListener(final UnitListener listener) {
		this.listener2 = listener;
	}
	
	public void setData(final ShipInfo nData) {
		data2 = nData;
		// Health restarts at the maximum from getMorale. The health bar is centred horizontally,
		// one body height above the origin.
		health = data2.getMorale();
		setData(loadAnimationData(data2), GameConstants.texturePackLibrary);
		range = data2.getRepair();
		if (healthBar != null)
			healthBar.setPosition(-healthBar.getBaseWidth()*0.5f, -getBodyHeight());
		weaponSprite.setVisible(true);
		weaponSprite.setIgnoreUpdate(false);
		// Drops pending modifiers, such as a delayed idle left from STATE_ENTERING.
		clearEntityModifiers();
		setColor(1.0f, 1.0f, 1.0f);
	}
	
	@Override
	public void onAnimationStart(AnimatedSpriteGroup sprite) {
	}
	
	@Override
	public void onFrameChanged(AnimatedSpriteGroup sprite, int index) {
		// Frames 5 and 10 play sounds only for units that face left and whose canUseAbility is
		// true.
		if (index == 5 && canUseAbility() && facingLeft) {
			SoundManager.playSound(21);
		} else if (index == 10 && canUseAbility() && facingLeft) {
			SoundManager.playSound(32);
		}
	}

	protected void showPopup(final String pValue, final int popupType) {
		final VisualEffectManager manager = VisualEffectManager.getInstance();
		manager.showDamageText(1, getCenterX(), getCenterY() - getBodyHeight(), popupType, pValue);
	}
	
	public boolean isNear(Combatant b) {
		float xDist = 0;
		// A null or dead unit is never near. Otherwise the x gap must be strictly under this
		// unit's range: centres 100 and 130 pass with range 40 and fail with range 30.
		if (b != null && !b.isInState(3)) {
			xDist = getCenterX() - b.getCenterX();
		} else {
			return false;
		}
		if (Math.abs(xDist) < getRange()) {
			return true;
		}
		return false;
	}
	
	public boolean isWithinRange(Combatant b, float range) {
		float xDist = 0;
		if (b != null && !b.isInState(3)) {
			xDist = getCenterX() - b.getCenterX();
		} else {
			return false;
		}
		if (Math.abs(xDist) < range) {
			return true;
		}
		return false;
	}
	
	public boolean isBetween(Combatant b, float min, float max) {
		// Unlike the other checks, this one counts dead units, and both bounds are exclusive.
		return (b != null) && (b.getCenterX() > min) && (b.getCenterX() < max);
	}
	
	public boolean isAheadWithin(boolean returnRight, Combatant b, float max) {
		float xDist = 0;
		if (b != null && !b.isInState(3)) {
			// With returnRight the gap is measured to the right, otherwise to the left, and b must
			// be strictly ahead. Self 100, b 130 and max 50 give true with returnRight; without it
			// the gap is -30, so the result is false.
			if (returnRight)
				xDist = b.getCenterX() - getCenterX();
			else xDist = getCenterX() - b.getCenterX();
			if (xDist < max && xDist > 0) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isAheadWithinRange(boolean returnRight, Combatant b, float min, float max) {
		float xDist = 0;
		if (b != null && !b.isInState(3)) {
			if (returnRight)
				xDist = b.getCenterX() - getCenterX();
			else xDist = getCenterX() - b.getCenterX();
			if (xDist < max && xDist > min && xDist > 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getHealth() {
		return health;
	}
	
	@Override
	public void onAnimationEnd(AnimatedSpriteGroup sprite) {
	}
	
	@Override
	public boolean isInState(int s) {
		return state == s;
	}
	
	public boolean matchesData(int level, int rank) {
		// Compares level and the data's getRange, not the unit's own range field.
		return data2 != null && (data2.getLevel() == level && data2.getRange() == rank);
	}
	
	@Override
	public ShipInfo getData() {
		return data2;
	}
	
	protected void showDamage(int pEffectId, int damage) {
		if (pEffectId > 0)
			VisualEffectManager.getInstance().showDamageText(1, getCenterX(), getCenterY() - getBodyHeight(), 1, String.valueOf(damage));
	}
	
	public void setFacingLeft(boolean flip) {
		facingLeft = flip;
	}
	
	protected void showMiss(int chance, int needed) {
		// MISS appears only when needed equals chance exactly.
		if (needed == chance) {
			VisualEffectManager.getInstance().showDamageText(1, getCenterX(), getCenterY() - getBodyHeight(), 2, "MISS");
		}
	}
	
	@Override
	public void faceLeft() {
		setFlippedHorizontal(false);
	}
	
	public void setHealth(int value) {
		// Only the maximum from getMorale is enforced; values below zero pass through unchanged.
		if (value > data2.getMorale()) {
			health = data2.getMorale();
		} else health = value;
	}
	
	@Override
	public void faceRight() {
		setFlippedHorizontal(true);
	}
	
	public void setVelocity(float value) {
		// A unit that is dead, stunned, or has stunTimer above zero keeps its current velocity and
		// animation.
		if (isInState(STATE_DEAD) || isInState(STATE_STUNNED) || stunTimer > 0)
			return;
		if (value > 0) {
			// Positive values face right. While walking, a new value is applied only when its sign
			// differs from the current velocity. Walking at +10, a call with +15 keeps +10;
			// walking at -10, the same call switches to +15.
			setFlippedHorizontal(true);
			if (getCenterX() > rightBound) {
				if (!getCurrentAnimationName().equals("idle")) {
					playAnimation("idle");
					setVelocityX(0);
				}
			} else {
				if (!getCurrentAnimationName().equals("walk")) {
					setVelocityX(value);
					playAnimation("walk", this);
				} else {
					if (getVelocityX() * value < 0) {
						setVelocityX(value);
						playAnimation("walk", this);
					}
				}
			}
		} else if (value < 0) {
			setFlippedHorizontal(false);
			if (getCenterX() < leftBound) {
				if (!getCurrentAnimationName().equals("idle")) {
					playAnimation("idle");
					setVelocityX(0);
				}
			} else {
				if (!getCurrentAnimationName().equals("walk")) {
					setVelocityX(value);
					playAnimation("walk", this);
				} else {
					if (getVelocityX() * value < 0) {
						setVelocityX(value);
						playAnimation("walk", this);
					}
				}
			}
		} else {
			// Zero stops the unit only when it is not already idle, so an idle unit keeps whatever
			// velocity it has.
			if (!getCurrentAnimationName().equals("idle")) {
				playAnimation("idle");
				setVelocityX(0);
			} 
		}
	}
	
	@Override
	public void faceTarget() {
		if (target != null) {
			final float dX = target.getCenterX() - getCenterX();
			if (dX > 0) faceRight();
			else if (dX < 0) faceLeft();
		}
	}
	
	@Override
	public float getLeft() {
		// The position is the body centre, so left is x minus half the body width; getBottom uses
		// half the height the same way.
		return getX() - getBodyWidth()*0.5f;
	}
	
	@Override
	public float getBottom() {
		return getY() - getBodyHeight()*0.5f;
	}
	
	@Override
	public float getCenterX() {
		return getX();
	}
	
	@Override
	public float getCenterY() {
		return getY();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Only states 0 to 2 get a per-frame update; dead, entering, stunned and -1 do nothing
		// here.
		switch (state) {
			case STATE_IDLE: //	idle
				updateIdle(pSecondsElapsed);
				break;
			case STATE_WALK: //	walk
				updateWalk(pSecondsElapsed);
				break;
			case STATE_ATTACK: //	attack
				updateAttack(pSecondsElapsed);
				break;
			default:
				break;
		}
	}
	
	@Override
	public int getRange() {
		return range;
	}
	
	@Override
	public void reset() {
		super.reset();
		if (healthBar != null)
			healthBar.setVisible(false);
		// Clearing the flip makes the unit face left again, as faceLeft does.
		setFlippedHorizontal(false);
	}

	public abstract boolean canUseAbility();
}
