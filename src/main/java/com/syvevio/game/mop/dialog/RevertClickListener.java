/*
 * Restore handler: writes the dialog's last bound id, level and quantity back into its text
 * fields, discarding anything typed since bind.
 */
package com.syvevio.game.mop.dialog;

import android.view.View;

class RevertClickListener implements android.view.View.OnClickListener {
    final CharacterDialog dialog;

    RevertClickListener(CharacterDialog dialog){
        this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		this.dialog.idField.setText(this.dialog.id + "");
		this.dialog.levelField.setText(this.dialog.level + "");
		this.dialog.quantityField.setText(this.dialog.quantity + "");
	}
}
