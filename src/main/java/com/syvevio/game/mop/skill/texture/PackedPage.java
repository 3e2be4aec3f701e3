package com.syvevio.game.mop.skill.texture;

import com.badlogic.gdx.utils.Array;

/**
 * Result of one packing pass. packRegions reads only placed.
 */
public class PackedPage {
	public String name;
	public int width, height;

	public int paddedWidth, paddedHeight;

	/** List of rectangles placed on the page */
	public Array<PackRect> placed;
	public Array<PackRect> free;

	public float scale;
}
