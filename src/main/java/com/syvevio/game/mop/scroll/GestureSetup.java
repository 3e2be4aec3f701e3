/*
 * Builds the container's GestureDetector when run; until that happens gestureDetector is null and
 * onTouch ignores touches.
 */
package com.syvevio.game.mop.scroll;

import android.view.GestureDetector;

class GestureSetup implements Runnable {
  final ScrollContainer owner;

  GestureSetup(ScrollContainer container) {
    owner = container;
  }

  @Override
  public void run() {
    owner.gestureDetector = new GestureDetector(new ScrollGestureListener(this));
  }
}
