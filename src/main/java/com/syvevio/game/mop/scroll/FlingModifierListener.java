/*
 * Clears the container's running-animation reference when a fling animation ends, so a later
 * stopFling does not unregister a finished modifier. The start callback does nothing.
 */
package com.syvevio.game.mop.scroll;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class FlingModifierListener implements IEntityModifier.IEntityModifierListener {
  final ScrollGestureListener owner;

  FlingModifierListener(ScrollGestureListener gestureListener) {
    owner = gestureListener;
  }

  @Override
  public void onModifierFinished(IModifier<IEntity> modifier, IEntity obj) {
    onFinish(modifier, obj);

  }

  @Override
  public void onModifierStarted(IModifier<IEntity> modifier, IEntity obj) {
    onStart(modifier, obj);
  }

  public void onStart(IModifier<IEntity> pModifier, IEntity pItem) {

  }

  public void onFinish(IModifier<IEntity> modifier, IEntity item) {
    // Goes from the gesture listener to GestureSetup to reach the ScrollContainer.
    owner.owner.owner.flingModifier = null;
  }
}
