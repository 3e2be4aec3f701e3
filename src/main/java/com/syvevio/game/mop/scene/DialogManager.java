/*
 * Singleton popup overlay that fills one reward panel, of found treasure, a received item or a
 * completed quest, and then animates it in and out over a parent scene. Callers must call
 * createInstance first, then fill the panel with showQuestComplete or showReward, then present it
 * with showPopup or showOn. Filling acts on game state at once, before anything is drawn: treasure
 * and quest rewards are added to the active stage's crew set, and a received item is marked
 * purchased and locked. The background sprite carries both animations: its alpha reaches the
 * children through BackdropSprite, CloseButtonVisibilityListener hides the close button until the
 * opening ends, and PopupDismissListener leaves the scene and runs the CloseCallback once the
 * closing ends.
 */
package com.syvevio.game.mop.scene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Accessory;
import com.syvevio.game.mop.content.Equipment;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.Upgrade;
import com.syvevio.game.mop.content.Weapon;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class DialogManager extends OverlayScene {
    /**
     * These values match the literals assigned to mode: 0 in treasure mode, 1 in item mode and 2
     * after a quest is completed.
     */
    private static final int MODE_TREASURE = 0;
    private static final int MODE_ITEM = 1;
    private static final int MODE_QUEST_COMPLETE = 2;
    /**
     * Set only by createInstance, so getInstance returns null before that call; each further
     * createInstance builds a new layout and replaces the old instance.
     */
    private static DialogManager instance;
    /**
     * Package-private because BackdropSprite reads it to reach the panel's children.
     */
    Sprite background;
    private Sprite coinIcon;
    private Sprite gemIcon;
    private TexturedSprite questIcon;
    private TexturedSprite itemIcon;
    private Text titleText;
    private Text subtitleText;
    private Text descriptionText;
    private Text coinText;
    private Text gemText;
    private Text rewardsLabel;
    /**
     * Package-private because CloseButtonVisibilityListener toggles its visibility.
     */
    PressableSprite closeButton;
    private Rectangle dimmer;
    /**
     * Blocks a second hide while the closing animation runs; showPopup sets it back to false.
     */
    private boolean closing;
    /**
     * Amounts credited by the last treasure or quest fill; an item fill leaves them unchanged.
     */
    private int coins;
    private int gems;
    /**
     * May be null. It is read by PopupDismissListener after the closing animation.
     */
    CloseCallback callback;
    private int mode;
    private Quest quest;

    /**
     * The layout is built once per instance, and the show methods only change texts, regions,
     * visibility and positions.
     */
    private DialogManager() {
        this.buildLayout();
    }

    public static void createInstance() {
        instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * Every child position here is relative to the 715 by 492 background. Text capacity is fixed
     * at construction: 80 characters for the title, subtitle and description, 15 for each amount,
     * and 7 for the rewards label, which is exactly the length of REWARDS. Later setText calls
     * must fit these limits.
     */
    private void buildLayout() {
        this.setBackgroundEnabled(false);
        // A full-camera black rectangle at 70% opacity, attached before the panel so it draws
        // behind it; showPopup decides whether it is visible.
        this.dimmer = new Rectangle(0.0F, 0.0F, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
        this.dimmer.setColor(0.0F, 0.0F, 0.0F);
        this.dimmer.setAlpha(0.7F);
        this.attachChild(this.dimmer);
        // The dialog is passed in so the sprite's setAlpha can walk this.background's children;
        // the field is assigned only after the constructor returns.
        this.background = new BackdropSprite(this, 0.0F, 0.0F, 715.0F, 492.0F, TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);
        UiUtils.centerShape(this.background, RGame.cameraWidth, RGame.cameraHeight);
        // Standard alpha blending, repeated on each child so faded alpha blends.
        this.background.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.attachChild(this.background);
        this.questIcon = new TexturedSprite(0.0F, 0.0F, TextureRegistry.getRegion("h_quest_complete.png"), RGame.vertexBufferObjectManager);
        // Per-frame updates are skipped for the header icon, so modifiers registered on it would
        // not run; the 125 x here is replaced by centering in layoutElements.
        this.questIcon.setIgnoreUpdate(true);
        this.questIcon.setPosition(125.0F, 42.0F);
        this.questIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.questIcon);
        // Only the y of 105 for the title and 135 for the subtitle lasts, because layoutElements
        // recenters x after every fill.
        this.titleText = new Text(0.0F, 105.0F, FontCache.getFont("comic36.fnt"), "", 80, RGame.vertexBufferObjectManager);
        this.titleText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.titleText);
        this.subtitleText = new Text(0.0F, 135.0F, FontCache.getFont("comic48.fnt"), "", 80, RGame.vertexBufferObjectManager);
        this.subtitleText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.subtitleText);
        this.descriptionText = new Text(0.0F, 318.0F, FontCache.getFont("comic36.fnt"), "", 80, new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
        this.descriptionText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.descriptionText);
        // The region and position set here are replaced by showReward, and showQuestComplete hides
        // this icon.
        this.itemIcon = new TexturedSprite(TextureRegistry.getRegion("coin_pack5.png"), RGame.vertexBufferObjectManager);
        this.itemIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.itemIcon);
        this.coinText = new Text(280.0F, 318.0F, FontCache.getFont("comic36.fnt"), "TEST", 15, RGame.vertexBufferObjectManager);
        this.coinText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.coinText);
        this.gemText = new Text(438.0F, 318.0F, FontCache.getFont("comic36.fnt"), "TEST", 15, RGame.vertexBufferObjectManager);
        this.gemText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.gemText);
        // Starts at the same spot as gemText; layoutElements moves it to the left end of the
        // reward row.
        this.rewardsLabel = new Text(438.0F, 318.0F, FontCache.getFont("comic36.fnt"), "REWARDS", 7, RGame.vertexBufferObjectManager);
        this.rewardsLabel.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.rewardsLabel);
        this.coinIcon = new Sprite(234.0F, 324.0F, TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);
        this.coinIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.coinIcon);
        this.gemIcon = new Sprite(392.0F, 324.0F, TextureRegistry.getRegion("gem.png"), RGame.vertexBufferObjectManager);
        this.gemIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        this.background.attachChild(this.gemIcon);
        this.closeButton = new PressableSprite(0.0F, 0.0F, TextureRegistry.getRegion("b_close.png"), RGame.vertexBufferObjectManager);
        // Centred across the panel at y 365: with a 200-wide button, x = 715 * 0.5 - 200 * 0.5 =
        // 257.5.
        this.closeButton.setPosition(this.background.getWidth() * 0.5F - this.closeButton.getWidth() * 0.5F, 365.0F);
        this.closeButton.attachToScene(this.background, this);
        this.closeButton.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // A press goes through PopupCloseListener to hide.
        this.closeButton.setListener(new PopupCloseListener(this));
        // Hidden until the opening animation ends; CloseButtonVisibilityListener makes it visible.
        this.closeButton.setVisible(false);
        // One color value for all six texts; showReward gives descriptionText a different value,
        // and showQuestComplete sets it back.
        UiUtils.setColor(this.titleText, 4597266);
        UiUtils.setColor(this.subtitleText, 4597266);
        UiUtils.setColor(this.descriptionText, 4597266);
        UiUtils.setColor(this.coinText, 4597266);
        UiUtils.setColor(this.gemText, 4597266);
        UiUtils.setColor(this.rewardsLabel, 4597266);
    }

    /**
     * Must run after texts and visibility are set, since every position comes from current text
     * widths and from whether the rewards label is visible. The subtitle's width is read before
     * any scaling, and scale is reset to 1 first so a shrink from an earlier fill does not carry
     * over.
     */
    private void layoutElements() {
        float width = this.subtitleText.getWidth();
        this.questIcon.setX(this.background.getWidth() * 0.5F - this.questIcon.getWidth() * 0.5F);
        // Scaling around each text's centre keeps a shrunken heading centred where centerTextX
        // placed it.
        this.titleText.setScaleCenter(this.titleText.getWidth() / 2.0F, this.titleText.getHeight() / 2.0F);
        this.subtitleText.setScaleCenter(width / 2.0F, this.subtitleText.getHeight() / 2.0F);
        this.titleText.setScale(1.0F);
        this.subtitleText.setScale(1.0F);
        UiUtils.centerX(this.questIcon, this.background.getWidth());
        UiUtils.centerTextX(this.titleText, this.background.getWidth());
        UiUtils.centerTextX(this.subtitleText, this.background.getWidth());
        UiUtils.centerTextX(this.descriptionText, this.background.getWidth());
        // Shrink the headings when the subtitle is too wide for the panel
        if(width > 650.0F) {
            // Title and subtitle shrink by the same factor: a 780-wide subtitle gives 650 / 780 ≈
            // 0.83 for both.
            float coinWidth = 650.0F / width;
            this.titleText.setScale(coinWidth);
            this.subtitleText.setScale(coinWidth);
        }

        float coinWidth1;
        if(this.rewardsLabel.isVisible()) {
            // The 60 is the four gaps placed below and after it: 20 after the label, 10 after the
            // coin icon, 20 after the coin text and 10 after the gem icon. With widths of 150 for
            // the label, 40 for each icon and 80 for each amount, the total is 450, so the label
            // starts at 357.5 - 225 = 132.5.
            coinWidth1 = this.rewardsLabel.getWidth() + this.coinIcon.getWidth() + this.coinText.getWidth() + this.gemIcon.getWidth() + this.gemText.getWidth() + 60.0F;
            this.rewardsLabel.setX(this.background.getWidth() * 0.5F - coinWidth1 * 0.5F);
            this.coinIcon.setX(this.rewardsLabel.getX() + this.rewardsLabel.getWidth() + 20.0F);
        } else {
            // Without the label the gaps add up to 40, and the row starts at the coin icon.
            coinWidth1 = this.coinIcon.getWidth() + this.coinText.getWidth() + this.gemIcon.getWidth() + this.gemText.getWidth() + 40.0F;
            this.coinIcon.setX(this.background.getWidth() * 0.5F - coinWidth1 * 0.5F);
        }

        this.coinText.setX(this.coinIcon.getX() + this.coinIcon.getWidth() + 10.0F);
        this.gemIcon.setX(this.coinText.getX() + this.coinText.getWidth() + 20.0F);
        this.gemText.setX(this.gemIcon.getX() + this.gemIcon.getWidth() + 10.0F);
    }

    /**
     * The quest must be non-null, and each call credits its coins and gems to the active stage
     * again, so a quest passed twice is rewarded twice.
     */
    public DialogManager showQuestComplete(Quest quest) {
        this.mode = 2;
        this.quest = quest;
        this.questIcon.setTextureRegion(TextureRegistry.getRegion("h_quest_complete.png"));
        UiUtils.setEntityVisible(this.coinIcon, true);
        UiUtils.setEntityVisible(this.coinText, true);
        UiUtils.setEntityVisible(this.gemIcon, true);
        UiUtils.setEntityVisible(this.gemText, true);
        UiUtils.setEntityVisible(this.descriptionText, true);
        // Quest mode shows the reward row with its REWARDS label and hides the item icon.
        UiUtils.setEntityVisible(this.itemIcon, false);
        UiUtils.setEntityVisible(this.rewardsLabel, true);
        this.coins = quest.getCost();
        this.gems = quest.getValue();
        FleetManager.getInstance().getActiveStage().getCrewSet().addResources(this.coins, this.gems);
        this.titleText.setText("YOU\'VE COMPLETED");
        this.subtitleText.setText(UiUtils.joinUpper(new Object[]{quest.getLabel()}));
        // The description moves up to y 210 here, above the reward row at 318; item mode puts it
        // back at 318.
        this.descriptionText.setText(quest.getWrappedText(35));
        UiUtils.setColor(this.descriptionText, 4597266);
        this.descriptionText.setY(210.0F);
        this.coinText.setText(UiUtils.formatThousands(quest.getCost()));
        this.gemText.setText(UiUtils.formatThousands(quest.getValue()));
        this.layoutElements();
        return this;
    }

    /**
     * A null owner on the upgrade selects treasure mode; otherwise the owner is the item received.
     * The item icon shows and the REWARDS label hides in both cases.
     */
    public DialogManager showReward(Upgrade upgrade) {
        UiUtils.setEntityVisible(this.itemIcon, true);
        UiUtils.setEntityVisible(this.rewardsLabel, false);
        Unit item = upgrade.getOwner();
        StringBuffer buffer;
        int bonus;
        if(item != null) {
            this.mode = 1;
            this.questIcon.setTextureRegion(TextureRegistry.getRegion("h_treasure.png"));
            this.itemIcon.setTextureRegion(UiUtils.getItemRegion(item));
            int extraCoins;
            // Weapons are mirrored, tilted by -35 degrees and shifted 20 right of centre. Ids from
            // 200 up sit 10 lower: a 100-tall icon gets y = 260 - 50 = 210 instead of 200.
            if(item instanceof Weapon) {
                this.itemIcon.setFlippedHorizontal(true);
                if(item.getId() >= 200) {
                    this.itemIcon.setRotation(-35.0F);
                    this.itemIcon.setPosition(this.background.getWidth() * 0.5F - this.itemIcon.getWidth() * 0.5F + 20.0F, 260.0F - this.itemIcon.getHeight() * 0.5F);
                } else {
                    this.itemIcon.setRotation(-35.0F);
                    this.itemIcon.setPosition(this.background.getWidth() * 0.5F - this.itemIcon.getWidth() * 0.5F + 20.0F, 250.0F - this.itemIcon.getHeight() * 0.5F);
                }
            } else {
                this.itemIcon.setFlippedHorizontal(false);
                this.itemIcon.setPosition(this.background.getWidth() * 0.5F - this.itemIcon.getWidth() * 0.5F, 250.0F - this.itemIcon.getHeight() * 0.5F);
                this.itemIcon.setRotation(0.0F);
            }

            this.titleText.setText("YOU\'VE RECEIVED");
            this.subtitleText.setText("A " + item.getLabel());
            buffer = new StringBuffer("");
            if(item instanceof Weapon) {
                // The weapon with the same id in the active stage is marked purchased and locked,
                // and its id is passed to setShipFlag; nothing changes if the lookup returns null.
                Unit buyer = FleetManager.getInstance().getActiveStage().getWeapons().getItem(item.getId());
                if(buyer != null) {
                    buyer.setPurchased(true);
                    buyer.lock();
                    FleetManager.getInstance().setShipFlag(item.getId());
                }

                // Only positive stats appear, joined by " & ": hits 10, score 0 and rank 5 give
                // "CRIT: 10% & BASH: 5%".
                bonus = item.getHits();
                if(bonus > 0) {
                    buffer.append("CRIT: ");
                    buffer.append(bonus);
                    buffer.append("%");
                }

                extraCoins = item.getScore();
                if(extraCoins > 0) {
                    if(buffer.length() > 0) {
                        buffer.append(" & ");
                    }

                    buffer.append("CLEAVE: ");
                    buffer.append(extraCoins);
                    buffer.append("%");
                }

                int expBonus = item.getRank();
                if(expBonus > 0) {
                    if(buffer.length() > 0) {
                        buffer.append(" & ");
                    }

                    buffer.append("BASH: ");
                    buffer.append(expBonus);
                    buffer.append("%");
                }
            } else if(item instanceof Equipment) {
                // Same handling as for weapons, using the stage's passives list and setShipState.
                Unit buyer1 = FleetManager.getInstance().getActiveStage().getPassives().getItem(item.getId());
                if(buyer1 != null) {
                    buyer1.setPurchased(true);
                    buyer1.lock();
                    FleetManager.getInstance().setShipState(item.getId());
                }

                // Gold 8 and armor 2 give "DMG BLOCK: 8% & REGEN: 2HP/SEC".
                bonus = item.getGold();
                if(bonus > 0) {
                    buffer.append("DMG BLOCK: ");
                    buffer.append(bonus);
                    buffer.append("%");
                }

                extraCoins = item.getArmor();
                if(extraCoins > 0) {
                    if(buffer.length() > 0) {
                        buffer.append(" & ");
                    }

                    buffer.append("REGEN: ");
                    buffer.append(extraCoins);
                    buffer.append("HP/SEC");
                }
            } else if(item instanceof Accessory) {
                // Same handling again, using the stage's loadout and setShipCount.
                Unit buyer2 = FleetManager.getInstance().getActiveStage().getLoadout().getItem(item.getId());
                if(buyer2 != null) {
                    buyer2.setPurchased(true);
                    buyer2.lock();
                    FleetManager.getInstance().setShipCount(item.getId());
                }

                // Each positive accessory stat appends its own phrase directly after the text
                // before it.
                bonus = item.getHp();
                if(bonus > 0) {
                    buffer.append("");
                    buffer.append(bonus);
                    buffer.append("% EXTRA COINS FROM BATTLE");
                }

                extraCoins = item.getBonus();
                if(extraCoins > 0) {
                    buffer.append("");
                    buffer.append(extraCoins);
                    buffer.append("% INCREASED EXPERIENCE");
                }

                bonus = item.getReward();
                if(bonus > 0) {
                    buffer.append("");
                    buffer.append(bonus);
                    buffer.append("% MOVEMENT SPEED BONUS");
                }

                extraCoins = item.getMaxHp();
                if(extraCoins > 0) {
                    buffer.append("");
                    buffer.append(extraCoins);
                    buffer.append("% CHANCE TO DODGE DAMAGE");
                }

                extraCoins = item.getLives();
                if(extraCoins > 0) {
                    buffer.append("");
                    buffer.append(extraCoins);
                    buffer.append("% SKILL HAS NO COOLDOWN");
                }
            }

            // A Unit that is neither a Weapon, an Equipment nor an Accessory gets an empty
            // description and no purchase change.
            this.descriptionText.setText(buffer.toString());
            UiUtils.setColor(this.descriptionText, 15614006);
            // At 318 the description takes the place of the reward row, which is hidden in item
            // mode.
            this.descriptionText.setY(318.0F);
            UiUtils.setEntityVisible(this.coinIcon, false);
            UiUtils.setEntityVisible(this.coinText, false);
            UiUtils.setEntityVisible(this.gemIcon, false);
            UiUtils.setEntityVisible(this.gemText, false);
            UiUtils.setEntityVisible(this.descriptionText, true);
        } else {
            this.mode = 0;
            this.questIcon.setTextureRegion(TextureRegistry.getRegion("h_treasure.png"));
            UiUtils.setEntityVisible(this.coinIcon, true);
            UiUtils.setEntityVisible(this.coinText, true);
            UiUtils.setEntityVisible(this.gemIcon, true);
            UiUtils.setEntityVisible(this.gemText, true);
            UiUtils.setEntityVisible(this.descriptionText, false);
            this.titleText.setText("YOU\'VE FOUND");
            // Coins are drawn from 2x to 4x the upgrade's cursor x and gems from 1x to 2x its
            // cursor y, and both are credited at once: cursor x 3000 gives 6000 to 12000 coins,
            // and cursor y 5 gives 5 to 10 gems.
            this.coins = MathUtils.random(upgrade.getCursorX() * 2, upgrade.getCursorX() * 4);
            this.gems = MathUtils.random(upgrade.getCursorY(), upgrade.getCursorY() * 2);
            FleetManager.getInstance().getActiveStage().getCrewSet().addResources(this.coins, this.gems);
            // Treasure size is rated by total value, one gem counting as 1000 coins
            bonus = this.coins + this.gems * 1000;
            String coinWidth;
            // With 8000 coins and 7 gems the total is 15000, which gives the medium label and
            // day3.png; totals from 30000 to just under 50000 and any above that share day5.png
            // and differ only in the subtitle.
            if(bonus < 10000) {
                coinWidth = "day2.png";
                this.subtitleText.setText("A SMALL PIRATE TREASURE");
            } else if(bonus < 20000) {
                coinWidth = "day3.png";
                this.subtitleText.setText("A MEDIUM PIRATE TREASURE");
            } else if(bonus < 30000) {
                coinWidth = "day4.png";
                this.subtitleText.setText("A BIG PIRATE TREASURE");
            } else if(bonus < 50000) {
                this.subtitleText.setText("A HUGE PIRATE TREASURE");
                coinWidth = "day5.png";
            } else {
                this.subtitleText.setText("AN AMAZING PIRATE TREASURE");
                coinWidth = "day5.png";
            }

            this.itemIcon.setTextureRegion(TextureRegistry.getRegion(coinWidth));
            // The icon is placed after its region changes, because centring uses the new region's
            // size.
            this.itemIcon.setPosition(this.background.getWidth() * 0.5F - this.itemIcon.getWidth() * 0.5F, 250.0F - this.itemIcon.getHeight() * 0.5F);
            this.itemIcon.setFlippedHorizontal(false);
            this.itemIcon.setRotation(0.0F);
            this.coinText.setText(UiUtils.formatThousands(this.coins));
            this.gemText.setText(UiUtils.formatThousands(this.gems));
        }

        this.itemIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Runs last so the row formula sees the final label visibility and text widths.
        this.layoutElements();
        return this;
    }

    /**
     * When covered is false the dimmer is hidden and only the panel is shown.
     */
    public void showPopup(Scene parent, CloseCallback callback, boolean covered) {
        if(covered) {
            UiUtils.setEntityVisible(this.dimmer, true);
        } else {
            UiUtils.setEntityVisible(this.dimmer, false);
        }

        SoundManager.playSound(20);
        // Resetting the flag here lets hide run again for this showing.
        this.closing = false;

        // Over 0.3 s the panel shrinks from 2.5 to 1 with quad-in easing while alpha rises from 0
        // to 1. The listener on the parallel modifier hides the close button at its start and
        // shows it at its end.
        this.background.registerEntityModifier(new ParallelEntityModifier(new CloseButtonVisibilityListener(this), new ScaleModifier(0.3F, 2.5F, 1.0F, EaseQuadIn.getInstance()), new AlphaModifier(0.3F, 0.0F, 1.0F)));
        this.setX(UiUtils.cameraLeftFor(RGame.cameraWidth));
        // Replaced on each showing, so a callback from an earlier showing never fires for a later
        // one.
        this.callback = callback;
        // AndEngine's setChildScene flags are modal draw, update and touch: the parent keeps
        // drawing under the popup, but its updates and touches stop.
        parent.setChildScene(this, false, true, true);
    }

    @Override
    public void showOn(Scene parent, boolean dim) {
        // Shown this way, the popup has no close callback.
        this.showPopup(parent, (CloseCallback)null, dim);
    }

    /**
     * Only the first call while closing has any effect, so double presses start a single close.
     */
    public void hide() {
        if(!this.closing) {
            this.closing = true;
            // Stops an opening animation that is still running, so its finish can no longer make
            // the close button visible again.
            this.background.clearEntityModifiers();
            this.closeButton.setVisible(false);
            // Over 0.2 s the panel grows from 1 to 2.5 with quad-out easing while fading to 0;
            // PopupDismissListener acts when both parts end.
            this.background.registerEntityModifier(new ParallelEntityModifier(new PopupDismissListener(this), new ScaleModifier(0.2F, 1.0F, 2.5F, EaseQuadOut.getInstance()), new AlphaModifier(0.2F, 1.0F, 0.0F)));
        }

    }

    /**
     * Called after the closing animation ends and the popup has called back.
     */
    public interface CloseCallback {
        void onClose();
    }
}
