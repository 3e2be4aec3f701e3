/*
 * Keeps animated notification badges on scene entities, indexed by integer id in two independent
 * maps, pinned and temporary. Sprites come from a pool, pulse in scale, and are attached and
 * detached only through tasks queued on the game's update thread. The maps change at once, though,
 * so a badge counts as shown or hidden before its task runs. Use getInstance or init to reach the
 * single instance; init replaces any existing instance and its maps.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SparseArray;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class BadgeManager {
	
	/**
	 * Created lazily by getInstance; init discards whatever was here before.
	 */
	private static BadgeManager					instance;
	
	/**
	 * Temporary and pinned badges use separate maps, so the same id can be shown in both at once.
	 */
	private SparseArray<TexturedSprite>					temporaryMap;
	private SparseArray<TexturedSprite>					pinnedMap;
	
	/**
	 * Package-private so PinnedRemoveTask can return sprites to it.
	 */
	Pool<TexturedSprite>								pool;
	
	private BadgeManager() {
		this.temporaryMap	= new SparseArray<TexturedSprite>();
		this.pinnedMap		= new SparseArray<TexturedSprite>();
		
		this.pool			= new NotificationSpritePool(this);
	}
	
	public static BadgeManager init() {
		BadgeManager.instance	= new BadgeManager();
		
		return BadgeManager.instance;
	}
	
	/**
	 * Resets and hides at once, but detaching and returning to the pool wait for the update
	 * thread; badges from either map go through the same PinnedRemoveTask.
	 */
	private void release(TexturedSprite sprite) {		
		sprite.reset();
		
		RGame.getInstance().runOnUpdateThread(new PinnedRemoveTask(this, sprite));
		
		sprite.setVisible(false);
	}
	
	public static BadgeManager getInstance() {
		return (BadgeManager.instance == null ? BadgeManager.init() : BadgeManager.instance);
	}
	
	/**
	 * Clears modifiers left from an earlier use before adding the pulse: 0.25 s growing from 1.0
	 * to 1.25, 0.5 s shrinking back, a 0.75 s cycle that a loop count of -1 repeats without end.
	 */
	private TexturedSprite obtainSprite() {
		TexturedSprite sprite 	= this.pool.obtain();
		
		sprite.reset();
		sprite.clearEntityModifiers();
		sprite.setVisible(true);
		sprite.registerEntityModifier(
			new LoopEntityModifier(
					new SequenceEntityModifier(
							new ScaleModifier(0.25f, 1.0f, 1.25f),
							new ScaleModifier(0.5f, 1.25f, 1.0f))
							,-1));
		
		return sprite;
	}
	
	/**
	 * A second call with an id already shown returns the same sprite and ignores the new entity.
	 * Putting the sprite into the map now, before the attach task runs, makes calls in between
	 * reuse it instead of pooling a second one.
	 */
	public Sprite showPinned(int id,IEntity e) {
		Sprite sprite = (this.pinnedMap.indexOfKey(id) >= 0 ? this.pinnedMap.get(id) : null);
					
		if (sprite == null) {
			sprite	= this.obtainSprite();
			
			// Position is relative to the entity it is attached to, so the badge starts at that
			// entity's origin.
			sprite.setPosition(0,0);
			
			RGame.getInstance().runOnUpdateThread(new PinnedAttachTask(this, (TexturedSprite) sprite, e));
			
			this.pinnedMap.put(id, (TexturedSprite) sprite);
		}
		
		return sprite;
	}
	
	/**
	 * Unknown ids are ignored.
	 */
	public void hidePinned(int id) {
		if (this.pinnedMap.indexOfKey(id) >= 0) {
			this.release(this.pinnedMap.get(id));
			
			this.pinnedMap.remove(id);
		}
	}
	
	public Sprite showTemporary(int id,IEntity e) {
		Sprite sprite = (this.temporaryMap.indexOfKey(id) >= 0 ? this.temporaryMap.get(id) : null);
		
		if (sprite == null) {
			sprite	= this.obtainSprite();
			
			sprite.setPosition(0,0);
			
			RGame.getInstance().runOnUpdateThread(new TemporaryAttachTask(this, (TexturedSprite) sprite, e));
			
			this.temporaryMap.put(id,(TexturedSprite) sprite);
		}
		
		return sprite;
	}
	
	public void hideTemporary(int id) {
		if (this.temporaryMap.indexOfKey(id) >= 0) {
			this.release(this.temporaryMap.get(id));
			
			this.temporaryMap.remove(id);	
		}
	}
	
	/**
	 * Each loop runs from the last index down, so removing the entry at i leaves the entries still
	 * to visit at their indexes.
	 */
	public void clearAll() {
		for (int i = this.temporaryMap.size() -1; i >= 0; i--) {
			this.release(this.temporaryMap.valueAt(i));
			
			this.temporaryMap.remove(this.temporaryMap.keyAt(i));
		}

		for (int i = this.pinnedMap.size() -1; i >= 0; i--) {
			this.release(this.pinnedMap.valueAt(i));
			
			this.pinnedMap.remove(this.pinnedMap.keyAt(i));
		}
	}
	
	public void clearPinned() {
		for (int i = this.pinnedMap.size() -1; i >= 0; i--) {
			this.release(this.pinnedMap.valueAt(i));
			
			this.pinnedMap.remove(this.pinnedMap.keyAt(i));
		}
	}
	
	public void clearTemporary() {
		for (int i = this.temporaryMap.size() -1; i >= 0; i--) {
			this.release(this.temporaryMap.valueAt(i));
			
			this.temporaryMap.remove(this.temporaryMap.keyAt(i));
		}
	}
}
