/*
 * Vertex buffer for a sprite whose shape is given as arbitrary x/y points rather than a fixed
 * quad. updateRegion() writes each point as a position, a white color and a texture coordinate
 * derived from the point itself, then marks the buffer for upload. The Sprite update hooks do
 * nothing, so only updateRegion() changes the data.
 */
package com.syvevio.game.mop.texture;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;
import org.andengine.util.color.Color;

public class SpriteBufferObject extends HighPerformanceVertexBufferObject implements ISpriteVertexBufferObject {
	/**
	 * Floats per vertex: x, y, packed color, u and v; the indices below are offsets within one
	 * vertex.
	 */
	private static final int							VERTEX_STRIDE				= 5;
	private static final int							VERTEX_INDEX_X				= 0;
	private static final int							VERTEX_INDEX_Y				= 1;
	private static final int							COLOR_INDEX					= 2;
	private static final int							TEXTURECOORDINATES_INDEX_U	= 3;
	private static final int							TEXTURECOORDINATES_INDEX_V	= 4;

	// Attribute locations 0 (position), 1 (color), 3 (texture coordinates);
	// 5126 is GL_FLOAT, 5121 is GL_UNSIGNED_BYTE
	public static final VertexBufferObjectAttributes	ATTRIBUTES					= new VertexBufferObjectAttributesBuilder(
																							3)
			.add(0, "a_position", 2, 5126, false)
			.add(1, "a_color", 4, 5121, true)
			.add(3, "a_textureCoordinates", 2, 5126, false).build();

	public SpriteBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity) {
		// Static draw type with automatic dispose (the true flag); pCapacity is the buffer size in
		// floats, so it needs five per vertex.
		super(pVertexBufferObjectManager, pCapacity, DrawType.STATIC, true, ATTRIBUTES);
	}

	/**
	 * u and v map a point given in region-local pixels into the whole texture; e.g. a region at x
	 * 64 in a 256-wide texture at scale 1 gives point x 32 the u (32 + 64) / 256 = 0.375. Only as
	 * many points as vertexX holds are written, so vertexY and vertices must be at least that
	 * long.
	 */
	protected static void fillVertices(float[] vertexX, float[] vertexY, ITextureRegion textureRegion, float[] vertices) {
		final float textureWidth = textureRegion.getTexture().getWidth() * textureRegion.getScale();
		final float textureHeight = textureRegion.getTexture().getHeight() * textureRegion.getScale();

		for (int i = 0; i < vertexX.length; i++) {
			vertices[i * VERTEX_STRIDE + VERTEX_INDEX_X] = vertexX[i];
			vertices[i * VERTEX_STRIDE + VERTEX_INDEX_Y] = vertexY[i];
			vertices[i * VERTEX_STRIDE + COLOR_INDEX] = Color.WHITE_ABGR_PACKED_FLOAT;

			vertices[i * VERTEX_STRIDE + TEXTURECOORDINATES_INDEX_U] = (vertexX[i] + textureRegion.getTextureX()
					* textureRegion.getScale())
					/ textureWidth;
			vertices[i * VERTEX_STRIDE + TEXTURECOORDINATES_INDEX_V] = (vertexY[i] + textureRegion.getTextureY()
					* textureRegion.getScale())
					/ textureHeight;
		}
	}

	public void updateRegion(float[] vertexX, float[] vertexY, ITextureRegion textureRegion) {
		fillVertices(vertexX, vertexY, textureRegion, mBufferData);
		setDirtyOnHardware();
	}

	@Override
	public void onUpdateColor(Sprite sprite) {
		// do nothing
	}

	@Override
	public void onUpdateTextureCoordinates(Sprite sprite) {
		// do nothing
	}

	@Override
	public void onUpdateVertices(Sprite sprite) {
		// do nothing
	}
}
