/*
 * Builds the credits overlay: a dimming rectangle over the whole camera, a centred panel sprite,
 * and header and text sprites placed in the panel's local coordinates. Most text sprites are
 * centred on the panel, or offset a fixed distance from its middle. A close button sends the
 * player back through the menu scene given to buildCredits. Each call to buildCredits attaches
 * another full set of children, so the layout is built once per dialog.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.UncoloredSprite;

/**
 * The in-game credits window.
 */
public class CreditsDialog extends OverlayScene {

  /** Constructs a new dialog, but waits until {@link #buildCredits(MainScene)} to install GUI elements. */
  public CreditsDialog() {
    // With the scene's own background off, the scene beneath stays visible through the translucent
    // rectangle added in buildCredits.
    setBackgroundEnabled(false);
  }

  /**
   * Builds the credits screen layout.
   *
   * @param menuScene
   *            {@link MainScene} that is switched back when the dialog is closed.
   */
  public void buildCredits(final MainScene menuScene) {
    // The rectangle spans the whole camera, so the scene below is dimmed to 30% of its brightness
    // (alpha 0.7).
    final Rectangle d = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
    d.setColor(0, 0, 0);
    d.setAlpha(0.7f);
    attachChild(d);

    final UncoloredSprite background = new UncoloredSprite(0, 0, TextureRegistry.getRegion("bg_credit.png"),
      RGame.vertexBufferObjectManager);
    // These sprites never move, so per-frame updates are skipped.
    background.setIgnoreUpdate(true);
    // The panel is centred in the camera; the children below use coordinates relative to it.
    UiUtils.centerShape(background, RGame.cameraWidth, RGame.cameraHeight);
    attachChild(background);

    final UncoloredSprite header = new UncoloredSprite(0, 0, TextureRegistry.getRegion("h_credit.png"),
      RGame.vertexBufferObjectManager);
    header.setIgnoreUpdate(true);
    // The header sits at a fixed offset in the panel rather than being centred.
    header.setPosition(234, 55);
    background.attachChild(header);

    final UncoloredSprite desText = new UncoloredSprite(0, 0, TextureRegistry.getRegion("t_design.png"),
      RGame.vertexBufferObjectManager);
    desText.setIgnoreUpdate(true);
    // The usual centring formula: for example, a 200-wide sprite on a 700-wide panel lands at x =
    // 350 - 100 = 250.
    desText.setPosition(background.getWidth() * 0.5f - desText.getWidth() * 0.5f, 175);
    background.attachChild(desText);

    final UncoloredSprite artistText = new UncoloredSprite(0, 0, TextureRegistry.getRegion("t_artist.png"),
      RGame.vertexBufferObjectManager);
    artistText.setIgnoreUpdate(true);
    // The artist and programmer sprites share row 245, with their centres 170 px to the right and
    // left of the panel's middle.
    artistText.setPosition(background.getWidth() * 0.5f + 170 - artistText.getWidth() * 0.5f, 245);
    background.attachChild(artistText);

    final UncoloredSprite progText = new UncoloredSprite(0, 0, TextureRegistry.getRegion("t_programmer.png"),
      RGame.vertexBufferObjectManager);
    progText.setIgnoreUpdate(true);
    progText.setPosition(background.getWidth() * 0.5f - 170 - progText.getWidth() * 0.5f, 245);
    background.attachChild(progText);

    final UncoloredSprite engineText = new UncoloredSprite(0, 0, TextureRegistry.getRegion("t_engine.png"),
      RGame.vertexBufferObjectManager);
    engineText.setIgnoreUpdate(true);
    engineText.setPosition(background.getWidth() * 0.5f - engineText.getWidth() * 0.5f, 350);
    background.attachChild(engineText);

    final PressableSprite closeButton = new PressableSprite(334, 440,
      TextureRegistry.getRegion("b_close.png"), RGame.vertexBufferObjectManager);
    // The x of 334 given to the constructor is replaced by a centred x; only the y of 440 is kept.
    closeButton.setX(background.getWidth() * 0.5f - closeButton.getWidth() * 0.5f);
    // Unlike the text sprites, the button is attached with both the panel as parent and this
    // dialog as its scene.
    closeButton.attachToScene(background, this);
    // The listener keeps the menu scene passed in here; that scene handles the return when the
    // button is pressed.
    closeButton.setListener(new CreditsCloseListener(this, menuScene));

  }
}
