/*
 * Commit handler: takes the values at the spinners' selected positions and passes them to the
 * scene's forwardTouch with quantity fixed at 0.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class SpinnerSaveClickListener implements android.view.View.OnClickListener {
    private final LevelEditorScene callback;
    final SpinnerCharacterDialog dialog;

    SpinnerSaveClickListener(SpinnerCharacterDialog dialog, LevelEditorScene callback){
        this.dialog = dialog;
        this.callback = callback;
    }

	@Override
	public void onClick(View v) {
		// If a lookup fails, e.g. position -1 when nothing is selected in an empty list, the
		// exception is caught and forwardTouch is skipped.
		try {
			int newId = (Integer) this.dialog.idOptions.get(this.dialog.idSpinner.getSelectedItemPosition());
			int newLevel = (Integer) this.dialog.levelOptions.get(this.dialog.levelSpinner.getSelectedItemPosition());
			callback.forwardTouch(newId,newLevel,0);
		} catch (Exception e){

		}
	}
}
