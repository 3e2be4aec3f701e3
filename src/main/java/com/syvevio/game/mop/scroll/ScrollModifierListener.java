/*
 * Clears the container's flingModifier when a snap animation ends, so a later stopFling finds
 * nothing to remove. The start callback does nothing.
 */
package com.syvevio.game.mop.scroll;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ScrollModifierListener implements IEntityModifier.IEntityModifierListener {
  final ScrollContainer owner;

  ScrollModifierListener(ScrollContainer container) {
    owner = container;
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
    // Attached only to the snap animations built in snapToNearest.
    owner.flingModifier = null;
  }
}
