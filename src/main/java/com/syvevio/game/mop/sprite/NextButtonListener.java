package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.captain.equip.CrewScreen;

/**
 * Handles a press on the shown crew unit: recruits it or assigns it to the selected slot
 * 
 * 
 */
class NextButtonListener implements PressableSprite.PressListener {
  /**
   * outer class that controls interaction with option buttons
   */
  final CrewModelView crewView;
  private final CrewScreen screen;

  NextButtonListener(CrewModelView view, CrewScreen owner) {
    crewView = view;
    screen = owner;
  }

  /**
   * Locked units ignore presses. With none of this unit in the inventory, the recruit dialog
   * opens. With some, the deploy prompt is dismissed and the unit is assigned, unless the slot
   * already holds this type.
   */
  @Override
  public void onPressed(PressableSprite pressed) {
    UnitType data = crewView.crewList.get(crewView.selectedIndex);
    if (data.getWeight2() <= crewView.playerLevel) {
      // number of this crew unit in the inventory
      int usedCount = crewView.inventory.getCount(data.getRange());
      if (usedCount == 0) {
        screen.showRecruitDialog(crewView.crewList.get(crewView.selectedIndex),crewView.roster);
      } else if (usedCount > 0 && crewView.selectedSlot.getUnitType() != data.getRange()) {
        crewView.screen.dismissDeployPrompt2();
        crewView.assignCrew(data);
      }
    }
  }
}
