package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class MenuButtonListener implements PressableSprite.PressListener {
    final CaptainScene menu;
    private final MainScene target;

    MenuButtonListener(CaptainScene captainScene, MainScene battle) {
        this.menu = captainScene;
        this.target = battle;
    }

    @Override
    public void onPressed(PressableSprite button) {
        // Tab 0 resets the equipment tab before switching the main scene to 9. Tabs 1 to 3 go
        // back to tab 0, and any other tab does nothing.
        switch(this.menu.currentTab) {
            case 0:
                this.menu.equipmentState.resetTab();
                this.target.setScene(9);
                break;
            case 1:
            case 2:
            case 3:
                this.menu.setTab(0);
                break;
            default:
                break;
        }

    }
}
