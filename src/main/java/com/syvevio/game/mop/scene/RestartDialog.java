/*
 * Asks whether to restart the game so that a changed option takes effect. show() builds
 * everything: a 70% black backdrop, a centred 572 by 393 panel with a header and three lines of
 * text, and two buttons. Yes goes to RestartYesListener, which flips the graphics setting and
 * restarts. Later goes to RestartLaterListener, which closes the dialog and refreshes the options
 * screen's toggles.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class RestartDialog extends OverlayScene {
    public RestartDialog() {
        setBackgroundEnabled(false);
    }

    public void show(OptionsScreen parent) {
        Rectangle background = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
        background.setColor(0, 0, 0);
        background.setAlpha(0.7f);
        attachChild(background);

        UncoloredSprite panel = new UncoloredSprite(0, 0, 572, 393, TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);
        panel.setIgnoreUpdate(true);
        UiUtils.centerShape(panel, RGame.cameraWidth, RGame.cameraHeight);
        attachChild(panel);

        UncoloredSprite header = new UncoloredSprite(0, 0, TextureRegistry.getRegion("h_restart.png"), RGame.vertexBufferObjectManager);
        header.setIgnoreUpdate(true);
        // The header sits at a fixed x of 153 instead of being centred from its width.
        header.setPosition(153, 50);
        panel.attachChild(header);

        // The text's capacity is the message's own length, so the buffer fits these three lines
        // exactly.
        Text text = new Text(0, 140, FontCache.getFont("comic32.fnt"),
                "THIS OPTION NEED TO RESTART\nTHE GAME IN ORDER TO TAKE EFFECT.\nDO IT NOW?",
                "THIS OPTION NEED TO RESTART\nTHE GAME IN ORDER TO TAKE EFFECT.\nDO IT NOW?".length(),
                new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
        UiUtils.centerTextX(text, panel.getWidth());
        UiUtils.setColor(text, 0x462612);
        panel.attachChild(text);

        PressableSprite yesButton = new PressableSprite(100, 266, TextureRegistry.getRegion("b_yes.png"), RGame.vertexBufferObjectManager);
        // Centres the yes button 100 pixels left of the panel's middle; for the 572-wide panel,
        // its centre is at 186. The later button mirrors this 100 pixels to the right.
        yesButton.setX(panel.getWidth() * 0.5f - 100 - yesButton.getWidth() * 0.5f);
        yesButton.attachToScene(panel, this);
        yesButton.setListener(new RestartYesListener(this));

        PressableSprite laterButton = new PressableSprite(309, 266, TextureRegistry.getRegion("b_later.png"), RGame.vertexBufferObjectManager);
        laterButton.setX(panel.getWidth() * 0.5f + 100 - laterButton.getWidth() * 0.5f);
        laterButton.attachToScene(panel, this);
        laterButton.setListener(new RestartLaterListener(this, parent));
    }
}
