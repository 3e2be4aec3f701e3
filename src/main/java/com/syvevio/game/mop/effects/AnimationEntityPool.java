/*
 * Pool that builds TargetFollowerSprite effect entities for VisualEffectManager. Each new entity
 * is made with the shared PortraitSprite and attached to the given parent at creation only, not on
 * each obtain.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TargetFollowerSprite;

import org.andengine.entity.IEntity;

class AnimationEntityPool extends Pool {
	final VisualEffectManager manager;
	private final PortraitSprite context;
	private final IEntity parent;

	AnimationEntityPool(VisualEffectManager manager, PortraitSprite context, IEntity parent) {
		super();
		this.manager = manager;
		this.context = context;
		this.parent = parent;
	}

	protected TargetFollowerSprite createEntity() {
		TargetFollowerSprite result = new TargetFollowerSprite(context);
		parent.attachChild(result);
		return result;
	}

	/**
	 * Pool.obtain calls this only when no freed instance is available.
	 */
	@Override
	protected Object newObject() {
		return this.createEntity();
	}
}
