/*
 * Builds and shows a modal confirmation dialog for deleting a profile. buildDialog stacks a
 * dimming rectangle, a centered panel, a heading and a question on the panel, plus yes and no
 * buttons whose listeners receive this popup and the character-select scene. showFor displays the
 * popup over a parent scene and records which profile index the yes listener will clear.
 * buildDialog creates every child, so it has to run before showFor is called.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class DeleteProfilePopup extends OverlayScene {

   /**
    * Package-private so YesListener can read it when pressed. It is set on each showFor call.
    */
   int selectedProfile;

   public DeleteProfilePopup() {
      // The background is turned off so the parent scene stays visible through the translucent
      // overlay.
      setBackgroundEnabled(false);
   }

   public void buildDialog(final CharacterSelectScene callback) {
      final Rectangle overlay = new Rectangle(
            0, 0, RGame.cameraWidth, RGame.cameraHeight,
            RGame.vertexBufferObjectManager);
      overlay.setColor(0, 0, 0);
      // Black at 0.7 alpha dims the whole camera area behind the panel.
      overlay.setAlpha(0.7f);
      attachChild(overlay);

      final UncoloredSprite panel = new UncoloredSprite(0, 0, 570, 392,
            TextureRegistry.getRegion("bg_credit.png"),
            RGame.vertexBufferObjectManager);
      // The panel never changes, so it skips per-frame updates.
      panel.setIgnoreUpdate(true);
      UiUtils.centerShape(panel, RGame.cameraWidth, RGame.cameraHeight);
      attachChild(panel);

      final UncoloredSprite sign = new UncoloredSprite(0, 0,
            TextureRegistry.getRegion("h_delete_character.png"),
            RGame.vertexBufferObjectManager);
      sign.setIgnoreUpdate(true);
      sign.setPosition(0, 50);
      UiUtils.centerX(sign, panel.getWidth());
      panel.attachChild(sign);

      final String text = "ARE YOU SURE THAT YOU WANT TO\n"+"DELETE THIS PROFILE?";
      // Passing text.length() as the capacity sizes the Text buffer to exactly this message.
      final Text text1 = new Text(0, 160,
            FontCache.getFont("comic32.fnt"), text, text.length(),
            new TextOptions(HorizontalAlign.CENTER),
            RGame.vertexBufferObjectManager);
      UiUtils.centerTextX(text1, panel.getWidth());
      UiUtils.setColor((Entity) text1, 4597266);
      panel.attachChild(text1);

      PressableSprite yesButton = new PressableSprite(99, 265,
            TextureRegistry.getRegion("b_yes.png"),
            RGame.vertexBufferObjectManager);
      // The yes button is centered 100 px left of the panel's midline. The no button mirrors it
      // 100 px to the right.
      yesButton.setX(panel.getWidth() * 0.5f - 100 - yesButton.getWidth() * 0.5f);
      yesButton.attachToScene(panel, this);
      yesButton.setListener(new YesListener(this, callback));

      PressableSprite noButton = new PressableSprite(310, 265,
            TextureRegistry.getRegion("b_no.png"),
            RGame.vertexBufferObjectManager);
      noButton.setX(panel.getWidth() * 0.5f + 100 - noButton.getWidth() * 0.5f);
      noButton.attachToScene(panel, this);
      noButton.setListener(new NoListener(this, callback));
   }

   public void showFor(final Scene parent, int index) {
      super.showOn(parent, true);
      // The index is only read when a button is pressed, so setting it after showOn still happens
      // before any input.
      selectedProfile = index;
   }
}
