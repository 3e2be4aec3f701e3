package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.ToggleButton;

class OptionClickListener implements ToggleButton.ClickListener {
    final CaptainScene menu;
    private final int index;

    OptionClickListener(CaptainScene captainScene, int i) {
        this.menu = captainScene;
        this.index = i;
    }

    @Override
    public void onClick(ToggleButton toggle) {
        // The tab changes before the bar is laid out again, so the bar shows the new tab.
        this.menu.setTab(this.index);
        this.menu.tabBar.layout();
    }
}
