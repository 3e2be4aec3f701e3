/*
 * The AI button of MPActivity's mode dialog (dialog id 1). It calls hideAll on the current map
 * scene.
 */
package com.syvevio.game.mop;

import android.content.DialogInterface;

final class AiClickListener implements DialogInterface.OnClickListener {
	final MPActivity activity;
	AiClickListener(MPActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.gameScene.getMapScene().hideAll();
    }
}
