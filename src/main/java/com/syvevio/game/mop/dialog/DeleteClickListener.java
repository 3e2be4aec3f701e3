/*
 * Delete-button handler for CharacterDialog; a click only calls deselect on the level editor scene
 * and reads nothing from the dialog.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class DeleteClickListener implements android.view.View.OnClickListener {
    private final LevelEditorScene callback;
	final CharacterDialog dialog;

    DeleteClickListener(CharacterDialog dialog, LevelEditorScene callback){
        this.dialog = dialog;
        this.callback = callback;
	}

	@Override
	public void onClick(View v) {
			callback.deselect();
	}
}
