/*
 * Pool that builds drop item sprites from a texture-pack library and attaches each new one to a
 * parent and a secondary entity. It keeps the library and both entities for every sprite it
 * creates.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.DropItemSprite;

import org.andengine.entity.IEntity;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

class ParticlePool extends Pool {
	
	final ParticleManager					owner;
	
	private final TexturePackTextureRegionLibrary		library;
	private final IEntity					parentEntity;
	private final IEntity					secondaryEntity;
	
	ParticlePool(ParticleManager particleManager,
				 TexturePackTextureRegionLibrary library, 
				 IEntity parentEntity,
				 IEntity secondaryEntity) {
		this.owner			= particleManager;
		
		this.library		= library;
		this.parentEntity	= parentEntity;
		this.secondaryEntity	= secondaryEntity;
	}
	
	protected DropItemSprite createParticle() {		
		// Attaching happens only here, on first creation; a particle that comes back from the pool
		// keeps its place in the scene.
		DropItemSprite	particle	= new DropItemSprite(this.library,RGame.vertexBufferObjectManager);
		
		particle.attachTo(this.parentEntity,this.secondaryEntity);
		
		return particle;
	}
	
	protected Object newObject() {
		return createParticle();
	}
	
}
