/*
 * Completes the first half of the skill panel's animated show. When the slide modifier ends, it
 * calls the panel's update with animation on, which redraws the panel for the stored encounter and
 * stage and starts the slide back. The start callback does nothing.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.mop.content.Encounter;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class PanelAnimationListener implements IEntityModifier.IEntityModifierListener {

    final SkillPanel panel;
    private final Encounter item;
    private final int slot;

    PanelAnimationListener(SkillPanel panel, Encounter item, int slot) {
        this.panel = panel;
        this.item = item;
        this.slot = slot;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        panel.update(item, true, slot);
    }
}
