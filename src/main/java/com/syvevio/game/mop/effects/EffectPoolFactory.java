/*
 * libGDX Pool backing EffectPool: when no freed Bomb is available, it builds one from the shared
 * texture pack and vertex buffer manager and attaches it to the particle system given at
 * construction.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.sprite.Bomb;
import com.syvevio.game.mop.util.GameConstants;

import org.andengine.entity.IEntity;

class EffectPoolFactory extends Pool {
	final EffectPool owner;
	private final IEntity particleSystem;

	EffectPoolFactory(EffectPool owner, IEntity particleSystem) {
		this.owner = owner;
		this.particleSystem = particleSystem;
	}

	protected Bomb createEffect() {
		Bomb particle = new Bomb(GameConstants.texturePackLibrary, RGame.vertexBufferObjectManager);
		// Attachment happens only here, once per new Bomb; EffectPool only resets and toggles
		// visibility afterwards.
		particle.attachTo(particleSystem);
		return particle;
	}

	@Override
	protected Object newObject() {
		return this.createEffect();
	}
}
