/*
 * Shows fading notification sprites by integer id and can make each fade out after a delay and
 * then hide itself. pinnedMap holds every sprite on show; temporaryMap marks the ids whose fade is
 * pending, so scheduleFade does not stack a second fade. Attaching and detaching are queued on the
 * update thread, while both maps change at once.
 */
package com.syvevio.game.mop.effects;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SparseArray;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class FadeEffectManager {
	
	private static FadeEffectManager							instance;
	
	private SparseArray<TexturedSprite>						pinnedMap;
	/**
	 * Package-private so FadeTimeoutListener can drop an id when its fade ends.
	 */
	SparseArray<TexturedSprite>								temporaryMap;
	
	Pool<TexturedSprite>									pool;
	
	private FadeEffectManager() {
		this.pinnedMap		= new SparseArray<TexturedSprite>();
		this.temporaryMap	= new SparseArray<TexturedSprite>();
		
		this.pool			= new FadeNotificationPool(this);
	}
	
	public static FadeEffectManager init() {
		FadeEffectManager.instance	= new FadeEffectManager();
		
		return FadeEffectManager.instance;
	}
	
	/**
	 * FadeRemoveTask detaches and pools the sprite later; hiding it now removes it from view at
	 * once.
	 */
	private void release(TexturedSprite sprite) {		
		RGame.getInstance().runOnUpdateThread(new FadeRemoveTask(this, sprite));
		
		sprite.setVisible(false);
	}
	
	public static FadeEffectManager getInstance() {
		return (FadeEffectManager.instance == null ? FadeEffectManager.init() : FadeEffectManager.instance);
	}
	
	private TexturedSprite obtainSprite() {
		TexturedSprite sprite 	= this.pool.obtain();
		
		sprite.reset();
		sprite.setVisible(true);
		
		return sprite;
	}
	
	public TexturedSprite getSprite(int id) {
		return this.pinnedMap.indexOfKey(id) < 0 ? null : this.pinnedMap.get(id);
	}
	
	/**
	 * For an id already shown, clearing modifiers cancels any pending fade and removing the id
	 * from temporaryMap lets scheduleFade run again; the sprite keeps its current texture region
	 * and parent. Otherwise a pooled sprite gets the named region and is queued for attachment to
	 * the entity.
	 */
	public TexturedSprite showSprite(int id, String textureIndex,IEntity e) {
		TexturedSprite sprite	= null;
		
		if (this.pinnedMap.indexOfKey(id) >= 0) {
			this.pinnedMap.get(id).clearEntityModifiers();
			this.temporaryMap.remove(id);
			this.pinnedMap.get(id).reset();
			sprite	= this.pinnedMap.get(id); 
			sprite.setVisible(true);
		} else {
			sprite	= this.obtainSprite();
			
			sprite.setTextureRegion(TextureRegistry.getRegion(textureIndex));
			sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			
			RGame.getInstance().runOnUpdateThread(new FadeAttachTask(this, sprite, e));
			
			this.pinnedMap.put(id, sprite);
			
			sprite.clearEntityModifiers();
		}
		
		
		return sprite;
	}
	
	public void hideSprite(int id) {
		if (this.pinnedMap.indexOfKey(id) >= 0) {
			this.release(this.pinnedMap.get(id));
			
			this.pinnedMap.remove(id);
			this.temporaryMap.remove(id);
		}
	}
	
	public SparseArray<TexturedSprite> getPinnedMap() {
		return this.pinnedMap;
	}
	
	/**
	 * Does nothing if a fade is already pending or the id is not shown. Otherwise the sprite waits
	 * 2 seconds, then goes from alpha 1 to 0 over 1 second, so it is gone 3 seconds after the
	 * call.
	 */
	public void scheduleFade(int id) {
		if (this.temporaryMap.indexOfKey(id) < 0 && this.pinnedMap.indexOfKey(id) >= 0) {
			this.temporaryMap.put(id,this.pinnedMap.get(id));
			this.pinnedMap.get(id).registerEntityModifier(new SequenceEntityModifier(new DelayModifier(2),
					new AlphaModifier(1,1,0,new FadeTimeoutListener(this, id))));
		}
	}
	
	public void clearPinned() {
		for (int i = this.pinnedMap.size() -1; i >= 0; i--) {
			this.release(this.pinnedMap.valueAt(i));
			
			this.pinnedMap.remove(this.pinnedMap.keyAt(i));
		}
		// Pending fades lose their entries here, but their modifiers stay on the released sprites.
		this.temporaryMap.clear();
	}
	
	public void clearAll() {
		for (int i = this.pinnedMap.size() -1; i >= 0; i--) {
			this.release(this.pinnedMap.valueAt(i));
			
			this.pinnedMap.remove(this.pinnedMap.keyAt(i));
		}
		this.temporaryMap.clear();
	}
}
