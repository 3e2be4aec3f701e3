/*
 * Passes touches inside the container's view rectangle to ScrollContainer.onTouch while the
 * container is visible.
 */
package com.syvevio.game.mop.scroll;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ScrollTouchArea extends Rectangle {
  final ScrollContainer owner;

  ScrollTouchArea(ScrollContainer container, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager vbo) {
    super(pX, pY, pWidth, pHeight, vbo);
    owner = container;
  }

  @Override
  public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    // While the container is hidden, returning false leaves the touch unhandled by this area.
    if (owner.isVisible()) {
      owner.onTouch(pTouchEvent);
      return true;
    } else {
      return false;
    }
  }
}
