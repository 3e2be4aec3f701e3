/*
 * Button handler that dismisses the SpinnerCharacterDialog it belongs to; no scene call is made.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class SpinnerCancelClickListener implements android.view.View.OnClickListener {
    final SpinnerCharacterDialog dialog;

    SpinnerCancelClickListener(SpinnerCharacterDialog dialog){
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
