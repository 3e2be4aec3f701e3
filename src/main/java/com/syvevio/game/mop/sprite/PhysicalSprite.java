/*
 * Adds movement and polygon collision to an animated sprite. Its setters store velocity and
 * acceleration in fields and also pass them to a PhysicsHandler, which is registered as an update
 * handler and so moves the sprite every frame. getVertices and getCenter map a local polygon and
 * its centre into scene coordinates, and collidesWith compares these polygons with other shapes
 * using ShapeCollisionChecker. Each of those two getters refills and returns the same array, so
 * callers must copy a result they want to keep.
 */
package com.syvevio.game.mop.sprite;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public class PhysicalSprite extends AnimatedSprite {

	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	/** Constant <code>STATE_2=2</code> */
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	/** Constant <code>STATE_6=6</code> */
	public static final int STATE_6 = 6;
	/** Constant <code>STATE_7=7</code> */
	public static final int STATE_7 = 7;
	/** Constant <code>STATE_8=8</code> */
	public static final int STATE_8 = 8;
	/** Constant <code>STATE_9=9</code> */
	public static final int STATE_9 = 9;
	public static final int STATE_10 = 10;
	/** Constant <code>STATE_11=11</code> */
	public static final int STATE_11 = 11;
	/** Constant <code>STATE_12=12</code> */
	public static final int STATE_12 = 12;
	/** Constant <code>STATE_13=13</code> */
	public static final int STATE_13 = 13;

	/**
	 * Holds one of the STATE constants as set through setState. This class only stores it.
	 */
	protected int state;

	// units : pixels/sec2
	protected float accelX;
	protected float accelY;

	// units : pixels/sec
	protected float velocityX;

	protected float velocityY;
	/** a polygon depicting the area this character occupies in the scene */
	private float[] polygonVertices;
	/** a copy of the vertices that will be reused for transforming area */
	private float[] transformedVertices;

	/**
	 * In local coordinates. It starts at the middle of the texture and setVertices replaces it.
	 */
	private float[] center = { 0, 0 };
	private float[] transformedCenter = { 0, 0 };
	protected PhysicsHandler physics;

	public PhysicalSprite(ITiledTextureRegion theTextureRegion,
			ITiledSpriteVertexBufferObject pVertexBufferObject) {
		super(-500, -500, theTextureRegion, pVertexBufferObject);
		physics = new PhysicsHandler(this);
		registerUpdateHandler(physics);
		center[0] = getWidth() * 0.5f;
		center[1] = getHeight() * 0.5f;
	}

	public PhysicalSprite(ITiledTextureRegion theTextureRegion,
			VertexBufferObjectManager pVertexBufferObject) {
		super(-500, -500, theTextureRegion, pVertexBufferObject);
		physics = new PhysicsHandler(this);
		registerUpdateHandler(physics);
		// Same setup as the other constructor, with a buffer manager instead of a prebuilt buffer.
		center[0] = getWidth() * 0.5f;
		center[1] = getHeight() * 0.5f;
	}

	/**
	 * 
	 * Get this model's state.
	 * 
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * 
	 * Set this model's horizontal velocity.
	 * 
	 * @param aX
	 *            a
	 */
	public void setVelocityX(float aX) {
		velocityX = aX;
		physics.setVelocityX(aX);
	}

	public void setVelocity(float aX, float aY) {
		velocityX = aX;
		velocityY = aY;
		physics.setVelocity(aX, aY);
	}

	/**
	 * 
	 * Set this model's state.
	 * 
	 * @param theOrdinal
	 */
	public void setState(int theOrdinal) {
		state = theOrdinal;
	}

	/**
	 * 
	 * Set this model's vertical velocity.
	 * 
	 * @param aY
	 *            a
	 */
	public void setVelocityY(float aY) {
		velocityY = aY;
		physics.setVelocityY(aY);
	}

	/**
	 * 
	 * Set accelerations.
	 * 
	 * @param aVelX
	 * @param aVelY
	 */
	public void setAcceleration(float aVelX, float aVelY) {
		accelX = aVelX;
		accelY = aVelY;
		physics.setAcceleration(aVelX, aVelY);
	}

	/**
	 * 
	 * Set this model's horizontal acceleration.
	 * 
	 * @param aX
	 *            a
	 */
	public void setAccelerationX(float aX) {
		accelX = aX;
		physics.setAccelerationX(aX);
	}

	/**
	 * 
	 * Set this model's vertical acceleration.
	 * 
	 * @param aY
	 *            a
	 */
	public void setAccelerationY(float aY) {
		accelY = aY;
		physics.setAccelerationY(aY);
	}

	/** {@inheritDoc} */
	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible) {
			setIgnoreUpdate(false);
			super.setVisible(true);
		} else {
			setIgnoreUpdate(true);
			super.setVisible(false);
			// Hiding stops movement in the handler, but the stored velocity and acceleration
			// fields keep their values.
			physics.setVelocity(0);
		}

	}

	/**
	 * The array holds pairs of x and y values and is kept by reference.
	 */
	public void setVertices(float[] pVertices) {
		polygonVertices = pVertices;
		final int length = polygonVertices.length;
		// The centre is the mean of the vertex coordinates, computed with int sums. For (0,0),
		// (10,0), (10,20) and (0,20), length 8 gives sums of 20 and 40, so the centre is 20*2/8 =
		// 5 and 40*2/8 = 10.
		int aSumX = 0;
		int aSumY = 0;
		for (int i = 0; i < length / 2; i++) {
			aSumX += polygonVertices[i * 2 + 0];
			aSumY += polygonVertices[i * 2 + 1];
		}
		center[0] = aSumX * 2 / length;
		center[1] = aSumY * 2 / length;

		transformedVertices = new float[polygonVertices.length];
	}

	public float[] getVertices() {
		// With no polygon set, the full texture rectangle is used, built on first call in the
		// order (0,0), (w,0), (w,h) and (0,h).
		if (polygonVertices == null) {
			// need to create the initial original state
			polygonVertices = new float[8];
			transformedVertices = new float[8];

			final float width = getWidth();
			final float height = getHeight();

			polygonVertices[0] = 0;
			polygonVertices[1] = 0;
			polygonVertices[2] = width;
			polygonVertices[3] = 0;
			polygonVertices[4] = width;
			polygonVertices[5] = height;
			polygonVertices[6] = 0;
			polygonVertices[7] = height;
		}

		// apply transformation to original configuration
		final int length = polygonVertices.length;
		for (int i = 0; i < length; i++) {
			transformedVertices[i] = polygonVertices[i];
		}

		// A horizontal flip mirrors each x across the width before the scene transform is applied.
		if (isFlippedHorizontal()) {
			for (int i = 0; i < length; i += 2) {
				transformedVertices[i] = getWidth() - transformedVertices[i];
			}
		}

		getLocalToSceneTransformation().transform(transformedVertices);
		return transformedVertices;
	}

	public float[] getCenter() {
		for (int i = 0; i < 2; i++) {
			transformedCenter[i] = center[i];
		}

		getLocalToSceneTransformation().transform(transformedCenter);
		return transformedCenter;
	}

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// Hidden sprites never collide.
		if (!isVisible()) {
			return false;
		}
		final float[] aVertexX1 = getVertices();
		if (aVertexX1.length == 0) {
			return false;
		}
		final float[] aVertexX2;
		// The other shape's polygon is taken from the most specific known type, and plain
		// rectangles are converted to four vertices. Any other shape counts as no collision.
		if (pOtherShape instanceof PhysicalSprite) {
			final PhysicalSprite aSprite = (PhysicalSprite) pOtherShape;
			aVertexX2 = aSprite.getVertices();
		} else if (pOtherShape instanceof PhysicsSprite) {
			final PhysicsSprite aSprite = (PhysicsSprite) pOtherShape;
			aVertexX2 = aSprite.getSceneVertices();
		} else if (pOtherShape instanceof PhysicsTiledSprite) {
			final PhysicsTiledSprite aSprite = (PhysicsTiledSprite) pOtherShape;
			aVertexX2 = aSprite.getSceneVertices();
		} else if (pOtherShape instanceof RectangularShape) {
			final RectangularShape aShape = (RectangularShape) pOtherShape;
			aVertexX2 = new float[8];
			RectangularShapeCollisionChecker.fillVertices(aShape, aVertexX2);
		} else {
			return false;
		}

		if (aVertexX2.length == 0) {
			return false;
		}

		// Each vertex count is the array length divided by 2, because every vertex is stored as an
		// x,y pair.
		return ShapeCollisionChecker.checkCollision(aVertexX1,
				aVertexX1.length / 2, aVertexX2, aVertexX2.length / 2);
	}
}
