package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

/**
 * Pool that makes shadow sprites and attaches each new one to the one parent given to it.
 */
class ShadowSpriteFactory extends Pool {
	
	final ShadowSpritePool						owner;
	
	private final IEntity						parent;
	
	ShadowSpriteFactory(ShadowSpritePool shadowSpritePool,IEntity parent) {
		this.owner		= shadowSpritePool;
		
		this.parent		= parent;
	}
	
	protected Sprite createShadow() {
		
		// Each shadow starts at 0,0 with the shadow texture from TextureRegistry.
		Sprite shadow	= new Sprite(0,0,TextureRegistry.getRegion("shadow.png"),RGame.vertexBufferObjectManager);
		
		// Attached once on creation; later uses only show and hide it, so a pooled shadow stays in
		// the scene.
		this.parent.attachChild(shadow);
		
		return shadow;
	}
	
	protected Object newObject() {
		return this.createShadow();
	}
	
}
