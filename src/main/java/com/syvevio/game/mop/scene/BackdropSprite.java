/*
 * Panel sprite that copies every alpha change onto each direct child of the owning dialog's
 * background, which is this sprite itself in the dialog's layout, so the alpha fades run on it
 * reach the text and icons too.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BackdropSprite extends Sprite {
    final DialogManager owner;

    BackdropSprite(DialogManager dialog, float x, float y, float width, float height, ITextureRegion r, VertexBufferObjectManager buffer) {
        super(x, y, width, height, r, buffer);
        this.owner = dialog;
    }

    // Propagates the alpha to all children so the whole panel fades together
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        // Only direct children are touched, so anything attached to a child keeps its own alpha.
        for(int i = 0; i < this.owner.background.getChildCount(); ++i) {
            this.owner.background.getChildByIndex(i).setAlpha(alpha);
        }

    }
}
