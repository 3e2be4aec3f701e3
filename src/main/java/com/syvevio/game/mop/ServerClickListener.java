/*
 * The Server button of MPActivity's mode dialog (dialog id 1). It starts hosting through
 * onHostStart on the map scene.
 */
package com.syvevio.game.mop;

import android.content.DialogInterface;

final class ServerClickListener implements DialogInterface.OnClickListener {
	final MPActivity activity;
	ServerClickListener(MPActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.gameScene.getMapScene().onHostStart();
    }
}
