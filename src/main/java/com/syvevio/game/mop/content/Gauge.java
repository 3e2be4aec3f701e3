package com.syvevio.game.mop.content;

/**
 * Holds a current value together with its maximum.
 */
public abstract class Gauge {

	public static final int NONE = -1;
	
	protected int current;
	protected int max;
	
	public Gauge(int current, int max) {
	
		this.current = current;
		this.max = max;
	}
	
	public int getCurrent() {
		return this.current;
	}
	
	public abstract int update(int delta);
	
	/**
	 * Sets the current value.
	 * @param current
	 */
	public void setCurrent(int current) {
		this.current = current;
	}
	
	/**
	 * This uses exact equality, so a current above max is not full. setCurrent does not clamp.
	 */
	public boolean isFull() {
		return this.current == this.max;
	}
	
	public int getMax() {
		return this.max;
	}
}
