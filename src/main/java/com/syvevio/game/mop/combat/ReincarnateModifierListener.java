/*
 * Decides after the death delay whether an EnemyAI comes back. If the unit's owner is not in state
 * 2, 3 or 4, the unit is marked fleeing and flashes from black to white. It also gets level as its
 * health, has its bar refilled to health over getMorale, and plays a reincarnation animation if it
 * has one. Otherwise it goes through full removal: it is hidden, listener2 is notified, its health
 * bar is released, and the kill is reported to the owner.
 */
package com.syvevio.game.mop.combat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

import com.syvevio.game.mop.effects.HealthBarManager;

class ReincarnateModifierListener implements IEntityModifier.IEntityModifierListener {
    final FadeOutListener owner;
    private final int level;

    ReincarnateModifierListener(FadeOutListener owner, int level) {
        this.owner = owner;
        this.level = level;
    }

    public void onModifierStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void onModifierEnd(IModifier<IEntity> modifier, IEntity entity) {
        // The state tested is that of the unit's owner, not the unit, so whether revival happens
        // depends on the owner.
        if (!owner.unit.owner.isInState(3) && !owner.unit.owner.isInState(2) && !owner.unit.owner.isInState(4)) {
            owner.unit.fleeing = true;
            owner.unit.registerEntityModifier(new ColorModifier(0.2f, new Color(0.0f, 0.0f, 0.0f), new Color(1.0f, 1.0f, 1.0f)));
            owner.unit.health = level;
            // The fill is a fraction: a level of 50 over a getMorale of 200 gives 0.25.
            owner.unit.healthBar.setFill(((float) owner.unit.health) * 1.0f / (((float) owner.unit.data2.getMorale()) * 1.0f));
            if (owner.unit.hasAnimation("reincarnation")) {
                // ReincarnationSkillListener sets state 1 when this animation ends. Without the
                // animation, state 1 is set right here.
                owner.unit.playAnimation("reincarnation", 0, new ReincarnationSkillListener(this));
            } else {
                owner.unit.setVelocity(0.0f);
                owner.unit.setState(1);
            }
        } else {
            owner.unit.setVisible(false);
            if (owner.unit.listener2 != null) {
                owner.unit.listener2.onEvent(owner.unit);
            }

            if (owner.unit.facingLeft) {
                HealthBarManager.getInstance().releaseNegativeBar(owner.unit);
            } else {
                HealthBarManager.getInstance().releasePositiveBar(owner.unit);
            }

            // The kill is reported only on this path, because FadeOutListener skips the report
            // when reincarnate is set.
            if (owner.unit.owner != null) {
                owner.unit.owner.onEnemyKilled(owner.unit);
            }
        }
    }

    @Override // org.andengine.entity.modifier.IEntityModifier$IEntityModifierListener
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        this.onModifierEnd(((IModifier<IEntity>) modifier), ((IEntity) item));
    }

    @Override // org.andengine.entity.modifier.IEntityModifier$IEntityModifierListener
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        this.onModifierStart(((IModifier<IEntity>) modifier), ((IEntity) item));
    }
}
