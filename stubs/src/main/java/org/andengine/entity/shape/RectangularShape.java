// Stand-in for AndEngine GLES2's RectangularShape: plain, non-rendering; written from the game's calls.
package org.andengine.entity.shape;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public abstract class RectangularShape extends Shape {
	protected float mWidth, mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pShaderProgram, pVertexBufferObjectManager);
		mWidth = pWidth;
		mHeight = pHeight;
		resetCenters();
	}

	protected void resetCenters() {
		mRotationCenterX = mScaleCenterX = mWidth * 0.5f;
		mRotationCenterY = mScaleCenterY = mHeight * 0.5f;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	/**
	 * Setters only store sizes; AndEngine's versions also call onUpdateVertices.
	 */
	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// Non-rectangles always give false here; AndEngine's RectangularShape also checks Line
		// shapes.
		if (!(pOtherShape instanceof RectangularShape)) {
			return false;
		}
		final float[] a = new float[8], b = new float[8];
		RectangularShapeCollisionChecker.fillVertices(this, a);
		RectangularShapeCollisionChecker.fillVertices((RectangularShape) pOtherShape, b);
		return ShapeCollisionChecker.checkCollision(a, 4, b, 4);
	}

	@Override
	public void reset() {
		super.reset();
		resetCenters();
	}
}
