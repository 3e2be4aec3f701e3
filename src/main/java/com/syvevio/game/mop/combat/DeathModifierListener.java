/*
 * Finishes a delayed attack for an EnemyAI once an AndEngine entity modifier ends. If the target
 * is not in state 2, 3 or 4, the unit attacks it using the luck and armor of the given ShipInfo.
 * The callback sprite is then returned to LibrarySpritePool. The engine's onModifierStarted and
 * onModifierFinished calls are forwarded to onModifierStart and onModifierEnd.
 */
package com.syvevio.game.mop.combat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.effects.LibrarySpritePool;
import com.syvevio.game.mop.sprite.TexturedSprite;

class DeathModifierListener implements IEntityModifier.IEntityModifierListener {
    final EnemyAI unit;
    private final BaseUnit target;
    private final ShipInfo position;
    private final TexturedSprite callback;

    DeathModifierListener(EnemyAI unit, BaseUnit target, ShipInfo position, TexturedSprite callback) {
        this.unit = unit;
        this.target = target;
        this.position = position;
        this.callback = callback;
    }

    public void onModifierStart(IModifier<IEntity> modifier, IEntity entity) {
    }

    public void onModifierEnd(IModifier<IEntity> modifier, IEntity entity) {
        // Any of states 2, 3 or 4 suppresses the hit, so a target that changed into one of them
        // during the delay is left alone.
        if (!target.isInState(3) && !target.isInState(2) && !target.isInState(4)) {
            unit.attackTarget(target, position.getLuck(), position.getArmor());
        }

        // The release happens whether or not the attack ran, so the sprite goes back to the pool
        // in both cases.
        LibrarySpritePool.release(callback);
    }

    @Override // org.andengine.entity.modifier.IEntityModifier$IEntityModifierListener
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // Hands the engine callbacks to the methods above.
        this.onModifierEnd(((IModifier<IEntity>) modifier), ((IEntity) item));
    }

    @Override // org.andengine.entity.modifier.IEntityModifier$IEntityModifierListener
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        // Forwards to onModifierStart, which does nothing.
        this.onModifierStart(((IModifier<IEntity>) modifier), ((IEntity) item));
    }
}
