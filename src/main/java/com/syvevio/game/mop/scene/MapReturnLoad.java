package com.syvevio.game.mop.scene;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.content.AchievementManager;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.effects.BadgeManager;
import com.syvevio.game.mop.util.Reloadable;

/**
 * Reloadable hook. Unload hides the fight banner and settles the finished round. Reload marks the
 * map for a full reload and then advances to scene 9.
 */
class MapReturnLoad implements Reloadable {
    final MainScene scene;

    MapReturnLoad(MainScene scene2) {
        this.scene = scene2;
    }

    @Override // com.syvevio.game.mop.util.Reloadable
    public void unload() {
        this.scene.fightBanner.setVisible(false);
        // The active stage's build is bound to this scene before any achievement group is
        // notified.
        Hero hero = FleetManager.getInstance().getActiveStage();
        hero.getBuild().setListener(this.scene);
        AchievementManager achievements = hero.getSkills();
        // Group 16 (crew training) goes to the upgrade dialog and group 4 (ship upgrades) to the
        // crew screen. Every other group receives roundController. Groups 10 to 12 are not
        // notified, and 17 is notified before 13.
        achievements.notifyGroup(16, this.scene.sceneRegistry.getCrewState().getActionHandler());
        achievements.notifyGroup(0, this.scene.roundController);
        achievements.notifyGroup(1, this.scene.roundController);
        achievements.notifyGroup(2, this.scene.roundController);
        achievements.notifyGroup(3, this.scene.roundController);
        achievements.notifyGroup(4, this.scene.sceneRegistry.getCrewState());
        achievements.notifyGroup(5, this.scene.roundController);
        achievements.notifyGroup(6, this.scene.roundController);
        achievements.notifyGroup(7, this.scene.roundController);
        achievements.notifyGroup(8, this.scene.roundController);
        achievements.notifyGroup(9, this.scene.roundController);
        achievements.notifyGroup(17, this.scene.roundController);
        achievements.notifyGroup(13, this.scene.roundController);
        achievements.notifyGroup(14, this.scene.roundController);
        achievements.notifyGroup(15, this.scene.roundController);
        Array<? extends ShipInfo> ships = hero.getGrid().getAllItems();
        // Every ship in the hero's grid is restored before notifications are cleared.
        for (int i = 0; i < ships.size; i++) {
            BaseUnit.loadAnimationData(ships.get(i));
        }
        // Notifications are cleared last, after all achievement calls have run.
        BadgeManager.getInstance().clearAll();
    }

    @Override // com.syvevio.game.mop.util.Reloadable
    public void reload() {
        // The map is marked for a full reload before loading ends.
        this.scene.mapScene.setForceReload(true);
        this.scene.matchLoader.scheduleAdvance(this.scene, 9);
    }
}
