/*
 * Defines a fixed set of shared upgrade rows, each pairing a level with a threshold-based value
 * curve, plus per-instance cursor position, owner and enabled state. valueAt turns a count into a
 * value using only the five curve fields. copy gives a fresh instance with the same curve, so
 * owner, cursor and enabled can be set without changing a shared constant.
 */
package com.syvevio.game.mop.content;

public class Upgrade {
	
	public static final Upgrade TIER_1 = new Upgrade(20, 40, 10, 100, 5);
	
	public static final Upgrade TIER_2 = new Upgrade(26, 90, 8, 80, 4);
	
	public static final Upgrade TIER_3 = new Upgrade(32, 40, 6, 60, 3);
	
	public static final Upgrade TIER_4 = new Upgrade(39, 90, 4, 40, 2);
	
	public static final Upgrade TIER_5 = new Upgrade(46, 40, 2, 20, 1);
	
	public static final Upgrade TIER_6 = new Upgrade(54, 90, 2, 10, 1);
	
	public static final Upgrade TIER_7 = new Upgrade(21, 40, 10, 100, 5);
	public static final Upgrade TIER_8 = new Upgrade(27, 90, 8, 80, 4);
	public static final Upgrade TIER_9 = new Upgrade(33, 40, 6, 60, 3);
	public static final Upgrade TIER_10 = new Upgrade(40, 90, 4, 40, 2);
	public static final Upgrade TIER_11 = new Upgrade(47, 40, 2, 20, 1);
	public static final Upgrade TIER_12 = new Upgrade(55, 90, 2, 10, 1);
	public static final Upgrade TIER_13 = new Upgrade(19, 40, 2, 20, 1);
	public static final Upgrade TIER_14 = new Upgrade(25, 90, 2, 20, 1);
	public static final Upgrade TIER_15 = new Upgrade(31, 150, 2, 20, 1);
	public static final Upgrade TIER_16 = new Upgrade(38, 220, 2, 20, 1);
	public static final Upgrade TIER_17 = new Upgrade(45, 40, 2, 20, 1);
	public static final Upgrade TIER_18 = new Upgrade(53, 90, 2, 10, 1);
	
	public static final Upgrade TIER_19 = new Upgrade(0, 0, 40, 80, 2);
	
	
	private int cursorX;
	private int cursorY;
	private Unit owner;
	private int level;
	private int threshold;
	private int baseValue;
	private int maxValue;
	private int step;
	private boolean enabled;
	
	/**
	 * Private, so instances come only from the constants here and from copy. Every new instance
	 * starts disabled, with a null owner and the cursor at 0,0.
	 */
	private Upgrade(int level, int threshold, int baseValue, int maxValue, int step) {
		
		this.level = level;
		this.threshold = threshold;
		this.baseValue = baseValue;
		this.maxValue = maxValue;
		this.step = step;
		
		this.enabled = false;
	}
	
	/**
	 * Zero below the threshold; otherwise grows by step per point above it, capped at maxValue.
	 */
	public int valueAt(int numUpgrades) {
		
		if(numUpgrades < this.threshold) {
			return 0;
		}
		
		// With TIER_1 (threshold 40, base 10, step 5, max 100), a count of 39 gives 0 and 40 gives
		// 10. A count of 50 gives 10 + 5 * 10 = 60, and 60 would give 110 but is capped to 100.
		// TIER_19 has threshold 0, so any non-negative count yields at least 40.
		int value = this.baseValue + (this.step * (numUpgrades - this.threshold));
		
		if(value > this.maxValue) {
			return this.maxValue;
		}
		
		return value;
	}
	
	public Unit getOwner() {
		return owner;
	}
	public void setCursor(int cursorX, int cursorY) {
		this.cursorX = cursorX;
		this.cursorY = cursorY;
	}
	public void setOwner(Unit owner) {
		this.owner = owner;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getLevel() {
		return level;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public int getThreshold() {
		return threshold;
	}
	public int getCursorX() {
		return cursorX;
	}
	public int getCursorY() {
		return cursorY;
	}
	
	/**
	 * Carries over only the five curve values, so cursor, owner and enabled return to their
	 * defaults in the new instance.
	 */
	public Upgrade copy() {
		return new Upgrade(this.level, this.threshold, this.baseValue, this.maxValue, this.step);
	}

	
}
