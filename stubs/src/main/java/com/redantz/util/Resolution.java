// Replacement for the maker's com.redantz.util.Resolution: reads the scale held by ScaleConfig; written from the game's calls.
package com.redantz.util;

public class Resolution {
	public static float getTextureScale() { return ScaleConfig.scale; }
}
