/*
 * Pool reached through static methods that hands out sprites textured by name from the
 * texture-pack library. init must run before obtain or release, since both read the static
 * instance; init again replaces the pool and forgets sprites already in it.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.GameConstants;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.IEntity;

public class LibrarySpritePool {
	
	private static LibrarySpritePool		instance;
	
	private Pool<TexturedSprite> pool;
	
	private LibrarySpritePool(MainScene source) {
		this.pool	= new LibrarySpriteFactory(this,source);
	}
	
	/**
	 * A recycled sprite is reset, then gets the named region, so nothing from its last use carries
	 * over; names missing from the library reach setTextureRegion as whatever get returns.
	 */
	public static TexturedSprite obtain(String name) {
		TexturedSprite sprite	= LibrarySpritePool.instance.pool.obtain();
		
		sprite.reset();
		
		sprite.setTextureRegion(GameConstants.texturePackLibrary.get(name));
		
		UiUtils.showEntity((IEntity) sprite);
		
		return sprite;
	}
	
	public static void init(MainScene source) {
		LibrarySpritePool.instance	= new LibrarySpritePool(source);
	}
	
	/**
	 * Hides the sprite before pooling it, so obtain has to show it again.
	 */
	public static void release(TexturedSprite sprite) {
		UiUtils.hideEntity(sprite);
		
		LibrarySpritePool.instance.pool.free(sprite);
	}
	
}
