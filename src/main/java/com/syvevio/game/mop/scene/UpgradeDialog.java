/*
 * A dimmed overlay that shows one unit type's stats and lets the player train it to the next level
 * or recruit another. buildLayout creates the sprites, three buttons and sixteen text labels once.
 * show stores the hero, parent view and unit, then calls refresh, which fills the labels and
 * toggles buttons for the chosen mode. refresh also sets the package field cost, which
 * BuyClickListener reads. After a confirmed training, BuyConfirmListener raises the unit's level,
 * sets needsRefresh and calls refresh again. back uses that flag to refresh the crew panel once
 * before closing. buildLayout must run before show, and show before refresh or back.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.captain.equip.CrewScreen;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.CrewModelView;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;

public class UpgradeDialog extends OverlayScene implements Quest.CompletionListener {
  /**
   * refresh treats MODE_TRAIN as training and every other value as recruiting.
   */
  public static final int MODE_RECRUIT = 0;
  public static final int MODE_TRAIN = 2;

  /**
   * Indices into labels. Slots 0 to 3 hold fixed captions; COUNT_SLOT (15) is the last index of
   * the 16-element array.
   */
  private static final int DAMAGE_LABEL_SLOT = 0;
  private static final int HEALTH_LABEL_SLOT = 1;
  private static final int ARMOR_LABEL_SLOT = 2;
  private static final int ATT_SPEED_LABEL_SLOT = 3;
  private static final int LEVEL_SLOT = 4;
  private static final int DAMAGE_VALUE_SLOT = 5;
  private static final int NEXT_DAMAGE_SLOT = 6;
  private static final int HEALTH_VALUE_SLOT = 7;
  private static final int NEXT_HEALTH_SLOT = 8;
  private static final int ARMOR_VALUE_SLOT = 9;
  private static final int NEXT_ARMOR_SLOT = 10;
  private static final int ATT_SPEED_VALUE_SLOT = 11;
  private static final int NEXT_ATT_SPEED_SLOT = 12;
  private static final int COST_SLOT = 13;
  private static final int TITLE_SLOT = 14;
  private static final int COUNT_SLOT = 15;

  /**
   * Set by refresh in both modes: the next-level training price or the recruit price.
   */
  int cost;
  private TexturedSprite header;
  private UncoloredSprite coinIcon;

  /**
   * Set by show; ShowRecruitListener calls promptPurchase on it.
   */
  CrewModelView parent;

  private UncoloredSprite background;

  private CrewScreen controller;

  private PressableSprite trainButton;
  private PressableSprite closeButton;
  private PressableSprite recruitButton;
  private CharacterSprite unitView;
  UnitType unit;
  private Hero player;
  private Text[] labels;
  /**
   * Set true after a confirmed training; back consumes it and clears it.
   */
  boolean needsRefresh;

  /**
   * Creates a new dialog, but waits until {@link #buildLayout(CrewScreen)} to install GUI elements.
   */
  public UpgradeDialog() {
    setBackgroundEnabled(false);
    needsRefresh = false;

  }

  /**
   * Rewrites every label that depends on unit, then picks the train or recruit layout. Needs unit
   * and player, so it runs only after show.
   */
  void refresh(int type) {
    labels[LEVEL_SLOT].setText("LV. " + unit.getCurrent());
    labels[DAMAGE_VALUE_SLOT].setText("" + unit.getBaseAttack());
    labels[HEALTH_VALUE_SLOT].setText("" + unit.getMorale());
    labels[ARMOR_VALUE_SLOT].setText("" + unit.getRoundedRate());
    labels[ATT_SPEED_VALUE_SLOT].setText("" + unit.getTurnDelay());
    labels[TITLE_SLOT].setText(unit.getName());
    // The title is centred on x 132 above the portrait, 60 px higher than the top of its body
    // (position minus body height).
    labels[TITLE_SLOT].setPosition(132 - labels[TITLE_SLOT].getWidth() * 0.5f, unitView.getPositionY() - unitView.getBodyHeight() - 60);
    // The level line is centred on the same x, 25 px below the title.
    labels[LEVEL_SLOT].setPosition(132 - labels[LEVEL_SLOT].getWidth() * 0.5f, labels[TITLE_SLOT].getY() + 25);
    labels[COUNT_SLOT].setText("" + player.getCrewInventory().getCount(unit.getRange()));
    if (type == MODE_TRAIN) {
      header.setTextureRegion(TextureRegistry.getRegion("h_training.png"));
      // Centring is redone after each texture swap because header regions may differ in width.
      UiUtils.centerX(header, background.getWidth());
      // this is training mode
      UiUtils.setEntityVisible(recruitButton, false);
      // if the unit isn't maxed, show the train button and how much
      // it's going to cost
      if (unit.isFull() == false) {
        // The button is re-enabled and retextured every time because an earlier maxed-out refresh
        // may have disabled it.
        trainButton.setEnabled(true);
        trainButton.setTextureRegion(TextureRegistry.getRegion("b_train2.png"));
        trainButton.setX(background.getWidth() * 0.5f - trainButton.getWidth() * 0.5f);
        UiUtils.setEntityVisible(labels[NEXT_DAMAGE_SLOT], true);
        UiUtils.setEntityVisible(labels[NEXT_HEALTH_SLOT], true);
        UiUtils.setEntityVisible(labels[NEXT_ARMOR_SLOT], true);
        UiUtils.setEntityVisible(labels[NEXT_ATT_SPEED_SLOT], true);
        UiUtils.setEntityVisible(labels[COST_SLOT], true);
        UiUtils.setEntityVisible(coinIcon, true);
        UiUtils.setEntityVisible(trainButton, true);

        // A copy is levelled up so the next-level column can be filled without changing the shown
        // unit; for example, level 3 shows level-4 stats in this column.
        UnitType workingCopy = unit.copy();
        workingCopy.setCurrent(unit.getCurrent() + 1);
        labels[NEXT_DAMAGE_SLOT].setText("" + workingCopy.getBaseAttack());
        labels[NEXT_HEALTH_SLOT].setText("" + workingCopy.getMorale());
        labels[NEXT_ARMOR_SLOT].setText("" + workingCopy.getRoundedRate());
        labels[NEXT_ATT_SPEED_SLOT].setText("" + workingCopy.getTurnDelay());

        // calculate how many ships of this type we have
        int boatCount = 0;
        // Counts grid cells holding a unit of the same range; null cells are skipped.
        UnitType[][] boatTypes = player.getGrid().getGrid();
        for (int y = 0; y < boatTypes.length; y++) {
          for (int x = 0; x < boatTypes[y].length; x++) {
            if (boatTypes[y][x] != null && boatTypes[y][x].getRange() == unit.getRange()) {
              boatCount++;
            }
          }
        }
        // plus the player's stored count of this type
        int stableCount = player.getCrewInventory().getCount(unit.getRange());

        // For example, 2 on the grid plus 1 stored gives 3, which unit.update turns into the
        // training price.
        int total = boatCount + stableCount;

        cost = unit.update(total);

        labels[COST_SLOT].setText(UiUtils.formatThousands(cost));
        // align the cost label and coin image
        float v = coinIcon.getWidth() + labels[COST_SLOT].getWidth() + 20;
        coinIcon.setX(background.getWidth() * 0.5f - v * 0.5f);
        labels[COST_SLOT].setX(coinIcon.getX() + coinIcon.getWidth() + 10);
      } else {
        // boat is maxed out, disable button and show a maxed out
        // message
        trainButton.setEnabled(false);
        // When maxed, the button stays visible but disabled with another texture, and the
        // next-level column, price and coin are hidden.
        trainButton.setTextureRegion(TextureRegistry.getRegion("b_max_upgrade.png"));
        trainButton.setX(background.getWidth() * 0.5f - trainButton.getWidth() * 0.5f);

        UiUtils.setEntityVisible(labels[NEXT_DAMAGE_SLOT], false);
        UiUtils.setEntityVisible(labels[NEXT_HEALTH_SLOT], false);
        UiUtils.setEntityVisible(labels[NEXT_ARMOR_SLOT], false);
        UiUtils.setEntityVisible(labels[NEXT_ATT_SPEED_SLOT], false);
        UiUtils.setEntityVisible(labels[COST_SLOT], false);
        UiUtils.setEntityVisible(coinIcon, false);
        UiUtils.setEntityVisible(trainButton, true);

      }
    } else {
      // Recruit mode: the training button and the next-level column are hidden.
      header.setTextureRegion(TextureRegistry.getRegion("h_recruitment.png"));
      UiUtils.centerX(header, background.getWidth());
      // this is buying mode to purchase another one of
      // these ships
      // enable the buy button
      UiUtils.setEntityVisible(recruitButton, true);
      UiUtils.setEntityVisible(coinIcon, true);
      UiUtils.setEntityVisible(trainButton, false);
      UiUtils.setEntityVisible(labels[NEXT_DAMAGE_SLOT], false);
      UiUtils.setEntityVisible(labels[NEXT_HEALTH_SLOT], false);
      UiUtils.setEntityVisible(labels[NEXT_ARMOR_SLOT], false);
      UiUtils.setEntityVisible(labels[NEXT_ATT_SPEED_SLOT], false);

      // make sure we don't already own the max number of this type
      if (player.getCrewInventory().getCount(unit.getRange()) + player.getGrid().countItem(unit.getRange()) >= unit.getRange2()) {
        // disable the buy button
        recruitButton.setEnabled(false);
        recruitButton.setTextureRegion(TextureRegistry.getRegion("b_empty.png"));
        recruitButton.setX(background.getWidth() * 0.5f - recruitButton.getWidth() * 0.5f);
        UiUtils.setEntityVisible(coinIcon, false);
        UiUtils.setEntityVisible(labels[COST_SLOT], false);

      } else {
        // re-enable the buy button if we were disabled before
        recruitButton.setTextureRegion(TextureRegistry.getRegion("b_hire.png"));
        recruitButton.setX(background.getWidth() * 0.5f - recruitButton.getWidth() * 0.5f);
        UiUtils.setEntityVisible(recruitButton, true);
        // The same button instance serves every show, so a button disabled by an earlier capped
        // unit must be re-enabled here.
        recruitButton.setEnabled(true);

        UiUtils.setEntityVisible(coinIcon, true);
        // show how much it will cost to buy
        UiUtils.setEntityVisible(labels[COST_SLOT], true);
      }
      // set the amount of money it's going to take to buy one of these
      // ships
      cost = unit.getUpgradeBase();
      labels[COST_SLOT].setText(UiUtils.formatThousands(cost));
      // align the cost label and coin image
      float v = coinIcon.getWidth() + labels[COST_SLOT].getWidth() + 20;
      coinIcon.setX(background.getWidth() * 0.5f - v * 0.5f);
      labels[COST_SLOT].setX(coinIcon.getX() + coinIcon.getWidth() + 10);
    }
  }
  
  @Override
  public void onComplete(Quest finished) {
    // A completed quest opens its dialog on top of this dialog.
    DialogManager.getInstance().showQuestComplete(finished).showOn(this, false);
  }

  /**
   * Builds all children once and keeps screen for back to use. Every element is attached to the
   * 700x482 panel and positioned in its coordinates.
   */
  public void buildLayout(final CrewScreen screen) {
    controller = screen;
    final Rectangle d = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
    d.setColor(0, 0, 0);
    d.setAlpha(0.7f);
    attachChild(d);
    background = new UncoloredSprite(0, 0, 700, 482, TextureRegistry.getRegion("bg_credit.png"),
      RGame.vertexBufferObjectManager);
    UiUtils.centerShape(background, RGame.cameraWidth, RGame.cameraHeight);
    attachChild(background);

    header = new TexturedSprite(TextureRegistry.getRegion("h_training.png"), RGame.vertexBufferObjectManager);
    header.setPosition(background.getWidth() * 0.5f - header.getWidth() * 0.5f, 42);
    header.setIgnoreUpdate(true);
    background.attachChild(header);

    // The train and recruit buttons share one spot; refresh shows only the one that fits the mode.
    trainButton = new PressableSprite(248, 348, TextureRegistry.getRegion("b_train.png"),
      RGame.vertexBufferObjectManager);
    trainButton.setX(background.getWidth() * 0.5f - trainButton.getWidth() * 0.5f);

    recruitButton = new PressableSprite(248, 348, TextureRegistry.getRegion("b_recruit.png"),
      RGame.vertexBufferObjectManager);
    recruitButton.setX(background.getWidth() * 0.5f - recruitButton.getWidth() * 0.5f);

    closeButton = new PressableSprite(548, 28, TextureRegistry.getRegion("b_close2.png"),
      RGame.vertexBufferObjectManager);
    // Keeps the close button 38 px inside the panel's right edge: x = 700 - width - 38.
    closeButton.setX(background.getWidth() - closeButton.getWidth() - 38);
    trainButton.attachToScene(background, this);
    recruitButton.attachToScene(background, this);
    closeButton.attachToScene(background, this);

    recruitButton.setSoundId(43);
    recruitButton.setListener(new ShowRecruitListener(this));

    trainButton.setSoundId(43);
    trainButton.setListener(new BuyClickListener(this));

    closeButton.setListener(new UpgradeCloseListener(this));

    // The portrait starts from the first entry of the library; show replaces its animation with
    // the unit's own data.
    PortraitSprite portraitSprite = new PortraitSprite(background,
      TextureRegistry.getLibrary("pack_0.xml").get(0), RGame.vertexBufferObjectManager);
    unitView = new CharacterSprite(portraitSprite);
    unitView.setPosition(120, 330);
    background.attachChild(unitView);
    unitView.setFlippedHorizontal(true);
    // One label per slot constant, 16 in all.
    labels = new Text[16];
    for (int i = 0; i < labels.length; i++) {
      // The last constructor argument caps how many characters a label can later hold: 30 for the
      // title and price, 3 for the count, 10 for the rest.
      if (i == TITLE_SLOT || i == COST_SLOT) {
        labels[i] = new Text(58, 41, FontCache.getFont("comic36.fnt"), "",
          30, RGame.vertexBufferObjectManager);
      } else if (i == COUNT_SLOT) {
        labels[i] = new Text(58, 41, FontCache.getFont("comic48.fnt"), "",
          3, RGame.vertexBufferObjectManager);
      } else {
        labels[i] = new Text(58, 41, FontCache.getFont("comic32.fnt"), "", 10,
          RGame.vertexBufferObjectManager);
      }
      UiUtils.setColor((Entity) labels[i], 0x462612);
      // The high z-index, applied by sortChildren below, draws the labels above the portrait and
      // buttons.
      labels[i].setZIndex(500);
      background.attachChild(labels[i]);
    }
    background.sortChildren();

    labels[DAMAGE_LABEL_SLOT].setText("DAMAGE");
    labels[HEALTH_LABEL_SLOT].setText("HEALTH");
    labels[ARMOR_LABEL_SLOT].setText("ARMOR");
    labels[ATT_SPEED_LABEL_SLOT].setText("ATT SPEED");
    // Only the four captions above keep their text; refresh overwrites the level, value and price
    // slots.
    labels[LEVEL_SLOT].setText("LVL 0");
    labels[DAMAGE_VALUE_SLOT].setText("0");
    labels[NEXT_DAMAGE_SLOT].setText("1");
    labels[HEALTH_VALUE_SLOT].setText("2");
    labels[NEXT_HEALTH_SLOT].setText("3");
    labels[COST_SLOT].setText("4");

    // position text

    labels[HEALTH_LABEL_SLOT].setPosition(285, 141);
    labels[DAMAGE_LABEL_SLOT].setPosition(287, 181);
    labels[ARMOR_LABEL_SLOT].setPosition(287, 221);
    labels[ATT_SPEED_LABEL_SLOT].setPosition(287, 261);
    labels[LEVEL_SLOT].setPosition(386, 130);
    labels[HEALTH_VALUE_SLOT].setPosition(465, 141);
    labels[DAMAGE_VALUE_SLOT].setPosition(465, 181);
    labels[ARMOR_VALUE_SLOT].setPosition(465, 221);
    labels[ATT_SPEED_VALUE_SLOT].setPosition(465, 261);
    labels[NEXT_HEALTH_SLOT].setPosition(545, 141);
    labels[NEXT_DAMAGE_SLOT].setPosition(545, 181);
    labels[NEXT_ARMOR_SLOT].setPosition(545, 221);
    labels[NEXT_ATT_SPEED_SLOT].setPosition(545, 261);
    // Subtracting the height puts the count label's bottom edge at y 340.
    labels[COUNT_SLOT].setPosition(182, 340 - labels[COUNT_SLOT].getHeight());
    labels[COST_SLOT].setPosition(300, 310);

    // The next-level column gets its own colour, while the price keeps the colour every label
    // received in the loop.
    UiUtils.setColor((Entity) labels[NEXT_DAMAGE_SLOT], 0x049604);
    UiUtils.setColor((Entity) labels[NEXT_HEALTH_SLOT], 0x049604);
    UiUtils.setColor((Entity) labels[NEXT_ARMOR_SLOT], 0x049604);
    UiUtils.setColor((Entity) labels[NEXT_ATT_SPEED_SLOT], 0x049604);
    UiUtils.setColor((Entity) labels[COST_SLOT], 0x462612);

    // The coin's x is recomputed in refresh to sit beside the price label.
    coinIcon = new UncoloredSprite(262, 315, TextureRegistry.getRegion("coin.png"),
      RGame.vertexBufferObjectManager);
    coinIcon.setIgnoreUpdate(true);
    background.attachChild(coinIcon);

  }

  /**
   * Shows the dialog with the information of the given unit.
   *
   * @param entityScene
   *            The host {@link org.andengine.entity.scene.Scene} the dialog is shown on.
   * @param entityShip
   *            The particular {@link UnitType} model.
   * @param entityHero
   *            The player's {@link Hero} entity.
   * @param crewScreen
   *            The parent {@link CrewModelView}.
   * @param opt
   *            One of {@link UpgradeDialog#MODE_RECRUIT} or {@link UpgradeDialog#MODE_TRAIN}.
   */
  public void show(final Scene entityScene, final UnitType entityShip, final Hero entityHero,
    final CrewModelView crewScreen, final int opt) {
    // player and parent must be set before refresh runs; unit is set after showOn but still before
    // refresh reads it.
    player = entityHero;
    parent = crewScreen;
    showOn(entityScene, true);
    unit = entityShip;
    // The portrait loads this unit's animation data and starts its idle loop.
    unitView.setData(CharacterSprite.loadAnimationData(unit), null);
    unitView.playAnimation("idle");

    refresh(opt);
  }

  @Override
  public void back() {
    // The crew panel is refreshed at most once per close, however many trainings were confirmed.
    if (needsRefresh) {
      controller.getCrewPanel().refreshAll();
      needsRefresh = false;

    }
    // If any units of this type are stored, the deploy prompt appears before the dialog closes.
    if (player.getCrewInventory().getCount(unit.getRange()) > 0) {
      controller.showDeployPrompt();
    }
    super.back();
  }
}
