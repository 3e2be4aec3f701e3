/*
 * A sprite that keeps its own texture region field, so the region can be swapped after
 * construction; setTextureRegion resizes the sprite and refreshes blending, vertices, color and
 * texture coordinates. All constructors chain down to the one taking a vertex buffer object and a
 * shader. Omitted arguments default to the region's width and height, position (0, 0),
 * DrawType.STATIC and the shared PositionColorTextureCoordinatesShaderProgram instance.
 */
package com.syvevio.game.mop.sprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.HighPerformanceSpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TexturedSprite extends Sprite {

  /**
   * Null until the superclass constructor returns; after that it is the region that
   * getTextureRegion reports.
   */
  protected ITextureRegion texture;

  public TexturedSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
      ISpriteVertexBufferObject pSpriteVertexBufferObject) {
    this(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject,
        PositionColorTextureCoordinatesShaderProgram.getInstance());
  }

  public TexturedSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
      ISpriteVertexBufferObject pSpriteVertexBufferObject, ShaderProgram pShaderProgram) {
    super(pX, pY, pWidth, pHeight, pTextureRegion, pSpriteVertexBufferObject, pShaderProgram);
    this.texture = pTextureRegion;
  }

  public TexturedSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC);
  }

  public TexturedSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
    this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
  }

  public TexturedSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType) {
    this(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager, pDrawType,
        PositionColorTextureCoordinatesShaderProgram.getInstance());
  }

  public TexturedSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType, ShaderProgram pShaderProgram) {
    // Builds the buffer from a manager: 20 floats hold four vertices of five values each (x, y,
    // packed color, u, v), and true lets the manager dispose of it automatically.
    this(pX, pY, pWidth, pHeight, pTextureRegion, new HighPerformanceSpriteVertexBufferObject(
        pVertexBufferObjectManager, 20, pDrawType, true,
        Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), pShaderProgram);
  }

  public TexturedSprite(float pX, float pY, ITextureRegion pTextureRegion,
      ISpriteVertexBufferObject pSpriteVertexBufferObject) {
    // These constructors take the size from the region, so the sprite starts at the region's width
    // and height.
    this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
        pSpriteVertexBufferObject);
  }

  public TexturedSprite(float pX, float pY, ITextureRegion pTextureRegion,
      ISpriteVertexBufferObject pSpriteVertexBufferObject, ShaderProgram pShaderProgram) {
    this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
        pSpriteVertexBufferObject, pShaderProgram);
  }

  public TexturedSprite(float pX, float pY, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
        pVertexBufferObjectManager, DrawType.STATIC);
  }

  public TexturedSprite(float pX, float pY, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager, ShaderProgram pShaderProgram) {
    this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
        pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
  }

  public TexturedSprite(float pX, float pY, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType) {
    this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
        pVertexBufferObjectManager, pDrawType);
  }

  public TexturedSprite(float pX, float pY, ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType,
      ShaderProgram pShaderProgram) {
    this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
        pVertexBufferObjectManager, pDrawType, pShaderProgram);
  }

  public TexturedSprite(ITextureRegion pTextureRegion,
      VertexBufferObjectManager pVertexBufferObjectManager) {
    this(0, 0, pTextureRegion, pVertexBufferObjectManager);
  }

  /**
   * Sets the current texture region and resizes the sprite to it.
   *
   */
  public void setTextureRegion(ITextureRegion pTextureRegion) {
    this.texture = pTextureRegion;
    // Resizing first means onUpdateVertices below builds the quad at the new region's size.
    setSize(texture.getWidth(), texture.getHeight());
    this.setBlendingEnabled(true);
    // Picks the blend function to match the new region's texture.
    this.initBlendFunction(pTextureRegion);

    // The three updates push the new size, color and texture coordinates into the vertex buffer;
    // without them the old quad would still be drawn.
    this.onUpdateVertices();
    this.onUpdateColor();
    this.onUpdateTextureCoordinates();
  }

  @Override
  public ITextureRegion getTextureRegion() {
    // The null check covers calls made inside the superclass constructor before texture is
    // assigned; those fall back to the superclass region.
    return texture == null ? super.getTextureRegion() : texture;
  }
}
