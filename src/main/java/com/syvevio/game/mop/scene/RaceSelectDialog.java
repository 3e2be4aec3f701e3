/*
 * A modal race picker over CharacterSelectScene with three logo icons, a Continue button and a
 * close button. build must run before show, because build creates raceIcons and show iterates over
 * it. show opens the dialog and preselects the caller's pending index with a pulse. RaceIconSprite
 * changes selectedIndex on touch, ContinueListener passes it to the caller's showSkillEffect, and
 * CloseListener leaves through back.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;

public class RaceSelectDialog extends OverlayScene {
    /**
     * -1 means no race is selected, which makes Continue ignore presses; otherwise it is 0 to 2,
     * an index into raceIcons.
     */
    int selectedIndex;
    private PressableSprite continueButton;
    /**
     * Index order is the pirate, navy and undead logos, matching the PIRATE, MARINE and UNDEAD
     * labels from left to right.
     */
    UncoloredSprite[] raceIcons;

    public RaceSelectDialog() {
        setBackgroundEnabled(false);
    }

    public void show(CharacterSelectScene caller) {
        // selectedIndex is reset after showOn, then set again only when the caller's pending index
        // is 0 to 2. Any other value leaves nothing selected.
        super.showOn(caller, true);
        this.selectedIndex = -1;
        for (int i = 0; i < this.raceIcons.length; i++) {
            this.raceIcons[i].clearEntityModifiers();
            if (i == caller.getPendingIndex()) {
                this.raceIcons[i].registerEntityModifier(new LoopEntityModifier(
                        new SequenceEntityModifier(new ScaleModifier(0.3f, 1.0f, 1.25f),
                                new ScaleModifier(0.6f, 1.25f, 1.0f))));
                this.selectedIndex = i;
            } else {
                // Modifiers are cleared before the scale is reset, so a pulse stopped midway
                // leaves no icon enlarged.
                this.raceIcons[i].setScale(1.0f);
            }
        }
    }

    public void build(CharacterSelectScene caller) {
        // A full-camera black rectangle at alpha 0.7 dims the scene behind the dialog.
        Rectangle rectangle = new Rectangle(0.0f, 0.0f, RGame.cameraWidth, RGame.cameraHeight,
                RGame.vertexBufferObjectManager);
        rectangle.setColor(0.0f, 0.0f, 0.0f);
        rectangle.setAlpha(0.7f);
        attachChild(rectangle);

        // The panel is 713 by 489 and centered. Its children are placed in panel coordinates, so
        // the horizontal middle is at 356.5.
        UncoloredSprite panelSprite = new UncoloredSprite(0.0f, 0.0f, 713.0f, 489.0f,
                TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);
        UiUtils.centerShape(panelSprite, RGame.cameraWidth, RGame.cameraHeight);
        attachChild(panelSprite);

        UncoloredSprite chooseRaceSprite = new UncoloredSprite(0.0f, 0.0f,
                TextureRegistry.getRegion("h_choose_a_race.png"), RGame.vertexBufferObjectManager);
        chooseRaceSprite.setIgnoreUpdate(true);
        chooseRaceSprite.setPosition(0.0f, 50.0f);
        UiUtils.centerX(chooseRaceSprite, panelSprite.getWidth());
        panelSprite.attachChild(chooseRaceSprite);

        // Each label's capacity of 6 equals the length of its text.
        Text pirateText = new Text(0.0f, 0.0f, FontCache.getFont("comic36.fnt"), "PIRATE", 6,
                RGame.vertexBufferObjectManager);
        // Labels and icons share horizontal centers 200 px left of, at, and 200 px right of the
        // panel middle: x 156.5, 356.5 and 556.5.
        pirateText.setPosition(((panelSprite.getWidth() * 0.5f) - 200.0f) - (pirateText.getWidth() * 0.5f), 290.0f);
        Text marineText = new Text(0.0f, 0.0f, FontCache.getFont("comic36.fnt"), "MARINE", 6,
                RGame.vertexBufferObjectManager);
        marineText.setPosition((panelSprite.getWidth() * 0.5f) - (marineText.getWidth() * 0.5f), 290.0f);
        Text undeadText = new Text(0.0f, 0.0f, FontCache.getFont("comic36.fnt"), "UNDEAD", 6,
                RGame.vertexBufferObjectManager);
        undeadText.setPosition(((panelSprite.getWidth() * 0.5f) + 200.0f) - (undeadText.getWidth() * 0.5f), 290.0f);
        UiUtils.setColor(pirateText, 0x462612);
        UiUtils.setColor(marineText, 0x462612);
        UiUtils.setColor(undeadText, 0x462612);
        panelSprite.attachChild(pirateText);
        panelSprite.attachChild(marineText);
        panelSprite.attachChild(undeadText);

        String[] logoNames = new String[]{"pirate_logo.png", "navy_logo.png", "undead_logo.png"};
        this.raceIcons = new UncoloredSprite[3];
        for (int i = 0; i < this.raceIcons.length; i++) {
            UncoloredSprite raceIcon = new RaceIconSprite(this, 0.0f, 0.0f,
                    TextureRegistry.getRegion(logoNames[i]), RGame.vertexBufferObjectManager, i);
            // The user data carries the index that RaceIconSprite stores as the selection, and
            // registerTouchArea lets the icon receive onAreaTouched.
            raceIcon.setUserData(i);
            panelSprite.attachChild(raceIcon);
            registerTouchArea(raceIcon);
            this.raceIcons[i] = raceIcon;
        }
        // Icons are vertically centered on y 210, above the labels at y 290.
        this.raceIcons[0].setPosition(((panelSprite.getWidth() * 0.5f) - 200.0f) - (this.raceIcons[0].getWidth() * 0.5f),
                210.0f - (this.raceIcons[0].getHeight() * 0.5f));
        this.raceIcons[1].setPosition((panelSprite.getWidth() * 0.5f) - (this.raceIcons[1].getWidth() * 0.5f),
                210.0f - (this.raceIcons[1].getHeight() * 0.5f));
        this.raceIcons[2].setPosition(((panelSprite.getWidth() * 0.5f) + 200.0f) - (this.raceIcons[2].getWidth() * 0.5f),
                210.0f - (this.raceIcons[2].getHeight() * 0.5f));

        this.continueButton = new PressableSprite(281.0f, 355.0f,
                TextureRegistry.getRegion("b_continue.png"), RGame.vertexBufferObjectManager);
        // Continue is centered horizontally, and its listener calls back into the caller passed to
        // build.
        this.continueButton.setX((panelSprite.getWidth() * 0.5f) - (this.continueButton.getWidth() * 0.5f));
        this.continueButton.attachToScene(panelSprite, this);
        this.continueButton.setListener(new ContinueListener(this, caller));

        PressableSprite closeBtn = new PressableSprite(600.0f, 28.0f,
                TextureRegistry.getRegion("b_close2.png"), RGame.vertexBufferObjectManager);
        // Close sits 35 px in from the panel's right edge.
        closeBtn.setX((panelSprite.getWidth() - closeBtn.getWidth()) - 35.0f);
        closeBtn.attachToScene(panelSprite, this);
        closeBtn.setListener(new CloseListener(this));
    }
}
