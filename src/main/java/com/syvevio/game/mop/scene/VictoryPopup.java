/*
 * Runs the end-of-battle results overlay. initLayout builds all sprites and texts once, and show
 * loads new numbers and resets the stage machine. Each frame, onManagedUpdate advances elapsed and
 * calls updateCounter, which interpolates the current stage's value. In the exp stage it calls
 * updateLevel, which fills the bar and opens a LevelUpDialog for every level crossed. When the
 * last stage ends the buttons appear, and onClose starts the reward chain. Counting pauses while
 * any child scene is open.
 */
package com.syvevio.game.mop.scene;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.content.Upgrade;
import com.syvevio.game.mop.hud.FillBar;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import java.util.LinkedList;
import java.util.Queue;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseSineOut;

/**
 * Post-battle overlay that counts up the totals in stages, then shows the buttons and one queued
 * reward at a time. Quest completions are queued here, and each DialogManager close calls onClose
 * to show the next reward.
 */
public class VictoryPopup extends OverlayScene implements Quest.CompletionListener, DialogManager.CloseCallback {

   private Rectangle overlay;
   private UncoloredSprite panel;
   private TexturedSprite victoryBanner;
   /**
    * Index 0 holds exp values, drawn beside the coin icon. Index 1 holds gold values, drawn beside
    * the gem icon.
    */
   private Text[] collectedTexts, awardTexts, totalTexts;
   private Text bonusText, levelText;
   private FillBar expBar;
   private PressableSprite replayButton, homeButton;

   /**
    * elapsed restarts at 0 for each stage. stageDuration is the length of the current stage in
    * seconds.
    */
   private float elapsed, stageDuration;
   private int collectedExp, collectedGold,
               awardExp, awardGold,
               totalExp, totalGold,
               bonusAmount, baseExp;
   /**
    * noReplay keeps the replay button hidden and centers the home button. victory gates the whole
    * reward chain in onClose.
    */
   private boolean noReplay, victory;

   /**
    * displayedExp is the exp value being animated, and level is derived from it. Both change only
    * through updateLevel.
    */
   private int displayedExp, level;

   /**
    * rewardSource is a single reward shown before any queued quest, then cleared.
    */
   private Upgrade rewardSource;
   /**
    * A FIFO of completed quests, created in initLayout. onComplete keeps duplicates out.
    */
   private Queue<Quest> pendingRewards;

   /* 0 -- 1 s: count up the coin total
    * 1 -- 0.5 s: count up the gem total
    * 2 -- 0.5-2 s: count down the exp bonus and level up
    * 3 or -1 -- idle */
   int stage;

   /**
    * Created once and reused for every level-up popup.
    */
   private LevelUpDialog rewardAnimator;

   public VictoryPopup() {
      setBackgroundEnabled(false);
      rewardAnimator = new LevelUpDialog();
   }

   private void updateCounter() {
      // t is the stage's progress fraction, clamped so a frame that overshoots the duration still
      // shows the exact total. Example: elapsed 0.5 of 1.0 with totalExp 2000 shows 1,000.
      float t = elapsed / stageDuration;
      if(t > 1.0f)
         t = 1.0f;

      switch(stage) {
      // coin total
      case 0:
         totalTexts[0].setText(UiUtils.formatThousands((int)(totalExp * t)));
         break;
      // gem total
      case 1:
         totalTexts[1].setText(UiUtils.formatThousands((int)(totalGold * t)));
         break;
      // bonus exp update
      case 2:
         // exp is the part of the bonus already moved into the bar. The label shows the remainder
         // counting down. Example: bonus 800 at t 0.25 gives exp 200, label "+ 600", and
         // displayedExp baseExp + 200.
         int exp = (int)(bonusAmount * t);
         bonusText.setText(UiUtils.joinUpper("+ ", bonusAmount - exp));
         displayedExp = baseExp + exp;
         updateLevel();
         break;
      }
   }

   private void updateLevel() {
      // At the cap of 60 the bar stays full and no level check runs.
      if(level >= 60) {
         expBar.setFill(1.0f);
         return;
      }

      boolean levelup;
      int requiredXp, previousLevelXp;
      // The threshold at level-1 is the exp needed to leave the current level, so level must be at
      // least 1 here or the index is negative.
      requiredXp = Hero.XP_THRESHOLDS[level - 1];
      // Only one level is gained per call. If a frame jumps past several thresholds, later frames
      // catch up one level each, and each one triggers its own reward popup.
      if(displayedExp >= requiredXp) {
         levelup = true;
         ++level;
         // Reaching 60 clamps the level and uses the last threshold as the bar target.
         if(level >= 60) {
            level = 60;
            requiredXp = Hero.XP_THRESHOLDS[Hero.XP_THRESHOLDS.length - 1];
            levelup = true;
         }
         else {
            requiredXp = Hero.XP_THRESHOLDS[level - 1];
         }
      }
      else {
         levelup = false;
      }

      // The lower bound of the bar is the previous level's threshold, or 0 at level 1.
      if(level >= 2) {
         previousLevelXp = Hero.XP_THRESHOLDS[level - 2];
      }
      else {
         previousLevelXp = 0;
      }

      // On a level-up the label is rewritten and recentered on x 355 before the reward popup
      // opens.
      if(levelup) {
         levelText.setText(UiUtils.joinUpper("LV. ", level));
         levelText.setX(355 - levelText.getWidth() * 0.5f);

         showLevelUpRewards();
      }

      // The fill is the fraction of the current level's span. Example: previous 1000, required
      // 2000 and displayedExp 1500 give 0.5.
      expBar.setFill((displayedExp * 1.0f - previousLevelXp) /
                     (requiredXp   * 1.0f - previousLevelXp));
   }

   private void showLevelUpRewards() {
      // Clearing first restarts the pulse on back-to-back level-ups instead of stacking scales.
      // The pulse grows 1 to 1.2 over 0.2 s and shrinks back over 0.4 s.
      levelText.clearEntityModifiers();
      levelText.registerEntityModifier(new SequenceEntityModifier(
               new ScaleModifier(0.2f, 1 , 1.2f, EaseSineOut.getInstance()),
               new ScaleModifier(0.4f, 1.2f, 1 , EaseSineOut.getInstance())));

      Hero hero = FleetManager.getInstance().getActiveStage();
      int current = hero.getCurrent();

      // Weapons, then passives, then equipment are tried in order, and the first non-null list is
      // used.
      Array<Unit> units = hero.getWeapons().getUnusedItems(current);
      if(units == null) {
         units = hero.getPassives().getUnusedItems(current);
      }
      if(units == null) {
         units = hero.getEquipment().getUnusedItems(current);
      }

      Unit newUnit1, newUnit2;
      UnitType newType;
      // Only when all three lists are null is a grid item looked up for the level instead of
      // units.
      if(units == null) {
         newType = hero.getGrid().findItemByLevel(current);
         newUnit1 = newUnit2 = null;
      }
      else {
         // At most two units are offered, and a missing or null slot becomes null.
         if(units.size > 0 && units.get(0) != null)
            newUnit1 = units.get(0);
         else
            newUnit1 = null;
         if(units.size > 1 && units.get(1) != null)
            newUnit2 = units.get(1);
         else
            newUnit2 = null;
         newType = null;
      }

      // Integer division sets the rewards. Example: current 5 gives coins (2+1)*1000 = 3000 and
      // gems 5/5+1 = 2.
      final int coins = (current / 2 + 1) * 1000;
      final int gems = current / 5 + 1;
      rewardAnimator.show(this, current, coins, gems, newUnit1, newUnit2, newType);
   }

   /**
    * Called when the counters finish and again whenever a DialogManager closes. Each call opens at
    * most one popup, so rewards chain one after another. A defeat shows none.
    */
   @Override
   public void onClose() {
      if(victory) {
         if(rewardSource != null) {
            // The single reward goes first and is cleared, so the next close moves on to the quest
            // queue.
            DialogManager.getInstance().showReward(rewardSource)
                         .showPopup(this, this, false);
            rewardSource = null;
         }
         else if(!pendingRewards.isEmpty()) {
            // Quests are taken in completion order and activated before their dialog is shown.
            Quest quest = pendingRewards.poll();
            quest.activate(true);
            DialogManager.getInstance().showQuestComplete(quest)
                         .showPopup(this, this, false);
         }
      }
   }

   @Override
   public void onComplete(Quest quest) {
      // The contains check stops a quest reported twice from producing two popups.
      if(!pendingRewards.contains(quest))
         pendingRewards.add(quest);
   }

   public void initLayout(final MainScene parent) {
      // The queue is created here, so initLayout must run before onComplete, onClose or handleBack
      // are used.
      pendingRewards = new LinkedList<Quest>();

      overlay = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight,
                              RGame.vertexBufferObjectManager);
      overlay.setColor(0, 0, 0);
      overlay.setAlpha(0.6f);
      attachChild(overlay);

      panel = new UncoloredSprite(0, 0, 713, 490,
               TextureRegistry.getRegion("bg_credit.png"),
            RGame.vertexBufferObjectManager);
      UiUtils.centerShape(panel, RGame.cameraWidth, RGame.cameraHeight);
      attachChild(panel);

      victoryBanner = new TexturedSprite(0, 0,
            TextureRegistry.getRegion("h_victory.png"),
            RGame.vertexBufferObjectManager);
      victoryBanner.setIgnoreUpdate(true);
      victoryBanner.setPosition(229, 47);
      panel.attachChild(victoryBanner);

      final UncoloredSprite expText = new UncoloredSprite(203, 124,
            TextureRegistry.getRegion("experience_progress1.png"),
            RGame.vertexBufferObjectManager);
      expText.setIgnoreUpdate(true);
      panel.attachChild(expText);

      // The FillBar gets its own deep copy of the region rather than the registry's instance.
      expBar = new FillBar(216, 137,
                           TextureRegistry.getRegion("exp_progress2.png").deepCopy(),
                           2, 0, RGame.vertexBufferObjectManager);
      panel.attachChild(expBar);
      expBar.setFill(0.5f);

      final Text text1, text2, text3;
      text1 = new Text(0, 0, FontCache.getFont("comic32.fnt"),
                       "COLLECTED:", RGame.vertexBufferObjectManager);
      // The labels are right-aligned so each one ends at x 336.
      text1.setPosition(336 - text1.getWidth(), 208);
      text1.setIgnoreUpdate(true);
      panel.attachChild(text1);

      text2 = new Text(0, 0, FontCache.getFont("comic32.fnt"),
                       "VICTORY AWARD:", RGame.vertexBufferObjectManager);
      text2.setPosition(336 - text2.getWidth(), 259);
      text2.setIgnoreUpdate(true);
      panel.attachChild(text2);

      text3 = new Text(0, 0, FontCache.getFont("comic32.fnt"),
                       "TOTAL:", RGame.vertexBufferObjectManager);
      text3.setPosition(336 - text3.getWidth(), 311);
      text3.setIgnoreUpdate(true);
      panel.attachChild(text3);

      UiUtils.setColor((Entity) text1, 4597266);
      UiUtils.setColor((Entity) text2, 4597266);
      UiUtils.setColor((Entity) text3, 4597266);

      // rows are the y positions of the collected, award and total lines. cols are the x positions
      // of the exp and gold values.
      final int[] rows = new int[]{208, 259, 311};
      final int[] cols = new int[]{400, 550};
      for(int i = 0; i < 3; ++i) {
         final UncoloredSprite icon = new UncoloredSprite(0, 0,
               TextureRegistry.getRegion("coin.png"),
               RGame.vertexBufferObjectManager);
         icon.setIgnoreUpdate(true);
         icon.setPosition(360, rows[i]);
         panel.attachChild(icon);

         final UncoloredSprite icon2 = new UncoloredSprite(0, 0,
               TextureRegistry.getRegion("gem.png"),
               RGame.vertexBufferObjectManager);
         icon2.setIgnoreUpdate(true);
         icon2.setPosition(510, rows[i]);
         panel.attachChild(icon2);
      }

      // The placeholder string and capacity of 20 reserve room for every level label.
      levelText = new Text(0, 130.5f,
            FontCache.getFont("comic32.fnt"),
            "LV. 0123456789", 20, RGame.vertexBufferObjectManager);
      panel.attachChild(levelText);

      collectedTexts = new Text[2];
      awardTexts     = new Text[2];
      totalTexts     = new Text[2];
      for(int i = 0; i < 2; ++i) {
         // Each value text holds at most 10 characters, so a formatted number must fit in that
         // length.
         collectedTexts[i] = new Text(0, 0,
               FontCache.getFont("comic32.fnt"), "123", 10, RGame.vertexBufferObjectManager);
         collectedTexts[i].setPosition(cols[i], rows[0]);
         panel.attachChild(collectedTexts[i]);

         awardTexts[i] = new Text(0, 0,
               FontCache.getFont("comic32.fnt"), "123", 10, RGame.vertexBufferObjectManager);
         awardTexts[i].setPosition(cols[i], rows[1]);
         panel.attachChild(awardTexts[i]);

         totalTexts[i] = new Text(0, 0,
               FontCache.getFont("comic32.fnt"), "123", 10, RGame.vertexBufferObjectManager);
         totalTexts[i].setPosition(cols[i], rows[2]);
         panel.attachChild(totalTexts[i]);

         UiUtils.setColor((Entity) collectedTexts[i], 4597266);
         UiUtils.setColor((Entity) awardTexts[i], 4597266);
         UiUtils.setColor((Entity) totalTexts[i], 4597266);
      }

      bonusText = new Text(520, 130,
            FontCache.getFont("comic32.fnt"),
            "123", 10, RGame.vertexBufferObjectManager);
      panel.attachChild(bonusText);

      UiUtils.setColor((Entity) bonusText, 4597266);

      replayButton = new PressableSprite(163, 357,
            TextureRegistry.getRegion("b_replay.png"),
            RGame.vertexBufferObjectManager);
      replayButton.setSoundId(34);
      replayButton.setX(panel.getWidth() * 0.5f - 100 - replayButton.getWidth() * 0.5f);
      replayButton.attachToScene(panel, this);
      // Both buttons stay hidden until the counting stages finish.
      UiUtils.setEntityVisible(replayButton, false);
      replayButton.setListener(new LevelSelectListener(this, parent));

      homeButton = new PressableSprite(364, 357,
            TextureRegistry.getRegion("b_home.png"),
            RGame.vertexBufferObjectManager);
      homeButton.setX(panel.getWidth() * 0.5f + 100 - homeButton.getWidth() * 0.5f);
      homeButton.attachToScene(panel, this);
      UiUtils.setEntityVisible(homeButton, false);
      homeButton.setListener(new SceneCloseListener(this, parent));
   }

   public void show(final Scene parent, Upgrade reward,
                    int collectedExp, int collectedGold,
                    int awardExp, int awardGold,
                    int bonusXp, int baseXp,
                    boolean victory, boolean noReplay) {
      // Stage -1 keeps onManagedUpdate idle while the fields below are being refilled.
      stage = -1;

      this.noReplay = noReplay;
      this.victory = victory;
      if(victory) {
         victoryBanner.setTextureRegion(TextureRegistry.getRegion("h_victory.png"));
         if(noReplay) {
            // With noReplay the home button is centered alone. The replay button stays hidden
            // because the last stage skips showing it.
            homeButton.setX(panel.getWidth() * 0.5f - homeButton.getWidth() * 0.5f);
         }
         else {
            replayButton.setX(panel.getWidth() * 0.5f - 100 - replayButton.getWidth() * 0.5f);
            homeButton  .setX(panel.getWidth() * 0.5f + 100 - homeButton.getWidth() * 0.5f);
         }
      }
      else {
         // A defeat always uses the two-button layout. The visibility of the replay button still
         // follows noReplay.
         replayButton.setX(panel.getWidth() * 0.5f - 100 - replayButton.getWidth() * 0.5f);
         homeButton  .setX(panel.getWidth() * 0.5f + 100 - homeButton.getWidth() * 0.5f);
         victoryBanner.setTextureRegion(TextureRegistry.getRegion("h_defeat.png"));
      }
      victoryBanner.setX(panel.getWidth() * 0.5f - victoryBanner.getWidth() * 0.5f);

      // Showing before the fields are set is harmless because counting cannot start until stage
      // becomes 0 below.
      super.showOn(parent, true);

      rewardSource = reward;
      this.collectedExp  = collectedExp;
      this.collectedGold = collectedGold;
      this.awardExp  = awardExp;
      this.awardGold = awardGold;
      this.bonusAmount = bonusXp;
      totalExp  = this.collectedExp  + this.awardExp;
      totalGold = this.collectedGold + this.awardGold;
      baseExp = baseXp;

      stageDuration = 1.0f;

      collectedTexts[0].setText(UiUtils.formatThousands(this.collectedExp));
      collectedTexts[1].setText(UiUtils.formatThousands(this.collectedGold));

      awardTexts[0].setText(UiUtils.formatThousands(this.awardExp));
      awardTexts[1].setText(UiUtils.formatThousands(this.awardGold));

      // A zero bonus hides the label. Stage 2 still runs for its minimum of 0.5 s.
      if(bonusAmount == 0) {
         bonusText.setVisible(false);
         bonusText.setIgnoreUpdate(true);
      }
      else {
         bonusText.setText("+ "+bonusAmount);
         bonusText.setVisible(true);
         bonusText.setIgnoreUpdate(false);
      }

      // the total values start from 0 and go up
      totalTexts[0].setText("0");
      totalTexts[1].setText("0");

      displayedExp = baseExp;
      // The starting level comes from baseExp, and updateLevel sets the initial bar fill for it.
      level = Hero.levelForXp(displayedExp);
      updateLevel();
      levelText.setText(UiUtils.joinUpper("LV. ", level));
      levelText.setX(355 - levelText.getWidth() * 0.5f);

      panel.setVisible(true);
      overlay.setVisible(true);

      // Counting starts on the next update from a fresh stage 0.
      stage = 0;
      elapsed = 0;

      // Leftover modifiers and visibility from a previous showing are cleared so the buttons
      // reappear only after counting.
      replayButton.clearEntityModifiers();
      homeButton  .clearEntityModifiers();
      UiUtils.setEntityVisible(homeButton, false);
      UiUtils.setEntityVisible(replayButton, false);
   }

   public void handleBack(MainScene parent) {
      // When a dialog is open, back goes to its deepest nested child scene.
      if(hasChildScene()) {
         Scene scene = getChildScene();
         while(scene.hasChildScene()) {
            scene = scene.getChildScene();
         }
         scene.back();
      }
      else if(homeButton.isVisible() && rewardSource == null && pendingRewards.isEmpty()) {
         stage = -1;
         parent.setScene(9);
      }
   }

   @Override
   public void onManagedUpdate(final float dt) {
      super.onManagedUpdate(dt);
      // Updates stop while a reward dialog is open and stay idle once stage is outside 0 to 2.
      if(hasChildScene() || stage < 0 || stage >= 3)
         return;

      elapsed += dt;
      updateCounter();

      // On each stage end the next duration is chosen. Stage 2 lasts bonusAmount * 0.001 s,
      // clamped to 0.5 to 2 s. Example: a bonus of 1200 gives 1.2 s, 100 gives 0.5 s and 5000
      // gives 2 s.
      if(elapsed >= stageDuration) {
         ++stage;
         if(stage == 1) {
            stageDuration = 0.5f;
         }
         else if(stage == 2) {
            stageDuration = bonusAmount * 0.001f;
            if(stageDuration > 2.0f)
               stageDuration = 2.0f;
            else if(stageDuration < 0.5f)
               stageDuration = 0.5f;
         }
         else {
            // Here stage has become 3, so the counting stages are over.
            if(!noReplay) {
               UiUtils.setEntityVisible(replayButton, true);
            }
            UiUtils.setEntityVisible(homeButton, true);
            homeButton.registerIn(this);

            // This first call starts the reward chain, and each closing dialog continues it.
            onClose();
         }
         // Any time left over from the last frame is dropped, not carried into the next stage.
         elapsed = 0;
      }
   }
}
