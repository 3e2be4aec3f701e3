// Stand-in for AndEngine GLES2's PhysicsHandler: plain, non-rendering; written from the game's calls.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.BaseEntityUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler extends BaseEntityUpdateHandler {
	private float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY, mAngularVelocity;

	public PhysicsHandler(final IEntity pEntity) {
		super(pEntity);
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		mVelocityY = pVelocityY;
	}

	public void setVelocity(final float pVelocity) {
		mVelocityX = mVelocityY = pVelocity;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public void setAccelerationX(final float pAccelerationX) {
		mAccelerationX = pAccelerationX;
	}

	public void setAccelerationY(final float pAccelerationY) {
		mAccelerationY = pAccelerationY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		mAccelerationX = pAccelerationX;
		mAccelerationY = pAccelerationY;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		mAngularVelocity = pAngularVelocity;
	}

	@Override
	protected void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		mVelocityX += mAccelerationX * pSecondsElapsed;
		mVelocityY += mAccelerationY * pSecondsElapsed;
		if (mAngularVelocity != 0) {
			pEntity.setRotation(pEntity.getRotation() + mAngularVelocity * pSecondsElapsed);
		}
		if (mVelocityX != 0 || mVelocityY != 0) {
			pEntity.setPosition(pEntity.getX() + mVelocityX * pSecondsElapsed, pEntity.getY() + mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		mVelocityX = mVelocityY = mAccelerationX = mAccelerationY = mAngularVelocity = 0;
	}
}
