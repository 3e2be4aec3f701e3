// Replacement for the maker's com.redantz.util.ScaleConfig: holds the one scale RGame sets (default 1); written from the game's calls.
package com.redantz.util;

public class ScaleConfig {
	static float scale = 1f;

	public static void setScale(float value) {
		scale = value;
		org.andengine.opengl.texture.region.BaseTextureRegion.sDefaultScale = value;
	}
}
