/*
 * Cancels deletion: on press it only clears the character-select scene's child scene, which closes
 * the popup without touching any profile.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class NoListener implements PressableSprite.PressListener {
   final DeleteProfilePopup popup;
   private final CharacterSelectScene callback;

   NoListener(DeleteProfilePopup popup, CharacterSelectScene callback) {
      this.popup = popup;
      this.callback = callback;
   }

   @Override
   public void onPressed(PressableSprite sprite) {
      callback.clearChildScene();
   }
}
