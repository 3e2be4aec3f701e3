/*
 * Moves an EnemyAI during a bash animation and settles what happens when it ends. A positive
 * bashPower becomes the stun timer and starts the bash state and effect. A stun still running
 * replays the bash animation. Otherwise the unit simply stops.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;

class BashSkillListener implements AnimatedSpriteGroup.AnimationListener {
    final EnemyAI unit;
    private final int slot;
    private final float bashPower;

    BashSkillListener(EnemyAI unit, int slot, float bashPower) {
        this.unit = unit;
        this.slot = slot;
        this.bashPower = bashPower;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
        // Horizontal velocity is slot divided by 0.29166666, so a slot of 7 gives about 24.
        unit.setVelocityX(slot / 0.29166666f);
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        if (bashPower > 0.0f) {
            unit.stunTimer = bashPower;
            unit.stopMoving();
            unit.setLabel(unit.networkId, "bash", -1);
            // The name check avoids restarting the bash animation when it is already playing.
            if (!unit.getCurrentAnimationName().equals("bash")) {
                unit.playAnimation("bash");
            }

            unit.startEffect(unit.role, unit.networkId);
        } else if (unit.stunTimer > 0.0f) {
            unit.stopMoving();
            unit.playAnimation("bash");
        } else {
            unit.setVelocity(0.0f);
        }
    }
}
