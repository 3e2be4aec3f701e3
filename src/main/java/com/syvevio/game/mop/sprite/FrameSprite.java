package com.syvevio.game.mop.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One part of an AnimatedSpriteGroup frame, taken from a PortraitSprite pool. placeAt centres it on
 * the group's position plus the cell offset (mirrored when flipped), plus its shift.
 */
public class FrameSprite extends TexturedSprite {
	protected float frameWidth;
	protected float frameHeight;
	private float shiftX;
	private float shiftY;
	private String regionName;

	public FrameSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTextureRegion, pVertexBufferObjectManager);
		frameWidth = pTextureRegion.getWidth();
		frameHeight = pTextureRegion.getHeight();
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRegion(ITextureRegion region) {
		setTextureRegion(region);
		frameWidth = region.getWidth();
		frameHeight = region.getHeight();
	}

	public void setShift(float x, float y) {
		shiftX = x;
		shiftY = y;
	}

	/** Clears scale, rotation, alpha, colour, flip and shift before the sprite is reused. */
	public void resetTransform() {
		setScale(1);
		setRotation(0);
		setColor(1, 1, 1);
		setAlpha(1);
		setFlippedHorizontal(false);
		setFlippedVertical(false);
		setShift(0, 0);
	}

	public void placeAt(float baseX, float baseY, float offsetX, float offsetY) {
		if (isFlippedHorizontal()) offsetX = -offsetX;
		if (isFlippedVertical()) offsetY = -offsetY;
		setPosition(baseX + offsetX + shiftX - frameWidth * 0.5f, baseY + offsetY + shiftY - frameHeight * 0.5f);
	}
}
