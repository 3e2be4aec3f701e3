/*
 * Draws one shop card on the quest frame texture: pack name, a coin or gem amount beside its icon,
 * an optional bonus line, the price, a faded pack image and a buy button. The constructor builds
 * and attaches every child with placeholder text, and setData later fills the texts and recentres
 * each row against the card width. The buy button's listener is kept in a field, so clearListener
 * can detach it and applyListener can put it back. registerTouchArea must be called before the
 * button receives touches.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public class PurchaseItem extends UncoloredSprite {
  /**
   * The placeholder of 15 characters and the capacity of 15 cap the length of the formatted
   * amount.
   */
  private Text amountText = new Text(0, 0, FontCache.getFont("comic32.fnt"), "000000000000000", 15, RGame.vertexBufferObjectManager);
  private Text priceText;
  private Text bonusText;
  private Text packNameText;
  private TexturedSprite coinIcon;
  private TexturedSprite packImage;
  /**
   * Stored apart from the button so it survives clearListener.
   */
  protected PressListener buttonListener;
  private PressableSprite buyButton;
  private int coinAmount;
  private int gemAmount;
  private float price;

  public PurchaseItem(float width) {
    super(0, 0, width, TextureRegistry.getRegion("quest_frame.png").getHeight(), TextureRegistry.getRegion("quest_frame.png"),
        RGame.vertexBufferObjectManager);
    amountText.setPosition(42, 195);
    priceText = new Text(0, 0, FontCache.getFont("comic36.fnt"), "000000000000000", 15, RGame.vertexBufferObjectManager);
    priceText.setPosition(46, 260);
    bonusText = new Text(0, 0, FontCache.getFont("comic28.fnt"), "000000000000000", 15, RGame.vertexBufferObjectManager);
    bonusText.setPosition(46, 225);

    packNameText = new Text(0, 22, FontCache.getFont("comic32.fnt"), "COIN PACK 1", 11, RGame.vertexBufferObjectManager);
    coinIcon = new TexturedSprite(TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);
    coinIcon.setPosition(46, 200);
    attachChild(coinIcon);
    UiUtils.setColor(packNameText, 0x462612);
    UiUtils.setColor(amountText, 0x462612);
    UiUtils.setColor(priceText, 0x462612);
    UiUtils.setColor(bonusText, 0xEE4036);
    packImage = new TexturedSprite(TextureRegistry.getRegion("coin_pack1.png"), RGame.vertexBufferObjectManager);
    // Standard alpha blending lets the semi-transparent pack image show the frame beneath it.
    packImage.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    // Centres the image horizontally, 5 pixels left of the card centre, with its middle at y 130.
    packImage.setPosition(width * 0.5f - 5 - packImage.getWidth() * 0.5f, 130 - packImage.getHeight() * 0.5f);
    packImage.setAlpha(.8f);

    buyButton = new PressableSprite(23.5f, 295, TextureRegistry.getRegion("b_buy.png"), RGame.vertexBufferObjectManager);

    buyButton.setX(width * 0.5f - buyButton.getWidth() * 0.5f);
    attachChild(packImage);
    attachChild(packNameText);
    attachChild(amountText);
    attachChild(priceText);
    attachChild(bonusText);
    attachChild(buyButton);
  }

  /**
   * Restores the stored listener after clearListener, without the caller passing it again.
   */
  public void applyListener() {
    buyButton.setListener(buttonListener);
  }

  public void setListener(PressListener pListener) {
    buttonListener = pListener;
    buyButton.setListener(buttonListener);
  }

  public void setData(String pName, int pCoins, int pGems, float pPrice, int pBonus, String pRegion) {
    coinAmount = pCoins;
    gemAmount = pGems;
    price = pPrice;
    packNameText.setText(pName);
    packNameText.setX(getWidth() * 0.5f - 5 - packNameText.getWidth() * 0.5f);
    // A positive coin count wins. Otherwise the gem count is shown and the same icon sprite
    // switches to the gem texture; for example, coins 0 and gems 50 shows 50 beside gem.png.
    if (coinAmount > 0) {
      amountText.setText(UiUtils.formatThousands(coinAmount));
      coinIcon.setTextureRegion(TextureRegistry.getRegion("coin.png"));
    } else {
      amountText.setText(UiUtils.formatThousands(gemAmount));
      coinIcon.setTextureRegion(TextureRegistry.getRegion("gem.png"));
    }

    // A bonus of 20 reads (+20% FREE); zero or a negative value leaves the line empty.
    if (pBonus > 0) {
      bonusText.setText("(+" + pBonus + "% FREE)");
    } else {
      bonusText.setText("");
    }

    // Icon, a 10-pixel gap and the amount are centred as one group, so the texts must be set
    // before their widths are read. A card 300 wide with icon 40 and amount 80 gives widthSum 130,
    // icon x 85 and amount x 135.
    float widthSum = coinIcon.getWidth() + amountText.getWidth() + 10;

    coinIcon.setX(getWidth() * 0.5f - widthSum * 0.5f);
    amountText.setX(coinIcon.getX() + coinIcon.getWidth() + 10f);
    bonusText.setX(getWidth() * 0.5f - bonusText.getWidth() * 0.5f);
    packImage.setTextureRegion(TextureRegistry.getRegion(pRegion));
    packImage.setPosition(getWidth() * 0.5f - packImage.getWidth() * 0.5f, 130 - packImage.getHeight() * 0.5f);
    packImage.setAlpha(.8f);

    priceText.setText(UiUtils.joinUpper("$", price));
    priceText.setX(getWidth() * 0.5f - 5 - priceText.getWidth() * 0.5f);
  }

  public void registerTouchArea(Scene pScene) {
    pScene.registerTouchArea(buyButton);
  }

  public void clearListener() {
    buyButton.setListener((PressListener) null);
  }

  /**
   * Turns on dithering before the frame is drawn.
   */
  @Override
  protected void preDraw(GLState pGLState, Camera pCamera) {
    pGLState.enableDither();
    super.preDraw(pGLState, pCamera);
  }

  @Override
  public void setVisible(boolean pVisible) {
    super.setVisible(pVisible);
    // Stops updates of the card and its children while hidden; the four children below are also
    // toggled explicitly.
    setIgnoreUpdate(!pVisible);
    UiUtils.setEntityVisible(amountText, pVisible);
    UiUtils.setEntityVisible(priceText, pVisible);
    UiUtils.setEntityVisible(packImage, pVisible);
    UiUtils.setEntityVisible(buyButton, pVisible);
  }
}
