/*
 * Pool whose new sprites come from the texture group of the scene given to it, for use by
 * LibrarySpritePool.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.sprite.TexturedSprite;

class LibrarySpriteFactory extends Pool {
	
	final LibrarySpritePool								owner;
	
	private final MainScene								source;
	
	LibrarySpriteFactory(LibrarySpritePool librarySpritePool,MainScene source) {
		this.owner	= librarySpritePool;
		
		this.source = source;
	}
	
	protected TexturedSprite createSprite() {
		return this.source.getTextureGroup().createSprite();
	}
	
	protected Object newObject() {
		return this.createSprite();
	}
	
}
