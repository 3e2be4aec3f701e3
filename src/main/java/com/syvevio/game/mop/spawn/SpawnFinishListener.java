/*
 * Activates a combat unit when a modifier ends. WaveSpawner registers it with a DelayModifier and
 * the scene's secondary target. When the delay runs out, the unit is put in state 1 and marked as
 * boss.
 */
package com.syvevio.game.mop.spawn;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.syvevio.game.mop.combat.CombatUnit;

class SpawnFinishListener implements IEntityModifier.IEntityModifierListener {

    private final CombatUnit callback;
final WaveSpawner owner;  SpawnFinishListener(WaveSpawner spawner,
                        CombatUnit target) {
        this.owner = spawner;
        this.callback = target;
    }

    /**
     * Reached through onModifierFinished; ignores both arguments and always acts on the unit given
     * at construction.
     */
    public void onFinish(IModifier<IEntity> modifier,
                         IEntity entity) {
        this.callback.setState(1);
        this.callback.setBoss(true);
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        // The engine passes the modified entity as item.
        onFinish(modifier, (IEntity) item);
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
        onStart(modifier, (IEntity) item);
    }

    /**
     * Nothing happens when the delay starts; only the finish has an effect.
     */
    public void onStart(IModifier<IEntity> modifier,
                        IEntity entity) {
    }
}
