/*
 * Reselects in each spinner the first option equal to the values stored by the dialog's last bind,
 * using the same search as select; a value missing from its list leaves that spinner where it is.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class SpinnerRevertClickListener implements android.view.View.OnClickListener {
    final SpinnerCharacterDialog dialog;

    SpinnerRevertClickListener(SpinnerCharacterDialog dialog){
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		for(int i=0; i<dialog.idOptions.size(); i++){
			if(dialog.idOptions.get(i) == dialog.selectedId){
				dialog.idSpinner.setSelection(i);
				break;
			}
		}
		
		for(int i=0; i<dialog.levelOptions.size(); i++){
			if(dialog.levelOptions.get(i) == dialog.selectedLevel){
				dialog.levelSpinner.setSelection(i);
				break;
			}
		}
	}
}
