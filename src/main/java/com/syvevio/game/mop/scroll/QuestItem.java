/*
 * Draws one quest card on the quest frame texture: quest name, an optional level, a centred title,
 * progress as a percentage, the cost beside a coin icon, the value beside a gem icon, and a faint
 * picture picked from the cost. The constructor creates and attaches all children once. setData
 * refills every text from a Quest and recentres each row, so each text must change before its
 * width is used. Hiding the card stops its updates and hides the title.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;

public class QuestItem extends UncoloredSprite {
  /**
   * Capacity 100 with centre alignment; setData also centres the text block on the card.
   */
  private Text titleText = new Text(0, 0, FontCache.getFont("comic28.fnt"), "000000000000000", 100, new TextOptions(HorizontalAlign.CENTER),
      RGame.vertexBufferObjectManager);
  private Text nameText;
  private Text levelText;
  private Text percentText;
  private Text rewardText;
  private UncoloredSprite coinIcon;
  private Text gemText;
  private UncoloredSprite gemIcon;
  private TexturedSprite packImage;

  public QuestItem(float width) {
    super(0, 0, width, TextureRegistry.getRegion("quest_frame.png").getHeight(), TextureRegistry.getRegion("quest_frame.png"),
        RGame.vertexBufferObjectManager);
    titleText.setPosition(42, 100);

    // Capacities 20 and 10 limit the name and level text that setData can set.
    nameText = new Text(0, 25, FontCache.getFont("comic32.fnt"), "COIN PACK 1", 20, RGame.vertexBufferObjectManager);
    levelText = new Text(0, 50, FontCache.getFont("comic28.fnt"), "LV. 1", 10, RGame.vertexBufferObjectManager);
    percentText = new Text(0, 230, FontCache.getFont("comic36.fnt"), "100%", 10, RGame.vertexBufferObjectManager);
    rewardText = new Text(0, 275, FontCache.getFont("comic32.fnt"), "", 10, RGame.vertexBufferObjectManager);
    coinIcon = new UncoloredSprite(0, 275, TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);
    gemText = new Text(0, 310, FontCache.getFont("comic32.fnt"), "", 10, RGame.vertexBufferObjectManager);
    gemIcon = new UncoloredSprite(0, 310, TextureRegistry.getRegion("gem.png"), RGame.vertexBufferObjectManager);

    UiUtils.setColor(nameText, 0x462612);
    UiUtils.setColor(levelText, 0x462612);
    UiUtils.setColor(titleText, 0x462612);
    UiUtils.setColor(percentText, 0x462612);
    UiUtils.setColor(rewardText, 0x462612);
    UiUtils.setColor(gemText, 0x462612);

    packImage = new TexturedSprite(TextureRegistry.getRegion("coin_pack5.png"), RGame.vertexBufferObjectManager);
    packImage.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    packImage.setPosition(width * 0.5f - 5 - packImage.getWidth() * 0.5f, 155 - packImage.getHeight() * 0.5f);
    // The low alpha keeps the picture as a faint backdrop behind the texts.
    packImage.setAlpha(.2f);
    attachChild(packImage);

    attachChild(nameText);
    attachChild(levelText);
    attachChild(titleText);
    attachChild(percentText);
    attachChild(rewardText);
    attachChild(coinIcon);
    attachChild(gemText);
    attachChild(gemIcon);

  }

  public void setData(Quest pQuest) {
    // Name
    nameText.setText(UiUtils.joinUpper(pQuest.getName()));
    nameText.setX(getWidth() * 0.5f - 5 - nameText.getWidth() * 0.5f);

    // Level
    if (pQuest.getLevel() > 0) {
      // Only a positive level shows this line; zero or less hides it rather than showing LV. 0.
      UiUtils.setEntityVisible(levelText, true);
      levelText.setText("LV. " + pQuest.getLevel());
      UiUtils.centerTextX(levelText, getWidth());
    } else {
      UiUtils.setEntityVisible(levelText, false);

    }

    // Percent
    int progress = (pQuest.getProgress() * 100) / pQuest.getTarget();
    // The percentage is an integer truncated toward zero: progress 3 of target 8 gives 300 / 8 =
    // 37, shown as 37%.
    percentText.setText(progress + "%");
    Logger.verbose("QuestItem::setData() - pQuest.getId() = ", pQuest.getId(), " - pQuest.getProgress() = ", pQuest.getProgress(),
        " - pQuest.getTarget() = ", pQuest.getTarget());
    Logger.verbose("QuestItem::setData() - progress = ", progress);
    UiUtils.centerTextX(percentText, getWidth());

    // Name
    titleText.setText(pQuest.getFormattedName());
    UiUtils.centerTextX(titleText, getWidth());

    // Picture band by cost: below 5000 gives day2, below 10000 day3, below 15000 day4, and
    // anything else day5. A cost of 12000 picks day4.png.
    String region = "day5.png";

    if (pQuest.getCost() < 5000) {
      region = "day2.png";
    } else if (pQuest.getCost() < 10000) {
      region = "day3.png";
    } else if (pQuest.getCost() < 15000) {
      region = "day4.png";
    }

    // Reward
    rewardText.setText(UiUtils.formatThousands(pQuest.getCost()));
    gemText.setText(UiUtils.formatThousands(pQuest.getValue()));
    // Each icon and its text are centred as a group whose width is the icon width plus the text
    // width plus 20, with the text placed 10 pixels right of the icon. A card 300 wide with icon
    // 40 and text 60 gives widthSum 120, icon x 90 and text x 140.
    float widthSum = coinIcon.getWidth() + rewardText.getWidth() + 20;

    coinIcon.setX(getWidth() * 0.5f - widthSum * 0.5f);
    rewardText.setX(coinIcon.getX() + coinIcon.getWidth() + 10f);

    float widthSum2 = gemIcon.getWidth() + gemText.getWidth() + 20;

    gemIcon.setX(getWidth() * 0.5f - widthSum2 * 0.5f);
    gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 10f);
    // Position, blending and alpha are re-applied after the region swap, because the new region
    // may differ in size.
    packImage.setTextureRegion(TextureRegistry.getRegion(region));
    packImage.setPosition(getWidth() * 0.5f - 5 - packImage.getWidth() * 0.5f, 155 - packImage.getHeight() * 0.5f);
    packImage.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    packImage.setAlpha(.2f);

  }

  @Override
  protected void preDraw(GLState pGLState, Camera pCamera) {
    // Turns on dithering before the frame is drawn.
    pGLState.enableDither();
    super.preDraw(pGLState, pCamera);
  }

  @Override
  public void setVisible(boolean pVisible) {
    super.setVisible(pVisible);
    // Skips updates while hidden; among the children, only the title is hidden explicitly.
    setIgnoreUpdate(!pVisible);
    UiUtils.setEntityVisible(titleText, pVisible);
  }

}
