/*
 * Delete-button handler for SpinnerCharacterDialog; like the text dialog's delete, a click only
 * calls deselect on the level editor scene.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class SpinnerDeleteClickListener implements android.view.View.OnClickListener {
    private final LevelEditorScene callback;
    final SpinnerCharacterDialog dialog;

    SpinnerDeleteClickListener(SpinnerCharacterDialog dialog, LevelEditorScene callback){
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
	public void onClick(View v) {
		 callback.deselect();
	}
}
