/*
 * Creates the TexturedSprites for a SpriteGroup, each starting with the first region of the
 * pack_0.xml library. Every new sprite is attached to the group when it is created, so sprites
 * taken back from the pool need no re-attaching.
 */
package com.syvevio.game.mop.weather;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;

class SpritePool extends Pool {
	final SpriteGroup owner;

	SpritePool(SpriteGroup spriteGroup) {
		super();
		owner = spriteGroup;
	}

	protected TexturedSprite createSprite() {
		final TexturedSprite sprite = new TexturedSprite(0, 0, TextureRegistry
				.getLibrary("pack_0.xml").get(0),
				RGame.vertexBufferObjectManager,
				PositionTextureCoordinatesShaderProgram.getInstance());

		owner.attachChild(sprite);

		return sprite;
	}

	@Override
	protected Object newObject() {
		return createSprite();
	}
}
