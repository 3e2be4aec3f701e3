/*
 * Lays out up to three textured parts as one face or pose. applyPose looks up FaceData by a key
 * built from the ship's level letter, an optional "c" and the range, as loadAnimationData does. It
 * places, textures and rotates one part per name, hides the unused parts and records the pose
 * size. An unknown key leaves the parts and sizes unchanged.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.util.FaceData;
import com.syvevio.game.mop.util.FaceRegistry;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;

public class LayeredSpriteGroup extends Entity {

	private TexturedSprite[] parts;
	
	public float spriteWidth;
	
	public float spriteHeight;
	
	public LayeredSpriteGroup() {
		// The face data may name at most three textures, since each name indexes into this fixed
		// array.
		parts = new TexturedSprite[3];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new TexturedSprite(TextureRegistry.getLibrary("pack_0.xml").get(0), RGame.vertexBufferObjectManager);
			attachChild(parts[i]);
		}
	}
	
	public float getSpriteWidth() {
		return spriteWidth;
	}
	
	public float getSpriteHeight() {
		return spriteHeight;
	}
	
	public void applyPose(final ShipInfo info, int runs) {
		StringBuilder aScope = new StringBuilder();
		switch (info.getLevel()) {
		case 0:
			aScope.append("p");
			break;
		case 1:
			aScope.append("n");
			break;
		case 2:
			aScope.append("u");
			break;
		}
		int aRange = info.getRange();
		if (info instanceof Hero
				&& aRange < 6) {
			aScope.append("c");
		}
		aScope.append(aRange);
		FaceData data = FaceRegistry.getFace(aScope.toString());
		if (data != null) {
			String[] aTextures = data.names;
			for (int i = 0; i < aTextures.length; i++) {
				final String aName = aTextures[i];
				final TexturedSprite aSprite = parts[i];
				UiUtils.setEntityVisible(aSprite, true);
				aSprite.reset();
				// The runs value selects which numbered variant of each named region is used.
				aSprite.setTextureRegion(UiUtils.getNumberedRegion(aName, runs));
				aSprite.setZIndex(i);
				if (data.frames != null) {
					// Each frames row gives the centre x and y of a part, and a third value, if
					// present, gives a rotation about the part's centre. Without frames, each part
					// is centred on the origin.
					aSprite.setPosition(data.frames[i][0] - aSprite.getWidth() * 0.5f, data.frames[i][1] - aSprite.getHeight() * 0.5f);
					if (data.frames[i].length > 2) {
						aSprite.setRotationCenter(aSprite.getWidth() * 0.5f, aSprite.getHeight() * 0.5f);
						aSprite.setRotation(data.frames[i][2]);
					}
				} else {
					aSprite.setPosition(-aSprite.getWidth() * 0.5f, -aSprite.getHeight() * 0.5f);
				}
			}
			// hide the parts this face does not use
			for (int i = aTextures.length; i < 3; i++) {
				UiUtils.setEntityVisible(parts[i], false);
			}
			spriteWidth = data.width;
			spriteHeight = data.height;
			// A negative width in the data means the size is taken from the first part's region.
			if (spriteWidth < 0) {
				spriteWidth = parts[0].getWidth();
				spriteHeight = parts[0].getHeight();
			}
			// Sorting applies the z indexes set above, so the parts are drawn in the order the
			// data lists them.
			sortChildren();
		}
	}
	
}
