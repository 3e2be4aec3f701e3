/*
 * Shows a confirmation overlay before a fight: a dimmed panel with a header, the enemy captain and
 * up to four of its units with level labels, a message line, and fight, give-up and close buttons.
 * build() creates and attaches every entity once. show() runs for each encounter: it swaps the
 * header and button textures by type and slot, sets the captain's level, picks and lays out the
 * unit sprites, rolls the optional delays and then displays the overlay on the given parent. The
 * encounter that show() stores in crew is the one FightStartListener later makes the current
 * stage.
 */
package com.syvevio.game.mop.scene;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.sprite.LayeredSpriteGroup;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class FightDialog extends OverlayScene {
    public static final String[] MESSAGES = new String[]{"TO BECOME THE NEXT PIRATE KING.\nNEVER DODGE A FIGHT!",
            "THE CREWS ARE ALWAYS HUNGRY FOR\nFIGHTING. WHY AREN'T YOU?",
            "SOME CREWS ARE UNHAPPY WITH\nYOUR DECISION!",
            "THE CREWS EXPECT MORE FROM YOU.\nDO NOT LET THEM DOWN!",
            "THE DECISION THIS TIME MAKES THE\nCREWS REALY DISAPPOINTED!"};
    private TexturedSprite header;
    private Text messageText;
    private UncoloredSprite panel;
    private PressableSprite fightButton;
    private PressableSprite giveUpButton;
    private PressableSprite closeButton;
    /**
     * Read again on each show() from the preference store, keyed by the active fleet's save key,
     * with 0 as the default.
     */
    int rank;
    /**
     * Along with delayB, set to 0 on each show(). Only a type 0 encounter in slot 2 gets a random
     * value from 1000 to 5000, both ends inclusive.
     */
    int delayA;
    int delayB;
    /**
     * Encounter from the latest show(). FightStartListener reads it when the fight button is
     * pressed.
     */
    Encounter crew;
    private LayeredSpriteGroup captainSprite;
    private Text captainLevelText;
    /**
     * Four reusable slots. show() fills them from index 0 upward, so the visible slots are always
     * the first crewshown entries, which is what the layout loop relies on.
     */
    private LayeredSpriteGroup[] crewSprites;
    private Text[] crewLevelTexts;
    DialogScene callback;

    /**
     * The entity tree is built first. The callback is stored afterwards, and build() does not read
     * it.
     */
    public FightDialog(MainScene parent, DialogScene callback) {
        setBackgroundEnabled(false);
        build(parent);
        this.callback = callback;
    }

    private void build(MainScene parent) {
        attachDimmer(this);
        panel = new UncoloredSprite(0, 0, 787, 541, TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);
        panel.setIgnoreUpdate(true);
        UiUtils.centerShape(panel, RGame.cameraWidth, RGame.cameraHeight);
        attachChild(panel);

        header = new TexturedSprite(TextureRegistry.getRegion("t_sure.png"), RGame.vertexBufferObjectManager);
        header.setY(50);
        panel.attachChild(header);

        captainSprite = new LayeredSpriteGroup();
        captainLevelText = new Text(0, 240, FontCache.getFont("comic36.fnt"), "LV. ", 10, new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
        // Z-index 500, together with the sortChildren() at the end of build(), draws the level
        // labels over the sprites, even though the sprites are attached after the labels.
        captainLevelText.setZIndex(500);
        UiUtils.setColor(captainLevelText, 0x462612);
        panel.attachChild(captainLevelText);

        crewSprites = new LayeredSpriteGroup[4];
        crewLevelTexts = new Text[crewSprites.length];

        for (int i = 0; i < crewSprites.length; i++) {
            crewSprites[i] = new LayeredSpriteGroup();
            crewLevelTexts[i] = new Text(0, 240, FontCache.getFont("comic36.fnt"), "LV. ", 10, new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
            crewLevelTexts[i].setZIndex(500);
            UiUtils.setColor(crewLevelTexts[i], 0x462612);
            panel.attachChild(crewLevelTexts[i]);
        }

        panel.attachChild(captainSprite);

        for (int i = 0; i < crewSprites.length; i++) {
            panel.attachChild(crewSprites[i]);
        }

        // Sized for at most 200 characters of message text.
        messageText = new Text(0, 288, FontCache.getFont("comic32.fnt"), "", 200, new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
        UiUtils.setColor(messageText, 0x462612);
        panel.attachChild(messageText);

        fightButton = new PressableSprite(157, 397, TextureRegistry.getRegion("b_fight.png"), RGame.vertexBufferObjectManager);
        // Centres the button 100 pixels left of the panel's middle. With the 787-wide panel, its
        // centre sits at 293.5. The give-up button mirrors this 100 pixels to the right.
        fightButton.setX(panel.getWidth() * 0.5f - 100 - fightButton.getWidth() * 0.5f);
        fightButton.attachToScene(panel, this);
        fightButton.setSoundId(34);
        fightButton.setListener(new FightStartListener(this, parent));

        giveUpButton = new PressableSprite(446, 397, TextureRegistry.getRegion("b_giveup.png"), RGame.vertexBufferObjectManager);
        giveUpButton.setX(panel.getWidth() * 0.5f + 100 - giveUpButton.getWidth() * 0.5f);
        giveUpButton.attachToScene(panel, this);
        giveUpButton.setListener(new GiveUpListener(this));

        closeButton = new PressableSprite(685, 36, TextureRegistry.getRegion("b_close2.png"), RGame.vertexBufferObjectManager);
        closeButton.attachToScene(panel, this);
        closeButton.setListener(new BackButtonListener(this));

        panel.sortChildren();
    }

    /**
     * type picks the header set, message fills the text line, and target supplies the slot,
     * captain and units.
     */
    public void show(Scene parent, int type, String message, Encounter target) {
        rank = PreferenceStore.getInt(FleetManager.getInstance().getActiveFleet().getSaveKey(), 0);

        // Type 0 takes its header and button art from the encounter's slot, while types 1 to 3 use
        // fixed headers with a later button. A type or slot outside these cases keeps whatever
        // textures the previous show() left.
        switch (type) {
            case 0:
                switch (target.getSlot()) {
                    case 0: {
                        header.setTextureRegion(TextureRegistry.getRegion("h_challenge.png"));
                        fightButton.setTextureRegion(TextureRegistry.getRegion("b_accept.png"));
                        giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_reject.png"));
                    }
                    break;

                    case 1: {
                        header.setTextureRegion(TextureRegistry.getRegion("h_arrrggghhh.png"));
                        fightButton.setTextureRegion(TextureRegistry.getRegion("b_attack.png"));
                        giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_abort.png"));
                    }
                    break;

                    case 2: {
                        header.setTextureRegion(TextureRegistry.getRegion("h_danger.png"));
                        fightButton.setTextureRegion(TextureRegistry.getRegion("b_fight.png"));
                        giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_giveup.png"));
                    }
                    break;

                    case 3: {
                        header.setTextureRegion(TextureRegistry.getRegion("h_wanted.png"));
                        fightButton.setTextureRegion(TextureRegistry.getRegion("b_yes.png"));
                        giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_no.png"));
                    }
                    break;
                }
                break;

            case 1: {
                header.setTextureRegion(TextureRegistry.getRegion("h_davyjones.png"));
                fightButton.setTextureRegion(TextureRegistry.getRegion("b_fight.png"));
                giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_later.png"));
            }
            break;

            case 2: {
                header.setTextureRegion(TextureRegistry.getRegion("h_hawky.png"));
                fightButton.setTextureRegion(TextureRegistry.getRegion("b_fight.png"));
                giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_later.png"));
            }
            break;

            case 3: {
                header.setTextureRegion(TextureRegistry.getRegion("h_blackbread.png"));
                fightButton.setTextureRegion(TextureRegistry.getRegion("b_fight.png"));
                giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_later.png"));
            }
            break;
        }

        // Centred again here because the swapped header texture can have a different width.
        UiUtils.centerX(header, panel.getWidth());

        crew = target;

        Hero captain = target.getVessel();

        Encounter currentTarget = FleetManager.getInstance().getActiveStage().getBuild().getCurrent();
        // The captain's level follows the current stage's vessel, or 1 when no stage is current.
        captain.setLevel(currentTarget != null ? currentTarget.getVessel().getCurrent() : 1);

        captainSprite.applyPose(captain, 1);

        float spriteTotalWidth = 0;
        int crewshown = 0;
        UnitType[] units = new UnitType[4];
        // Sorted items of the captain's grid; the loop below walks them from the end.
        Array<UnitType> all = captain.getGrid().getItemsSorted();
        int idx = 0;

        // pick up to four placeable units, newest first
        for (int i = all.size - 1; i >= 0; i--) {
            UnitType unit = all.get(i);
            // Units not placed on the grid are skipped, so fewer than four may be chosen; the
            // remaining slots stay null.
            if (captain.getGrid().containsItem(unit)) {
                units[idx] = unit;
                idx++;
                if (idx == 4) {
                    break;
                }
            }
        }

        // A filled slot gets the unit's pose and a scale reset to 1.0 first, so a reused sprite
        // drops the previous encounter's scale. The scale then becomes 1.1 for range 105, or 1.15
        // for range 4 or 104. Each shown unit adds 100 to the width used for centring.
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null) {
                UiUtils.setEntityVisible(crewSprites[i], true);
                UiUtils.setEntityVisible(crewLevelTexts[i], true);
                crewSprites[i].applyPose(units[i], 1);
                crewSprites[i].setScale(1.0f);
                if (units[i].getRange() == 105) {
                    crewSprites[i].setScale(1.1f);
                } else if (units[i].getRange() == 4 || units[i].getRange() == 104) {
                    crewSprites[i].setScale(1.15f);
                }
                crewLevelTexts[i].setText("LV. " + units[i].getCurrent());
                spriteTotalWidth += 100;
                crewshown++;
            } else {
                UiUtils.setEntityVisible(crewSprites[i], false);
                UiUtils.setEntityVisible(crewLevelTexts[i], false);
            }
        }

        // Captains with range 11, 111 or 211 keep scale 1.0 and call updateVesselByCount() on the
        // encounter. Every other captain is drawn at 1.15.
        if (captain.getRange() == 11 || captain.getRange() == 111 || captain.getRange() == 211) {
            captainSprite.setScale(1.0f);
            target.updateVesselByCount();
        } else {
            captainSprite.setScale(1.15f);
        }

        captainLevelText.setText("LV. " + captain.getCurrent());

        // The row is centred on the units' width alone: the captain sits at the start, and the
        // first unit 110 further on. For example, three units give width 300, so x = (787 - 300) /
        // 2 = 243.5; the captain is at 243.5 and the units at 353.5, 453.5 and 553.5.
        float x = (panel.getWidth() - spriteTotalWidth) * 0.5f;

        captainSprite.setPosition(x, 190);

        // Centres the label on the sprite's x coordinate; each unit label is placed the same way.
        captainLevelText.setX(captainSprite.getX() - captainLevelText.getWidth() * 0.5f);

        x += 110;

        for (int i = 0; i < crewshown; i++) {
            crewSprites[i].setY(190);
            crewSprites[i].setX(x);
            crewLevelTexts[i].setX(crewSprites[i].getX() - crewLevelTexts[i].getWidth() * 0.5f);
            x += 100;
        }

        // Reset here so that values from an earlier encounter do not carry over.
        delayA = 0;
        delayB = 0;

        if (type == 0 && target.getSlot() == 2) {
            delayA = MathUtils.random(1000, 5000);
            delayB = MathUtils.random(1000, 5000);
        }

        messageText.setText(message);
        // Centring must follow setText because the new text sets the width.
        UiUtils.centerTextX(messageText, 787.0f);

        UiUtils.centerX(header, 787.0f);

        // The overlay is displayed only after all its content has been set.
        super.showOn(parent, true);
    }
}
