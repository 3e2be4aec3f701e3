/*
 * Builds the pause overlay: a dimmed full-camera rectangle with retreat and resume buttons, each
 * centred vertically and placed 90 units either side of the horizontal centre. showPauseMenu
 * creates and attaches these and wires listeners that carry the MainScene. resumeGame switches the
 * MainScene to scene 1 and broadcasts option 3 as false.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.primitive.Rectangle;

public class PauseScreen extends OverlayScene {
  private PressableSprite retreatButton;
  private PressableSprite resumeButton;

  public PauseScreen() {
    super();
  }

  public void showPauseMenu(MainScene mainScene) {
    this.setBackgroundEnabled(false);

    Rectangle overlay = new Rectangle(0f, 0f, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);

    overlay.setColor(0f, 0f, 0f);
    overlay.setAlpha(0.7f);
    this.attachChild(overlay);
    this.retreatButton = new PressableSprite(245f, 285f, TextureRegistry.getRegion("b_retreat.png")
        , RGame.vertexBufferObjectManager);
    // This overwrites the constructor coordinates so the button's centre sits 90 left of the
    // camera centre; an 800-wide camera and a 120-wide button give x = 400 - 90 - 60 = 250.
    this.retreatButton.setPosition(RGame.cameraWidth * 0.5f - 90f - this.retreatButton.getWidth() * 0.5f, RGame.cameraHeight * 0.5f - this.retreatButton.getHeight() * 0.5f);
    this.attachChild(this.retreatButton);
    // The scene only routes touches to registered touch areas, so the button would not respond
    // without this.
    this.registerTouchArea(this.retreatButton);
    this.retreatButton.setListener(new RetreatButtonListener(this, mainScene));
    this.resumeButton = new PressableSprite(528f, 285f, TextureRegistry.getRegion("b_resume.png")
        , RGame.vertexBufferObjectManager);
    // Mirrors the retreat placement, with the centre 90 right of the camera centre.
    this.resumeButton.setPosition(RGame.cameraWidth * 0.5f + 90f - this.resumeButton.getWidth() * 0.5f, RGame.cameraHeight * 0.5f - this.resumeButton.getHeight() * 0.5f);
    this.attachChild(this.resumeButton);
    this.registerTouchArea(this.resumeButton);
    this.resumeButton.setListener(new ResumeButtonListener(this, mainScene));
  }

  public void resumeGame(MainScene mainScene) {
    mainScene.setScene(1);
    GameSettings.broadcastOption(3, false);
  }
}
