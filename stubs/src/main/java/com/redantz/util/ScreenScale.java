// Replacement for the maker's com.redantz.util.ScreenScale: reads the scale held by ScaleConfig; written from the game's calls.
package com.redantz.util;

public class ScreenScale {
	public static float getScaleFactor() { return ScaleConfig.scale; }
}
