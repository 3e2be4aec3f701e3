/*
 * Holds one quad of four vertices, each stored as x, y, u, v floats, which is refilled for each
 * texture region and drawn as a triangle strip. updateUVs writes the texture coordinates and
 * updateRegionSize writes the positions. Both mark the buffer dirty so the new data reaches the
 * GPU when it is next bound, and both need to be called before a new region is drawn.
 */
package com.syvevio.game.mop.skill.texture;

import android.opengl.GLES20;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;

public class SpriteVertexBuffer extends HighPerformanceVertexBufferObject
{
    private static final int vertexIndex0 = 0;
    private static final int vertexIndex1 = 1;
    private static final int vertexIndex2 = 2;
    private static final int vertexIndex3 = 3;
    private static final int vertexCount = 4;
    /**
     * Two attributes of two components each, matching the four floats per vertex laid out below.
     */
    public static final VertexBufferObjectAttributes ATTRIBUTES = (new VertexBufferObjectAttributesBuilder(2))
    		.add(0, "a_position", 2, 5126, false).add(3, "a_textureCoordinates", 2, GLES20.GL_FLOAT, false)
    		.build();

	public SpriteVertexBuffer(VertexBufferObjectManager pVertexBufferObjectManager, DrawType pDrawType, boolean pAutoDispose) {        
		// 4 floats (x, y, u, v) per vertex
		super(pVertexBufferObjectManager, 4 * vertexCount, pDrawType, pAutoDispose, ATTRIBUTES);		
    }

	public void updateUVs(ITextureRegion region)
    {
        float buf[] = mBufferData;
        float uv[] = new float[8];
        uv[0] = region.getU();
        uv[1] = region.getU2();
        uv[2] = region.getV();
        uv[3] = region.getV2();
        
        if(region.isRotated())
        {
            // Rotated: the corners at 0,0 / 0,h / w,0 / w,h get u2,v / u,v / u2,v2 / u,v2, so u
            // runs down the quad and v across, turning the stored image a quarter turn.
            buf[vertexIndex0 * 4 + 2] = uv[1];
            buf[vertexIndex0 * 4 + 3] = uv[2];
            buf[vertexIndex1 * 4 + 2] = uv[0];
            buf[vertexIndex1 * 4 + 3] = uv[2];
            buf[vertexIndex2 * 4 + 2] = uv[1];
            buf[vertexIndex2 * 4 + 3] = uv[3];
            buf[vertexIndex3 * 4 + 2] = uv[0];
            buf[vertexIndex3 * 4 + 3] = uv[3];
        } else
        {
            // Unrotated: the same corners get u,v / u,v2 / u2,v / u2,v2, so the image appears
            // upright.
            buf[vertexIndex0 * 4 + 2] = uv[0];
            buf[vertexIndex0 * 4 + 3] = uv[2];
            buf[vertexIndex1 * 4 + 2] = uv[0];
            buf[vertexIndex1 * 4 + 3] = uv[3];
            buf[vertexIndex2 * 4 + 2] = uv[1];
            buf[vertexIndex2 * 4 + 3] = uv[2];
            buf[vertexIndex3 * 4 + 2] = uv[1];
            buf[vertexIndex3 * 4 + 3] = uv[3];
        }
        setDirtyOnHardware();
    }

    public void updateRegionSize(ITextureRegion region, float factor)
    {
        float buf[] = mBufferData;
      float width = region.getWidth() / factor;
      float height = region.getHeight() / factor;
        
        // Corner order 0,0 then 0,h then w,0 then w,h makes the strip's two triangles cover the
        // whole rectangle; a 128x64 region at factor 2 gives a 64x32 quad.
        buf[vertexIndex0 * 4 + 0] = 0.0F;
        buf[vertexIndex0 * 4 + 1] = 0.0F;
        buf[vertexIndex1 * 4 + 0] = 0.0F;
        buf[vertexIndex1 * 4 + 1] = height;
        buf[vertexIndex2 * 4 + 0] = width;
        buf[vertexIndex2 * 4 + 1] = 0.0F;
        buf[vertexIndex3 * 4 + 0] = width;
        buf[vertexIndex3 * 4 + 1] = height;
        setDirtyOnHardware();
    }
}
