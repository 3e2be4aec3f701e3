// Stand-in for a com.badlogic.gdx.utils.MathUtils that no gdx release has; written from the game's calls, hands on to gdx's math.MathUtils.
package com.badlogic.gdx.utils;

public final class MathUtils {
	public static int random(int range) { return com.badlogic.gdx.math.MathUtils.random(range); }
	public static int random(int start, int end) { return com.badlogic.gdx.math.MathUtils.random(start, end); }
	public static float random(float start, float end) { return com.badlogic.gdx.math.MathUtils.random(start, end); }
	public static boolean randomBoolean() { return com.badlogic.gdx.math.MathUtils.randomBoolean(); }
	public static int floor(float value) { return com.badlogic.gdx.math.MathUtils.floor(value); }
	public static float sinDeg(float degrees) { return com.badlogic.gdx.math.MathUtils.sinDeg(degrees); }
	public static float cosDeg(float degrees) { return com.badlogic.gdx.math.MathUtils.cosDeg(degrees); }
}
