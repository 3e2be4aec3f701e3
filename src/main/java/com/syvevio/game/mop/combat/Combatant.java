/*
 * Contract for combat units: applyEffect for incoming effects, state changes and queries,
 * per-state per-frame updates, targeting, facing, and body geometry where getCenterX and
 * getCenterY give the position. BaseUnit supplies the state, facing, range and position parts.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.content.ShipInfo;

public interface Combatant {

	public abstract int applyEffect(Combatant caster, int damage, float hitPercentage, boolean uninterruptable);
	
	public abstract int applyEffect(Combatant caster, int damage, float hitPercentage, boolean uninterruptable, int chance);
	
	public abstract int applyEffect(Combatant caster, int damage, float hitPercentage, boolean uninterruptable, boolean showPopups);

	/**
	 * This is the full overload; BaseUnit forwards the shorter ones here with showPopups false and
	 * chance 0.
	 */
	public abstract int applyEffect(Combatant caster, int damage, float hitPercentage, boolean uninterruptable, boolean showPopups, int chance);
	
	public abstract void setState(int newState);

	public abstract void stop();
	
	public abstract void updateWalk(float pSecondsElapsed);

	public abstract void updateAttack(float pSecondsElapsed);

	public abstract void activate();
	
	public abstract void updateIdle(float pSecondsElapsed);
	
	/**
	 * BaseUnit answers with an exact match against its stored state, so the -1 left by
	 * releaseSprites matches none of the STATE_ constants.
	 */
	public abstract boolean isInState(int state);
	
	public abstract void setTarget(BaseUnit target);
	
	public abstract BaseUnit getTarget();
	
	public abstract int getRange();
	
	public abstract void setData(ShipInfo createHeroInstance);
	
	public abstract ShipInfo getData();
	
	public abstract void applyEffect(int effectDamage, int type, float percent, boolean willAnimate);
	
	public abstract void resetAnimation();
	
	public abstract void faceLeft();
	
	public abstract void faceRight();
	
	public abstract void faceTarget();
	
	public abstract void moveBy(float dx);
	
	public abstract float getLeft();
	
	public abstract float getBottom();
	
	public abstract float getCenterX();

	public abstract float getCenterY();

	public abstract float getBodyWidth();
	
	public abstract float getBodyHeight();

	public abstract int getHealth();
}
