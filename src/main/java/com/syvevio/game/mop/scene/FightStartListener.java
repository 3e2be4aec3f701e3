/*
 * Starts the fight for the encounter shown in FightDialog. It closes the dialog, makes that
 * encounter the current stage, then begins loading.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;

class FightStartListener implements PressListener {
    final FightDialog owner;
    private final MainScene scene;

    FightStartListener(FightDialog ref, MainScene scn) {
        owner = ref;
        scene = scn;
    }

    @Override
    public void onPressed(PressableSprite obj) {
        // Slot -1 marks the encounter whose mission timer gets completed before the fight starts.
        if (owner.crew.getSlot() == -1) {
            MissionTimer.getInstance().completeCurrent();
        }
        owner.back();
        // The encounter becomes the current stage only after back(), and loading starts last.
        FleetManager.getInstance().getActiveStage().getBuild().setCurrent(owner.crew);
        scene.startLoading();
    }
}
