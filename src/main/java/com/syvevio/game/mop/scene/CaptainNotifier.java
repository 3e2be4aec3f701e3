/*
 * Reacts to a press on the captain scene's notification button by clearing the
 * pending-notification marker, then building a message for whatever the MissionTimer queue reports
 * next. Slot 0 describes the timer's current target encounter and attaches an upgrade chosen by
 * that encounter's own slot. Slots 1 to 3 look up a returning boss in the current captain's
 * campaign through CampaignManager.tierTable. The message is wrapped and passed to the scene's
 * info panel together with the slot and the encounter. If no encounter or message results, nothing
 * is shown. It reads and writes fields of the CaptainScene given to its constructor.
 */
package com.syvevio.game.mop.scene;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.content.CampaignManager;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Upgrade;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.UiUtils;

class CaptainNotifier implements PressableSprite.PressListener {
    final CaptainScene scene;

    CaptainNotifier(CaptainScene scene) {
        this.scene = scene;
    }

    @Override
    public void onPressed(PressableSprite button) {
        String message = null;
        Encounter encounter = null;
        Upgrade upgrade;

        // Clear the pending notification flag once the button is pressed
        if (scene.showNotification) {
            // The flag, the faded sprite 19 and the stored CAPTAIN_SCENE_NOTIFICATION preference
            // are cleared together. This happens before the queue is checked, so a press clears
            // the marker even when nothing is queued.
            scene.showNotification = false;
            FadeEffectManager.getInstance().hideSprite(19);
            PreferenceStore.putBoolean("CAPTAIN_SCENE_NOTIFICATION", false, true);
        }

        int nextSlot = MissionTimer.getInstance().getNextSlot();
        MissionTimer.getInstance().printQueue();

        // A negative slot means nothing is queued; the method returns without opening the panel.
        if (nextSlot < 0) {
            return;
        }

        switch (nextSlot) {
            case 0: {
                // Case 0 needs a current target from the timer. That encounter's own slot then
                // picks the message and the upgrade, and an encounter slot outside 0 to 3 leaves
                // message null, so nothing is shown.
                encounter = MissionTimer.getInstance().currentTarget();

                Hero hero = FleetManager.getInstance().getActiveStage();
                switch (encounter.getSlot()) {
                    case 0:
                        message = String.format(
                                "%s CHALLENGES YOU A FIGHT. LET'S TEACH HIM NOW ANOTHER LESSON OF RESPECT!",
                                encounter.getVessel().getName()
                        );
                        // Upgrade.TIER_13 to TIER_16 are static members, so setOwner changes the
                        // same object on every press. Each is given a fixed loadout item of the
                        // Hero returned by getActiveStage before being added to the encounter.
                        upgrade = Upgrade.TIER_14;
                        upgrade.setOwner(hero.getLoadout().getItem(2012));
                        encounter.addEntry(upgrade);
                        break;

                    case 1:
                        upgrade = Upgrade.TIER_15;
                        upgrade.setOwner(hero.getLoadout().getItem(2022));
                        encounter.addEntry(upgrade);
                        message = "THERE IS A SHIP AHEAD TRYING TO RUNAWAY. SMELL LIKE JEWELS ANG GOLD. LET'S TAKE THEM OVER!";
                        break;

                    case 2:
                        // Case 2 picks one of two texts at random; both lead to the same TIER_16
                        // upgrade.
                        message = MathUtils.randomBoolean()
                                ? "A BIG SHIP TRYING TO APPROACH US. WE MUST FIGHT BACK, OR THEY WILL TAKE OUR PROPERTY!"
                                : "ONE OF OUR BASE IS UNDER ATTACK. WE NEED TO COME BACK NOW, ELSE THEY WILL TAKE OUR SPOIL";
                        upgrade = Upgrade.TIER_16;
                        upgrade.setOwner(hero.getLoadout().getItem(2032));
                        encounter.addEntry(upgrade);
                        break;

                    case 3:
                        message = String.format(
                                "%s LOCATION HAS BEEN FOUND. HUNT HIM DOWN RIGHT NOW AND GET PAY FOR IT!",
                                encounter.getVessel().getName()
                        );
                        upgrade = Upgrade.TIER_13;
                        upgrade.setOwner(hero.getLoadout().getItem(2002));
                        encounter.addEntry(upgrade);
                        break;
                }
                break;
            }

            case 1: {
                CampaignManager captain = scene.currentCaptain;
                // Row nextSlot - 1, column 0 of tierTable gives the boss id: slot 1 reads row 0,
                // slot 2 row 1 and slot 3 row 2.
                int bossId = CampaignManager.tierTable[0][0];
                encounter = captain.findBossById(bossId);
                message = String.format(
                        "%s HAS COME BACK AGAIN. YOU CAN NOW CHALLENGE HIM A FIGHT TO GAIN REMARKABLE REWARDS!",
                        encounter.getVessel().getName()
                );
                // The boss encounter's slot is set to -1 once its message is built; cases 2 and 3
                // do the same.
                encounter.setSlot(-1);
                break;
            }

            case 2: {
                CampaignManager captain = scene.currentCaptain;
                int bossId = CampaignManager.tierTable[1][0];
                encounter = captain.findBossById(bossId);
                message = String.format(
                        "%s HAS COME BACK AGAIN. YOU CAN NOW CHALLENGE HIM A FIGHT TO GAIN REMARKABLE REWARDS!",
                        encounter.getVessel().getName()
                );
                encounter.setSlot(-1);
                break;
            }

            case 3: {
                CampaignManager captain = scene.currentCaptain;
                int bossId = CampaignManager.tierTable[2][0];
                encounter = captain.findBossById(bossId);
                message = String.format(
                        "%s HAS COME BACK AGAIN. YOU CAN NOW CHALLENGE HIM A FIGHT TO GAIN REMARKABLE REWARDS!",
                        encounter.getVessel().getName()
                );
                encounter.setSlot(-1);
                break;
            }

            // Any slot above 3 leaves encounter null as well, so the final check shows nothing.
            default:
                message = null;
                break;
        }

        if (encounter != null && message != null) {
            // Text is wrapped to 40 characters per line before display, and nextSlot is passed
            // along with the encounter.
            String wrapped = UiUtils.wrapUpperText(message, 40);
            scene.infoPanel.show(scene, nextSlot, wrapped, encounter);
        }
    }
}
