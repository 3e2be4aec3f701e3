/*
 * Handles the OK click of the profile name dialog. It checks the typed name and, when the name
 * passes, creates a fleet in the dialog's slot, selects and activates that slot, updates the
 * tutorial flags and leaves the battle. It reads the dialog's name field, slot and mode directly,
 * so the dialog's open call must have set them first.
 */
package com.syvevio.game.mop.hud;

import android.view.View;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.scene.CharacterSelectScene;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.UiUtils;

class NameConfirmListener implements View.OnClickListener {

    private final CharacterSelectScene profileList;
    final ProfileNameDialog dialog;
    private final MainScene profile;

    NameConfirmListener(ProfileNameDialog dialog, CharacterSelectScene profileList, MainScene profile) {
        this.dialog = dialog;
        this.profileList = profileList;
        this.profile = profile;
    }

    @Override
    public void onClick(View arg0) {
        // The name is checked after UiUtils.joinUpper. Each rejection sets an error on the field
        // and leaves the dialog open.
        String name = UiUtils.joinUpper(dialog.nameField.getText().toString());
        if (name.length() <= 0) {
            dialog.nameField.setError("The name can not be empty");
            
        } else if (name.contains(" ")) {
            dialog.nameField.setError("The name can not contain space");
            
        } else if (FleetManager.getInstance().hasFleet(name)) {
            dialog.nameField.setError("The name does exist. Enter other one");
            
        } else {
            // Modes 0, 1 and 2 each pass the same number to loadFleet. Any other mode loads
            // nothing, but all the steps below still run.
            switch (dialog.mode) {
                case 0:
                    FleetManager.getInstance().loadFleet(name, dialog.slot, 0);
                    break;
                case 1:
                    FleetManager.getInstance().loadFleet(name, dialog.slot, 1);
                    break;
                case 2:
                    FleetManager.getInstance().loadFleet(name, dialog.slot, 2);
                    break;
            }
            // The fleet is loaded before the slot is activated, and the slot is selected after the
            // dialog closes.
            dialog.dismiss();

            profileList.selectCharacter(dialog.slot);

            FleetManager.getInstance().activateFleet(dialog.slot);

            // The first flag defaults to true, so the first confirmed name clears it, sets the
            // second flag and commits both in one write. Later names skip this block.
            boolean showTutorial = PreferenceStore.getBoolean("PROFILE_SCENE_SHOW_TUTORIAL", true);
            if (showTutorial) {
                PreferenceStore.putBoolean("PROFILE_SCENE_SHOW_TUTORIAL", false, false);
                PreferenceStore.putBoolean("PROFILE_SCENE_SHOW_TUTORIAL2", true, false);
                PreferenceStore.commit();
            }

            // leaveBattle runs last, after the new fleet is active.
            profile.leaveBattle();
        }
    }
}
