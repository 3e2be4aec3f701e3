/*
 * A single reusable overlay that either asks the player to confirm a coin and gem cost or explains
 * a shortfall. show first compares the costs with the gold and wood of the active hero's crew set.
 * If they suffice and confirmation is asked for, it lays out the cost row and the yes and no
 * buttons. If confirmation is not asked for, it spends at once and runs the callback without
 * displaying anything. On a shortfall it shows an oops message and records in pendingAction what
 * yes should do. ConfirmYesListener reads pendingAction, the costs, the parent scene and the
 * callback from the package-private fields.
 */
package com.syvevio.game.mop.scene;

import android.opengl.GLES20;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Resources;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class ConfirmDialog extends OverlayScene {
    private UncoloredSprite coinIcon;
    private UncoloredSprite gemIcon;
    private Text coinText;
    private Text gemText;
    private PressableSprite yesButton;
    private PressableSprite noButton;
    private TexturedSprite titleSprite;
    private Text messageText;
    private UncoloredSprite background;
    /**
     * Set by create, and lazily by getInstance; create always replaces it with a fresh dialog and
     * a newly built layout.
     */
    private static ConfirmDialog instance;
    /**
     * The costs, parent scene and callback hold the values from the latest show call, and
     * ConfirmYesListener reads them when yes is pressed.
     */
    int coinCost;
    int gemCost;
    Scene parentScene;
    /**
     * Holds one of the ACTION_ constants or -1. ConfirmYesListener switches on the literal values
     * 0, 1 and 2, so these numbers must stay in step with it.
     */
    int pendingAction;
    DialogManager.CloseCallback callback;
    private static final int ACTION_BUY_COIN = 0x00;
    private static final int ACTION_BUY_GEM = 0x01;
    private static final int ACTION_CONFIRM = 0x02;

    private ConfirmDialog() {
        // Defaults to confirming until show chooses an action.
        this.pendingAction = ACTION_CONFIRM;
        setBackgroundEnabled(false);
        buildLayout();
    }

    public static ConfirmDialog create() {
        instance = new ConfirmDialog();
        return instance;
    }

    public static ConfirmDialog getInstance() {
        if (instance == null) {
            return create();
        }
        return instance;
    }

    private void buildLayout() {
        attachDimmer(this);
        // The panel is 570 by 391 and centered on the camera. Every other element is its child, so
        // all coordinates below are relative to the panel.
        background = new UncoloredSprite(0.0f, 0.0f, 570.0f, 391.0f, TextureRegistry.getRegion("bg_credit.png"),
                RGame.vertexBufferObjectManager);
        background.setIgnoreUpdate(true);
        UiUtils.centerShape(background, RGame.cameraWidth, RGame.cameraHeight);
        attachChild(background);
        titleSprite = new TexturedSprite(194.0f, 52.0f, TextureRegistry.getRegion("t_sure.png"),
                RGame.vertexBufferObjectManager);
        titleSprite.setIgnoreUpdate(true);
        background.attachChild(titleSprite);
        // Capacity of 80 characters; show re-centers it after each setText.
        messageText = new Text(0.0f, 138.0f, FontCache.getFont("comic32.fnt"), "", 80, new TextOptions(HorizontalAlign.CENTER),
                RGame.vertexBufferObjectManager);
        background.attachChild(messageText);
        // Each cost text has a capacity of 15 characters, and its x is recomputed by show for
        // every layout.
        coinText = new Text(187.0f, 222.0f, FontCache.getFont("comic36.fnt"),
                "", 15, RGame.vertexBufferObjectManager);
        background.attachChild(coinText);
        gemText = new Text(379.0f, 222.0f, FontCache.getFont("comic36.fnt"), "",
                15, RGame.vertexBufferObjectManager);
        background.attachChild(gemText);
        coinIcon = new UncoloredSprite(234.0f, 225.0f, TextureRegistry.getRegion("coin.png"),
                RGame.vertexBufferObjectManager);
        coinIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        background.attachChild(coinIcon);
        gemIcon = new UncoloredSprite(392.0f, 225.0f, TextureRegistry.getRegion("gem.png"),
                RGame.vertexBufferObjectManager);
        gemIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        background.attachChild(gemIcon);
        UiUtils.setColor(messageText, 0x462612);
        UiUtils.setColor(coinText, 0x462612);
        UiUtils.setColor(gemText, 0x462612);
        yesButton = new PressableSprite(99.0f, 265.0f, TextureRegistry.getRegion("b_yes.png"),
                RGame.vertexBufferObjectManager);
        // Yes is centered 100 px left of the panel middle and no 100 px right of it, so on the
        // 570-wide panel their centers sit at x 185 and 385.
        yesButton.setX((background.getWidth() * 0.5f) - 100.0f - (yesButton.getWidth() * 0.5f));
        yesButton.attachToScene(background, this);
        yesButton.setListener(new ConfirmYesListener(this));
        noButton = new PressableSprite(310.0f, 265.0f, TextureRegistry.getRegion("b_no.png"),
                RGame.vertexBufferObjectManager);
        noButton.setX((background.getWidth() * 0.5f) + 100.0f - (noButton.getWidth() * 0.5f));
        noButton.attachToScene(background, this);
        noButton.setListener(new ConfirmNoListener(this));
    }

    /**
     * coins and gems are checked against gold and wood, and confirm chooses between displaying the
     * dialog and spending at once. The one instance is reused, so each branch sets its own title,
     * button textures, visibility, sound and positions rather than relying on an earlier call.
     */
    public void show(Scene parent, String message, int coins, int gems, boolean confirm, DialogManager.CloseCallback callback) {
        this.parentScene = parent;
        this.callback = callback;
        this.coinCost = coins;
        this.gemCost = gems;
        Resources resources = FleetManager.getInstance().getActiveStage().getCrewSet();
        // Example: gold 500 and coins 700 give remainingCoins -200, which leads to the shortfall
        // branch even when confirm is false.
        int remainingCoins = resources.getGold() - coins;
        int remainingGems = resources.getWood() - gems;
        if (remainingCoins >= 0 && remainingGems >= 0) {
            if (confirm) {
                titleSprite.setTextureRegion(TextureRegistry.getRegion("t_sure.png"));
                yesButton.setTextureRegion(TextureRegistry.getRegion("b_yes.png"));
                noButton.setTextureRegion(TextureRegistry.getRegion("b_no.png"));
                this.pendingAction = ACTION_CONFIRM;
                messageText.setText(message);
                messageText.setY(138.0f);
                UiUtils.centerTextX(messageText, 570.0f);
                // The cost texts are set before any widths are read, because contentWidth below
                // uses the new text widths.
                coinText.setText(UiUtils.formatThousands(this.coinCost));
                gemText.setText(UiUtils.formatThousands(this.gemCost));
                yesButton.setSoundId(43);
                float contentWidth;
                if (coins > 0 && gems > 0) {
                    UiUtils.setEntityVisible(coinIcon, true);
                    UiUtils.setEntityVisible(coinText, true);
                    UiUtils.setEntityVisible(gemIcon, true);
                    UiUtils.setEntityVisible(gemText, true);
                    UiUtils.setEntityVisible(yesButton, true);
                    UiUtils.setEntityVisible(noButton, true);
                    // The 40 is the 10 px gap after each icon plus the 20 px gap between the coin
                    // and gem groups. The row is centered on the panel starting from the coin
                    // icon.
                    contentWidth = coinIcon.getWidth() + coinText.getWidth() + gemIcon.getWidth() + gemText.getWidth() + 40.0f;
                    coinIcon.setX((background.getWidth() * 0.5f) - (contentWidth * 0.5f));
                    coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 10.0f);
                    gemIcon.setX(coinText.getX() + coinText.getWidth() + 20.0f);
                    gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 10.0f);
                    yesButton.setX((background.getWidth() * 0.5f) - 100.0f - (yesButton.getWidth() * 0.5f));
                    noButton.setX((background.getWidth() * 0.5f) + 100.0f - (noButton.getWidth() * 0.5f));
                } else if (coins > 0) {
                    UiUtils.setEntityVisible(coinIcon, true);
                    UiUtils.setEntityVisible(coinText, true);
                    UiUtils.setEntityVisible(gemIcon, false);
                    UiUtils.setEntityVisible(gemText, false);
                    UiUtils.setEntityVisible(yesButton, true);
                    UiUtils.setEntityVisible(noButton, true);
                    // A single-currency row uses only the 10 px gap between icon and text.
                    contentWidth = coinIcon.getWidth() + coinText.getWidth() + 10.0f;
                    coinIcon.setX((background.getWidth() * 0.5f) - (contentWidth * 0.5f));
                    coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 10.0f);
                    yesButton.setX((background.getWidth() * 0.5f) - 100.0f - (yesButton.getWidth() * 0.5f));
                    noButton.setX((background.getWidth() * 0.5f) + 100.0f - (noButton.getWidth() * 0.5f));
                } else if (gems > 0) {
                    UiUtils.setEntityVisible(coinIcon, false);
                    UiUtils.setEntityVisible(coinText, false);
                    UiUtils.setEntityVisible(gemIcon, true);
                    UiUtils.setEntityVisible(gemText, true);
                    UiUtils.setEntityVisible(yesButton, true);
                    UiUtils.setEntityVisible(noButton, true);
                    contentWidth = gemIcon.getWidth() + gemText.getWidth() + 10.0f;
                    gemIcon.setX((background.getWidth() * 0.5f) - (contentWidth * 0.5f));
                    gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 10.0f);
                    yesButton.setX((background.getWidth() * 0.5f) - 100.0f - (yesButton.getWidth() * 0.5f));
                    noButton.setX((background.getWidth() * 0.5f) + 100.0f - (noButton.getWidth() * 0.5f));
                } else {
                    UiUtils.setEntityVisible(coinIcon, false);
                    UiUtils.setEntityVisible(coinText, false);
                    UiUtils.setEntityVisible(gemIcon, false);
                    UiUtils.setEntityVisible(gemText, false);
                    UiUtils.setEntityVisible(yesButton, true);
                    UiUtils.setEntityVisible(noButton, false);
                    titleSprite.setTextureRegion(TextureRegistry.getRegion("h_oops.png"));
                    yesButton.setTextureRegion(TextureRegistry.getRegion("b_ok.png"));
                    UiUtils.centerX(yesButton, background.getWidth());
                    yesButton.setSoundId(0);
                }
                UiUtils.centerX(titleSprite, background.getWidth());
                super.showOn(parent, true);
            } else {
                if (this.coinCost > 0 || this.gemCost > 0) {
                    FleetManager.getInstance().getActiveStage()
                            .getCrewSet().trySpend(this.coinCost, this.gemCost);
                }
                if (callback != null) {
                    callback.onClose();
                }
            }
        } else {
            // Shortfall: the cost row is hidden and the title switches to the oops image.
            UiUtils.setEntityVisible(coinIcon, false);
            UiUtils.setEntityVisible(coinText, false);
            UiUtils.setEntityVisible(gemIcon, false);
            UiUtils.setEntityVisible(gemText, false);
            UiUtils.setEntityVisible(yesButton, true);
            UiUtils.setEntityVisible(noButton, true);
            titleSprite.setTextureRegion(TextureRegistry.getRegion("h_oops.png"));
            // With a current game scene, yes offers the premium shop. A coin shortfall, alone or
            // together with a gem one, selects ACTION_BUY_COIN (shop page 0); a gem-only shortfall
            // selects ACTION_BUY_GEM (page 1).
            if (RGame.getInstance().getScene() != null) {
                UiUtils.setEntityVisible(yesButton, true);
                if (remainingCoins < 0 && remainingGems < 0) {
                    messageText.setText("NOT ENOUGH COIN & GEM!\nGO TO PREMIUM SHOP NOW?");
                    this.pendingAction = ACTION_BUY_COIN;
                } else if (remainingCoins < 0) {
                    messageText.setText("NOT ENOUGH COIN!\nGO TO PREMIUM SHOP NOW?");
                    this.pendingAction = ACTION_BUY_COIN;
                } else {
                    messageText.setText("NOT ENOUGH GEM!\nGO TO PREMIUM SHOP NOW?");
                    this.pendingAction = ACTION_BUY_GEM;
                }
                UiUtils.centerX(titleSprite, background.getWidth());
                UiUtils.centerTextX(messageText, background.getWidth());
                messageText.setY(138.0f);
                yesButton.setX((background.getWidth() * 0.5f) - 100.0f - (yesButton.getWidth() * 0.5f));
                yesButton.setTextureRegion(TextureRegistry.getRegion("b_yes.png"));
                yesButton.setSoundId(42);
                noButton.setTextureRegion(TextureRegistry.getRegion("b_no.png"));
                noButton.setX((background.getWidth() * 0.5f) + 100.0f - (noButton.getWidth() * 0.5f));
                super.showOn(parent, true);
            } else {
                // Without a scene only a notice is shown: yes is hidden and pendingAction becomes
                // -1. The no button, relabelled OK and centered, closes the dialog.
                UiUtils.setEntityVisible(yesButton, false);
                if (remainingCoins < 0 && remainingGems < 0) {
                    messageText.setText("NOT ENOUGH COIN & GEM!");
                } else if (remainingCoins < 0) {
                    messageText.setText("NOT ENOUGH COIN!");
                } else {
                    messageText.setText("NOT ENOUGH GEM!");
                }
                this.pendingAction = -1;
                UiUtils.centerX(titleSprite, background.getWidth());
                UiUtils.centerTextX(messageText, background.getWidth());
                // The single-line text sits lower, at y 150, than the two-line shop prompt at 138.
                messageText.setY(150.0f);
                noButton.setTextureRegion(TextureRegistry.getRegion("b_ok.png"));
                noButton.setX((background.getWidth() * 0.5f) - (noButton.getWidth() * 0.5f));
                super.showOn(parent, true);
            }
        }
    }
}
