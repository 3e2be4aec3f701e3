/*
 * The Client button of MPActivity's mode dialog (dialog id 1). It calls onServerStop on the
 * activity's map scene.
 */
package com.syvevio.game.mop;

import android.content.DialogInterface;

final class ClientClickListener implements DialogInterface.OnClickListener {
	final MPActivity activity;
	ClientClickListener(MPActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
    	activity.gameScene.getMapScene().onServerStop();
    }
}
