/*
 * Contract for a panel that can be shown, hidden or made visible.
 */
package com.syvevio.game.mop.captain.equip;

public interface ViewPanel {
    void setPanelVisible(boolean visible);

    void onShow();

    void onHide();
}
