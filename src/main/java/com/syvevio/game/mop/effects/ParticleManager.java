/*
 * Spawns drop item sprites from a pool and tracks the ones on screen in the active list, until
 * recycled. init must run before the other static methods, which all read the static instance.
 * Particles are attached once, when the pool creates them, so recycling only hides them.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.sprite.DropItemSprite;

import org.andengine.entity.IEntity;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class ParticleManager {
	
	private static ParticleManager						instance;
	
	/**
	 * Sprites spawned and not yet recycled; getActive returns this list itself.
	 */
	private Array<DropItemSprite>						active;
	
	private Pool<DropItemSprite>						pool;

	private ParticleManager(IEntity parentEntity,IEntity secondaryEntity,TexturePackTextureRegionLibrary atlas) {
		this.active	= new Array<DropItemSprite>();
		
		this.pool	= new ParticlePool(this,atlas,parentEntity,secondaryEntity);
	}
	
	public static Array<DropItemSprite> getActive() {
		return ParticleManager.instance.active;
	}
	
	public static ParticleManager init(IEntity parentEntity,IEntity secondaryEntity,TexturePackTextureRegionLibrary atlas) {
		ParticleManager.instance	= new ParticleManager(parentEntity,secondaryEntity,atlas);
		
		return ParticleManager.instance;
	}
	
	/**
	 * The texture index becomes the particle's amount before showAt places it at the given point.
	 */
	public static DropItemSprite spawn(int textureIndex, float x, float y) {
		DropItemSprite	particle	= ParticleManager.instance.pool.obtain();
		
		particle.setAmount(textureIndex);
		
		particle.showAt(x,y);
		
		ParticleManager.instance.active.add(particle);
		
		return particle;
	}
	
	public static void recycle(DropItemSprite particle) {
		particle.setVisible(false);
		ParticleManager.instance.pool.free(particle);
		// Passing true removes by identity, so only this exact sprite leaves the list.
		ParticleManager.instance.active.removeValue(particle,true);
	}
	
	public static void recycleAll() {
		// Runs from the end because each recycle removes its particle from active, which would
		// shift a forward loop past entries.
		for (int i = ParticleManager.instance.active.size -1; i >=0; i--) {
			ParticleManager.recycle(ParticleManager.instance.active.get(i));
		}
	}
	
}
