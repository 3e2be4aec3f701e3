/*
 * Commit handler: parses the three text fields of CharacterDialog and passes the numbers to the
 * scene's forwardTouch.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {
    private final LevelEditorScene callback;
	final CharacterDialog dialog;

    SaveClickListener(CharacterDialog dialog, LevelEditorScene callback){
        this.dialog = dialog;
        this.callback = callback;
    }

	@Override
	public void onClick(View v) {
		// If any field fails to parse, e.g. empty or non-numeric text, the exception is caught and
		// forwardTouch is skipped.
		try {
			int newId = Integer.parseInt(this.dialog.idField.getText().toString());
			int newLevel = Integer.parseInt(this.dialog.levelField.getText().toString());
			int quantity = Integer.parseInt(this.dialog.quantityField.getText().toString());

			callback.forwardTouch(newId,newLevel,quantity);
		} catch (Exception e){

		}
	}
}
