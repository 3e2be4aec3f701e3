/*
 * Builds and runs the options overlay: a dimmed full-camera backdrop and a centred 715 by 492
 * panel with labels, four on/off toggles, a close button and a like button. Each toggle's listener
 * writes the new state into settings, and refreshToggles reads the settings back into the toggles
 * each time showOn displays the overlay. buildLayout must run before showOn, because
 * refreshToggles dereferences the toggle fields that buildLayout creates. Which of hdPanel or
 * sdPanel exists depends on ScreenConfig.isRotationLocked at build time.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.TapButton;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class OptionsScreen extends OverlayScene {
  /**
   * buildLayout sets only one of sdPanel and hdPanel; the other stays null.
   */
  HdNotSupportedDialog sdPanel;
  RestartDialog hdPanel;
  /**
   * The toggle fields are package-visible so the listeners can read their selected state after a
   * click.
   */
  TapButton musicToggle;
  TapButton graphicToggle;
  TapButton soundToggle;
  TapButton notificationToggle;

  public OptionsScreen() {
    super();
    this.setBackgroundEnabled(false);
  }

  /**
   * Called from showOn after every display, so the toggles match stored settings rather than any
   * earlier clicks.
   */
  public void refreshToggles() {
    this.musicToggle.setSelected(GameSettings.isMusicEnabled());
    this.soundToggle.setSelected(GameSettings.isSoundEnabled());
    this.graphicToggle.setSelected(GameSettings.isNotifyEnabled());
    // notificationToggle shows isGraphEnabled only while rotation is locked and is forced off
    // otherwise, in step with NotificationToggleListener.
    if(ScreenConfig.isRotationLocked()) {
      this.notificationToggle.setSelected(GameSettings.isGraphEnabled());
    } else {
      this.notificationToggle.setSelected(false);
    }
  }

  public void buildLayout(MainScene mainScene) {
    // Attached first so it draws beneath the panel, darkening the scene behind it at 0.7 alpha.
    Rectangle overlay = new Rectangle(0f, 0f, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);

    overlay.setColor(0f, 0f, 0f);
    overlay.setAlpha(0.7f);
    this.attachChild(overlay);

    UncoloredSprite panel = new UncoloredSprite(0f, 0f, 715f, 492f, TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);

    // The static art skips per-frame updates; the labels and header below do the same.
    panel.setIgnoreUpdate(true);
    UiUtils.centerShape(panel, RGame.cameraWidth, RGame.cameraHeight);
    this.attachChild(panel);

    UncoloredSprite header = new UncoloredSprite(0f, 0f, TextureRegistry.getRegion("h_option.png"), RGame.vertexBufferObjectManager);

    header.setIgnoreUpdate(true);
    // These positions are relative to the panel because the header and labels are attached as its
    // children, so they move with it when it is centred.
    header.setPosition(215f, 55f);
    panel.attachChild(header);

    UncoloredSprite musicLabel = new UncoloredSprite(0f, 0f, TextureRegistry.getRegion("t_music.png"), RGame.vertexBufferObjectManager);

    musicLabel.setIgnoreUpdate(true);
    musicLabel.setPosition(119f, 175f);
    panel.attachChild(musicLabel);

    UncoloredSprite notificationLabel = new UncoloredSprite(0f, 0f, TextureRegistry.getRegion("t_notification.png"), RGame.vertexBufferObjectManager);

    notificationLabel.setIgnoreUpdate(true);
    notificationLabel.setPosition(343f, 175f);
    panel.attachChild(notificationLabel);

    UncoloredSprite soundLabel = new UncoloredSprite(0f, 0f, TextureRegistry.getRegion("t_sound.png"), RGame.vertexBufferObjectManager);

    soundLabel.setIgnoreUpdate(true);
    soundLabel.setPosition(102f, 265f);
    panel.attachChild(soundLabel);

    UncoloredSprite graphicLabel = new UncoloredSprite(0f, 0f, TextureRegistry.getRegion("t_hd_graphic.png"), RGame.vertexBufferObjectManager);

    graphicLabel.setIgnoreUpdate(true);
    graphicLabel.setPosition(341f, 265f);
    panel.attachChild(graphicLabel);

    // All four toggles share the same on and off regions.
    ITextureRegion onRegion = TextureRegistry.getRegion("b_option_on.png");
    ITextureRegion offRegion = TextureRegistry.getRegion("b_option_off.png");

    this.musicToggle = new TapButton(222f, 146f
        , onRegion, offRegion, RGame.vertexBufferObjectManager);
    this.musicToggle.attachTo(panel, this);
    this.musicToggle.setListener(new MusicToggleListener(this));

    this.graphicToggle = new TapButton(531f, 146f
        , onRegion, offRegion, RGame.vertexBufferObjectManager);
    this.graphicToggle.attachTo(panel, this);
    this.graphicToggle.setListener(new GraphicToggleListener(this));

    this.soundToggle = new TapButton(222f, 236f
        , onRegion, offRegion, RGame.vertexBufferObjectManager);
    this.soundToggle.attachTo(panel, this);
    this.soundToggle.setListener(new SoundToggleListener(this));

    this.notificationToggle = new TapButton(531f, 236f
        , onRegion, offRegion, RGame.vertexBufferObjectManager);
    this.notificationToggle.attachTo(panel, this);
    this.notificationToggle.setListener(new NotificationToggleListener(this));

    PressableSprite closeButton = new PressableSprite(600f, 28f, TextureRegistry.getRegion("b_close2.png")
        , RGame.vertexBufferObjectManager);

    // This replaces the constructor x of 600 with the panel width of 715 minus the button width
    // minus a 35 margin; a 60-wide button, for example, lands at 620.
    closeButton.setX(panel.getWidth() - closeButton.getWidth() - 35f);
    closeButton.attachToScene(panel, this);
    closeButton.setListener(new CloseButtonListener(this, mainScene));

    PressableSprite likeButton = new PressableSprite(275f, 345f, TextureRegistry.getRegion("b_like2.png")
        , RGame.vertexBufferObjectManager);

    likeButton.attachToScene(panel, this);
    likeButton.setListener(new FacebookButtonListener(this));
    // This is the same condition NotificationToggleListener checks on click, so the panel created
    // here is the one it later shows.
    if(ScreenConfig.isRotationLocked()) {
      this.hdPanel = new RestartDialog();
      this.hdPanel.show(this);
    } else {
      this.sdPanel = new HdNotSupportedDialog();
      this.sdPanel.show(this);
    }
  }

  @Override
  protected void showOn(Scene scene, boolean flag) {
    // super runs first, then the toggles are synced to the stored settings on every display.
    super.showOn(scene, flag);
    this.refreshToggles();
  }
}
