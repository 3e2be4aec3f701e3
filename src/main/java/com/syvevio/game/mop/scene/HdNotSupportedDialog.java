/*
 * Tells the player that HD graphics cannot be shown and offers one OK button. All content is built
 * inside show() rather than the constructor: a 70% black backdrop, a 572 by 393 panel centred on
 * the camera, a header, two lines of text and the button. Pressing OK clears the options screen's
 * child scene through HdOkListener.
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

public class HdNotSupportedDialog extends OverlayScene {
    public HdNotSupportedDialog() {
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

        UncoloredSprite header = new UncoloredSprite(0, 0, TextureRegistry.getRegion("h_oops.png"), RGame.vertexBufferObjectManager);
        header.setIgnoreUpdate(true);
        // Centres the header horizontally on the panel at a fixed y of 50.
        header.setPosition(panel.getWidth() * 0.5f - header.getWidth() * 0.5f, 50);
        panel.attachChild(header);

        // The text's capacity is the message's own length, so the buffer fits this string exactly.
        Text text = new Text(0, 160, FontCache.getFont("comic32.fnt"),
                "IT'S NOT SUPPORTED YET TO DISPLAY\nHD GRAPHIC ON YOUR PHONE",
                "IT'S NOT SUPPORTED YET TO DISPLAY\nHD GRAPHIC ON YOUR PHONE".length(),
                new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
        UiUtils.centerTextX(text, panel.getWidth());
        UiUtils.setColor(text, 0x462612);
        panel.attachChild(text);

        PressableSprite okButton = new PressableSprite(208, 265, TextureRegistry.getRegion("b_ok.png"), RGame.vertexBufferObjectManager);
        // Keeps the constructor's y of 265 and centres the button horizontally on the panel.
        okButton.setX(panel.getWidth() * 0.5f - okButton.getWidth() * 0.5f);
        okButton.attachToScene(panel, this);
        okButton.setListener(new HdOkListener(this, parent));
    }
}
