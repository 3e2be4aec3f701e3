/*
 * Process-wide holder of Bomb particles. initialize builds the single instance around an
 * EffectPoolFactory bound to a particle system entity. acquire takes a Bomb from the pool, resets
 * it, shows it and tracks it, and release undoes each of those steps. getInstance returns null
 * until initialize has run.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.sprite.Bomb;

import org.andengine.entity.IEntity;

public class EffectPool {
	private Pool<Bomb> pool;
	/**
	 * Bombs currently handed out; releaseAll walks this list to return every one.
	 */
	private Array<Bomb> particles = new Array<Bomb>();
	private static EffectPool instance;

	private EffectPool(IEntity particleSystem) {
		this.pool = new EffectPoolFactory(this, particleSystem);
	}

	public static EffectPool getInstance() {
		return instance;
	}

	public static EffectPool initialize(IEntity particleSystem) {
		instance = new EffectPool(particleSystem);
		return instance;
	}

	public void release(Bomb particle) {
		particle.reset();
		particle.setVisible(false);
		// The false argument makes removeValue compare with equals rather than identity.
		this.particles.removeValue(particle, false);
		this.pool.free(particle);
	}
	
	public Bomb acquire() {
		Bomb obtain = this.pool.obtain();
		obtain.reset();
		obtain.setVisible(true);
		this.particles.add(obtain);
		return obtain;
	}

	public void releaseAll() {
		// Walks backwards because release removes the current element from particles.
		for (int i = this.particles.size -1; i>=0; i--) {
			this.release(particles.get(i));
		}
	}
}
