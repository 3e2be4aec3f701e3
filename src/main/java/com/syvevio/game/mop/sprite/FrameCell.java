package com.syvevio.game.mop.sprite;

/**
 * One part of a frame: the slot of the sprite to show and its offset, rotation, scale and alpha.
 */
public class FrameCell {
	public final int index;
	public final float offsetX;
	public final float offsetY;
	public final float rotation;
	public final float scaleX;
	public final float scaleY;
	public final float alpha;

	public FrameCell(int index, float offsetX, float offsetY, float rotation, float scaleX, float scaleY, float alpha) {
		this.index = index;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.alpha = alpha;
	}
}
