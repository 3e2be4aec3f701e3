/*
 * Confirms deletion: clears the fleet slot that showFor recorded in the popup, closes the popup by
 * clearing the callback's child scene, then resets the selection.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;

class YesListener implements PressableSprite.PressListener {
   final DeleteProfilePopup popup;
   private final CharacterSelectScene callback;

   YesListener(DeleteProfilePopup popup, CharacterSelectScene callback) {
      this.popup = popup;
      this.callback = callback;
   }

   @Override
   public void onPressed(PressableSprite sprite) {
      FleetManager.getInstance().clearFleet(popup.selectedProfile);
      callback.clearChildScene();
      callback.resetSelection();
   }
}
