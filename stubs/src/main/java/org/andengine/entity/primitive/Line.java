// Stand-in for AndEngine GLES2's Line: plain, non-rendering; written from the game's calls.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, null, pVertexBufferObjectManager);
	}

	public void setLineWidth(final float pLineWidth) {
	}
}
