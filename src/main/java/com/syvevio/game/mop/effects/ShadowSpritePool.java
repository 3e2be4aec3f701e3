package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;

/**
 * Pool of shadow sprites reached through static methods, with every shadow attached to the parent
 * passed to init. init must run before obtain or release, which read the static instance.
 */
public class ShadowSpritePool {
	
	private static ShadowSpritePool			instance;
	
	private Pool<Sprite> pool;
	
	private ShadowSpritePool(IEntity parent) {
		this.pool	= new ShadowSpriteFactory(this,parent);
	}
	
	public static Sprite obtain() {
		Sprite shadow	= ShadowSpritePool.instance.pool.obtain();
		
		// Resetting clears position, scale and other state left from the shadow's last use before
		// it is shown.
		shadow.reset();
		
		UiUtils.showEntity((IEntity) shadow);
		
		return shadow;
	}
	
	public static void init(IEntity parent) {
		ShadowSpritePool.instance	= new ShadowSpritePool(parent);
	}
	
	/**
	 * Hidden rather than detached, since the shadow keeps its parent while pooled.
	 */
	public static void release(Sprite shadow) {
		
		UiUtils.hideEntity(shadow);
		
		ShadowSpritePool.instance.pool.free(shadow);	
	}
	
}
