/*
 * Runnable posted by ShowDialogListener; on the UI thread it asks the game activity to show dialog
 * 1.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;

    class ShowDialogRunnable implements Runnable {
        final ShowDialogListener outer;

        ShowDialogRunnable(ShowDialogListener showDialogListener) {
            this.outer = showDialogListener;
        }

        @Override
        public void run() {
            RGame.getInstance().showDialog(1);
        }
    }
