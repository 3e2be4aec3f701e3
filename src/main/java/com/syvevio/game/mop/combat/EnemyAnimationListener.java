/*
 * Reacts to a hit animation played by EnemyAI: it plays one of two sounds when the animation
 * starts and halts the unit when it ends.
 */
package com.syvevio.game.mop.combat;

import org.andengine.util.math.MathUtils;

import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SoundManager;

class EnemyAnimationListener implements AnimatedSpriteGroup.AnimationListener
{
	final EnemyAI monster;
	
	EnemyAnimationListener(EnemyAI monster)
	{
		this.monster = monster;
	}
	
	@Override
	public void onAnimationStart(AnimatedSpriteGroup entity)
	{
		int salt = MathUtils.random(0, 99);
		
		// The roll is 0..99, so each sound has half the chance.
		if (salt < 50)
		{
			SoundManager.playSound(36);
		}
		else if (salt < 100)
		{
			SoundManager.playSound(40);
		}
		
	}

	@Override
	public void onFrameChanged(AnimatedSpriteGroup entity, int index)
	{
		
	}

	@Override
	public void onAnimationEnd(AnimatedSpriteGroup entity)
	{
		monster.setVelocity(0f);		
	}

}
