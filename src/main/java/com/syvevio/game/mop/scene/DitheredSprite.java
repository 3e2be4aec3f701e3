/*
 * Draws its texture region as an uncoloured sprite with OpenGL dithering turned on.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class DitheredSprite extends UncoloredSprite {

    DitheredSprite(MapScene scene, final float pX, final float pY, final float pWidth,
                    final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
            super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
            outer = scene;
    }

    final MapScene outer;

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
            // Dithering is enabled before super.preDraw, so the GL state is already set when the
            // parent prepares and issues the draw.
            pGLState.enableDither();
            super.preDraw(pGLState, pCamera);
    }

}
