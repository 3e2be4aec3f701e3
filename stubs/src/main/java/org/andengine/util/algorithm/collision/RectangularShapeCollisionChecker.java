// Stand-in for AndEngine GLES2's RectangularShapeCollisionChecker: plain, non-rendering; written from the game's calls.
package org.andengine.util.algorithm.collision;

import org.andengine.entity.shape.RectangularShape;

public class RectangularShapeCollisionChecker extends ShapeCollisionChecker {
	public static void fillVertices(final RectangularShape pShape, final float[] pVertices) {
		final float w = pShape.getWidth(), h = pShape.getHeight();
		pVertices[0] = 0;
		pVertices[1] = 0;
		pVertices[2] = w;
		pVertices[3] = 0;
		pVertices[4] = w;
		pVertices[5] = h;
		pVertices[6] = 0;
		pVertices[7] = h;
		pShape.getLocalToSceneTransformation().transform(pVertices);
	}
}
