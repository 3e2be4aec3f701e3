package com.syvevio.game.mop.util;

/**
 * A map route point: position and rotation in degrees.
 */
public class MapPoint {
	public float x;
	public float y;
	public float angle;

	public MapPoint(float x, float y, float angle) {
		set(x, y, angle);
	}

	public MapPoint set(float x, float y, float angle) {
		this.x = x;
		this.y = y;
		this.angle = angle;
		return this;
	}
}
