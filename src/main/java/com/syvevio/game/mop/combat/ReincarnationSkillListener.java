/*
 * Adds sound and a heal effect to an EnemyAI's reincarnation animation, and returns the unit to
 * state 1 when the animation ends. The unit is reached through two owner links:
 * ReincarnateModifierListener, then FadeOutListener.
 */
package com.syvevio.game.mop.combat;

import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;

class ReincarnationSkillListener implements AnimatedSpriteGroup.AnimationListener {
    final ReincarnateModifierListener owner;

    ReincarnationSkillListener(ReincarnateModifierListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(AnimatedSpriteGroup sprite) {
    }

    @Override
    public void onFrameChanged(AnimatedSpriteGroup sprite, int frame) {
        // Units whose data2 range is 200 or 201 get the heal sound and effect at frame 5, and all
        // others at frame 10. Both groups play the first sound at frame 0.
        if (owner.owner.unit.data2.getRange() != 200 && owner.owner.unit.data2.getRange() != 201) {
            if (frame == 0) {
                SoundManager.playSound(41);
            } else if (frame == 10) {
                SoundManager.playSound(9);
                SkillEffects.getInstance().playSkill(ActiveSkill.SKILL_HEAL_200, owner.owner.unit, owner.owner.unit.getCenterX(), owner.owner.unit.getCenterY());
            }
        } else if (frame == 0) {
            SoundManager.playSound(41);
        } else if (frame == 5) {
            SoundManager.playSound(9);
            SkillEffects.getInstance().playSkill(ActiveSkill.SKILL_HEAL_200, owner.owner.unit, owner.owner.unit.getCenterX(), owner.owner.unit.getCenterY());
        }
    }

    @Override
    public void onAnimationEnd(AnimatedSpriteGroup sprite) {
        owner.owner.unit.setState(1);
    }
}
