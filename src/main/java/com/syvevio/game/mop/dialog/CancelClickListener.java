/*
 * Button handler that closes the CharacterDialog it was built with when clicked, without calling
 * the editor scene.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final CharacterDialog dialog;

    CancelClickListener(CharacterDialog dialog){
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
