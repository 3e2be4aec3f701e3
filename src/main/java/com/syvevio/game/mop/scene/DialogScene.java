package com.syvevio.game.mop.scene;

/**
 * Told when a mission dialog (FightDialog) closes.
 */
public interface DialogScene {
    void onClosed();
}
