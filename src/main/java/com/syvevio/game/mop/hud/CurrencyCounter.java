package com.syvevio.game.mop.hud;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.Resources;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;

/**
 * Counts currency gains and updates any attached HUDs
 */
public class CurrencyCounter {
    /**
     * List of registered instances
     */
    private static Array<CurrencyCounter> instances;
    /**
     * Transparent highlight rectangle placed at the currency icon
     */
    private Rectangle highlight;
    /**
     * Icon for coins
     */
    private UncoloredSprite coinIcon;
    /**
     * Icon for gems
     */
    private UncoloredSprite gemIcon;
    /**
     * Text indicating the current coin count
     */
    private Text coinText;
    /**
     * Text indicating the current gem count
     */
    private Text gemText;
    /**
     * Tally of gained coins
     */
    private int coinCount;
    /**
     * Tally of gained gems
     */
    private int gemCount;

    /**
     * Creates a new currency counter
     */
    public CurrencyCounter() {
        // Both icons are drawn at half size, scaled around their centers.
        coinIcon = new UncoloredSprite(0, 0, TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);
        gemIcon = new UncoloredSprite(0, 0, TextureRegistry.getRegion("gem.png"), RGame.vertexBufferObjectManager);
        UiUtils.scaleAroundCenter(coinIcon, .5f, .5f);
        UiUtils.scaleAroundCenter(gemIcon, .5f, .5f);
        // The 15 is the text's character capacity, so formatted counts including separators must
        // fit within it.
        coinText = new Text(364, 235, FontCache.getFont("cash.fnt"), "", 15, RGame.vertexBufferObjectManager);
        gemText = new Text(364, 235, FontCache.getFont("cash.fnt"), "", 15, RGame.vertexBufferObjectManager);
        // These positions are overwritten by setIconPosition(0, 0) below.
        coinText.setPosition(700, 5);
        gemText.setPosition(700, 40);
        setIconPosition(0,0);
        // Created lazily, so after clearInstances the next counter starts a new list.
        if (instances == null) instances = new Array<CurrencyCounter>();
        boolean alreadyAdded = false;
        for (int i = 0; i < instances.size; i++)
            if (instances.get(i).equals(this)) alreadyAdded = true;
        if (!alreadyAdded) instances.add(this);
    }

    /**
     * Updates the text of all attached entities
     *
     * @param coinCount the coin count to show
     * @param gemCount  the gem count to show
     */
    private void updateTexts(int coinCount, int gemCount) {
        coinText.setText(UiUtils.formatThousands(coinCount));
        gemText.setText(UiUtils.formatThousands(gemCount));
    }

    /**
     * Pulses the given entity
     *
     * @param entity the entity to pulse
     */
    private void pulse(IEntity entity) {
        // Clearing first makes a rapid second reward restart the pulse instead of stacking scale
        // modifiers.
        entity.clearEntityModifiers();
        entity.registerEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(.15f, 1, 1.3f),
                new ScaleModifier(.3f, 1.3f, 1)));
    }

    /**
     * Refreshes all registered instances with the currently saved currency counts
     */
    public static void refreshAll() {
        // Any failure, such as no active stage, is only logged and leaves the texts unchanged.
        try {
            if (instances != null) {
                Resources r = FleetManager.getInstance().getActiveStage().getCrewSet();
                int coins = r.getGold();
                // The gem text shows the value returned by getWood.
                int gems = r.getWood();
                // Iterating backwards lets removeIndex drop entries without skipping the next one.
                for (int i = instances.size - 1; i >= 0; i--) {
                    CurrencyCounter instance = instances.get(i);
                    if (instance != null) instance.updateTexts(coins, gems);
                    else instances.removeIndex(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all registered instances
     */
    public static void clearInstances() {
        // Counters created before this call are no longer refreshed by refreshAll.
        instances = null;
    }

    /**
     * @return the highlight rectangle placed at the currency icon
     */
    public Rectangle getHighlight() {
        // Null until createHighlight has been called.
        return highlight;
    }

    /**
     * Sets the position of the coin and gem icons
     *
     * @param x the x position to set
     * @param y the y position to set
     */
    public void setIconPosition(float x, float y) {
        coinIcon.setPosition(x, y);
        // The gem row sits 35 px below the coin row.
        gemIcon.setPosition(x, y + 35);
        // Texts sit 5 px right of the icon and 2 px lower. Both rows use the coin icon width, so
        // the two texts line up.
        coinText.setPosition(coinIcon.getX() + coinIcon.getWidth() + 5, coinIcon.getY() + 2);
        gemText.setPosition(gemIcon.getX() + coinIcon.getWidth() + 5, gemIcon.getY() + 2);
    }

    /**
     * Adds the given currency values to the totals
     *
     * @param coins the coins to add
     * @param gems  the gems to add
     */
    public void addReward(int coins, int gems) {
        // These are tallies for this counter only. Negative values lower them but never pulse an
        // icon.
        coinCount += coins;
        gemCount += gems;
        if (coins > 0)
            pulse(coinIcon);
        if (gems > 0)
            pulse(gemIcon);
        // update the progress of quest 9 with the gained coins
        Quest quest = (Quest) FleetManager.getInstance().getActiveStage().getSkills().getQuests().get(9);
        if (quest != null) {
            quest.addProgress(coins);
        }
        // Besides the local tally, the same delta is applied to the active stage's resources.
        FleetManager.getInstance().getActiveStage().getCrewSet().applyDelta(coins, gems, false);
    }

    /**
     * Attaches the icon and text entities to the given entity
     *
     * @param e the entity to attach to
     */
    public void attachTo(IEntity e) {
        e.attachChild(coinIcon);
        e.attachChild(gemIcon);
        e.attachChild(coinText);
        e.attachChild(gemText);
    }

    /**
     * @return the total amount of gained coins
     */
    public int getCoins() {
        return coinCount;
    }

    /**
     * @return the total amount of gained gems
     */
    public int getGems() {
        return gemCount;
    }

    /**
     * Creates a transparent highlight rectangle at the coin icon
     */
    public void createHighlight() {
        // A 150x80 rectangle made fully transparent, so it never shows.
        highlight = new Rectangle(0, 0, 150, 80, RGame.vertexBufferObjectManager);
        highlight.setAlpha(0);
        // Requires attachTo to have run first, since the highlight is added to the coin icon's
        // parent.
        coinIcon.getParent().attachChild(highlight);
        highlight.setPosition(coinIcon);
    }

    /**
     * Resets this counter to the starting state
     */
    public void reset() {
        // Only the tallies are cleared. The texts and the stage resources keep their values.
        coinCount = 0;
        gemCount = 0;
    }
}
