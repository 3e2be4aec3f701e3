/*
 * A touchable race logo inside RaceSelectDialog. A touch clears any animation on the dialog's
 * other icons and puts them back at normal scale, starts a looping pulse on this icon unless it is
 * already selected, then stores its user data as the dialog's selectedIndex, which
 * ContinueListener later reads.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class RaceIconSprite extends UncoloredSprite {
    private final int index;
    final RaceSelectDialog dialog;

    RaceIconSprite(RaceSelectDialog dialog, float x, float y, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int index) {
        super(x, y, pTextureRegion, pVertexBufferObjectManager);
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Other icons are found by the constructor index, while the selection uses the user data;
        // build sets both to the same i.
        for (int i = 0; i < this.dialog.raceIcons.length; i++) {
            if (this.index != i) {
                this.dialog.raceIcons[i].setScale(1.0f);
                if (this.dialog.raceIcons[i].getScaleX() > 1.0f) {
                    float duration = ((this.dialog.raceIcons[i].getScaleX() - 1.0f) * 0.35f) / 0.25f;
                    this.dialog.raceIcons[i].clearEntityModifiers();
                    this.dialog.raceIcons[i].registerEntityModifier(new ScaleModifier(duration,
                            this.dialog.raceIcons[i].getScaleX(), 1.0f));
                } else {
                    this.dialog.raceIcons[i].clearEntityModifiers();
                }
            }
        }
        // This runs for each touch event on the area, so the check stops a move or up event from
        // restarting a pulse that is already running. One pulse cycle is 0.3 s up to scale 1.25
        // and 0.6 s back, 0.9 s in all.
        if (this.dialog.selectedIndex != ((Integer) getUserData()).intValue()) {
            clearEntityModifiers();
            registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                    new ScaleModifier(0.3f, 1.0f, 1.25f),
                    new ScaleModifier(0.6f, 1.25f, 1.0f))));
        }
        this.dialog.selectedIndex = ((Integer) getUserData()).intValue();
        // Returns false, reporting the touch as not handled.
        return false;
    }
}
