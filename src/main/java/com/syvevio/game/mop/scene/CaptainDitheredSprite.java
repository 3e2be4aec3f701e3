/*
 * Draws a texture region the way a plain UncoloredSprite does, but switches on OpenGL dithering in
 * the shared GLState before each draw setup.
 */
package com.syvevio.game.mop.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class CaptainDitheredSprite extends UncoloredSprite {
  final CaptainScene owner;

  CaptainDitheredSprite(CaptainScene scene, float x, float y, float width, float height, ITextureRegion region, VertexBufferObjectManager manager) {
    super(x, y, width, height, region, manager);
    owner = scene;
  }
  
  @Override
  protected void preDraw(GLState glState, Camera camera) {
    // Dithering is enabled before super.preDraw so the flag is already set when the superclass
    // prepares the draw; this sprite never turns it off again.
    glState.enableDither();
    super.preDraw(glState, camera);
  }
}
