// Stand-in for AndEngine GLES2's BaseEntityUpdateHandler: plain, non-rendering; written from the game's calls.
package org.andengine.engine.handler;

import org.andengine.entity.IEntity;

public abstract class BaseEntityUpdateHandler implements IUpdateHandler {
	private final IEntity mEntity;

	public BaseEntityUpdateHandler(final IEntity pEntity) {
		mEntity = pEntity;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed) {
		onUpdate(pSecondsElapsed, mEntity);
	}

	protected abstract void onUpdate(float pSecondsElapsed, IEntity pEntity);
}
