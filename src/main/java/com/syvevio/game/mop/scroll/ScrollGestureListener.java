/*
 * Turns detector callbacks into moves of the container's content, which is reached through
 * GestureSetup as owner.owner. A press stops any running animation, and a drag moves the content
 * within elastic bounds and sets dragged. A fling starts an eased move and sets scrolling, and a
 * tap selects the first item under the last touch and sets tapped. These flags suppress later taps
 * and decide whether snapToNearest runs when the finger lifts.
 */
package com.syvevio.game.mop.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.util.modifier.ease.EaseSineOut;

/**
 * Gesture listener for UI Thread
 *
 */
class ScrollGestureListener implements GestureDetector.OnGestureListener {
  final GestureSetup owner;

  ScrollGestureListener(GestureSetup gestureSetup) {
    owner = gestureSetup;
  }

  @Override
  public boolean onDown(MotionEvent arg0) {
    owner.owner.stopFling();

    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    float pos = owner.owner.content.getX();

    // Projects 0.3 seconds of velocity, then truncates to an item step. Starting at pos -100 with
    // velocityX 1000 and a step of 200 gives 200, index 1 and endPos 200; the clamp for a positive
    // velocity then limits this to -paddingLeft.
    float endPos = pos + (0.3f * velocityX);
    int index = (int) (endPos / (owner.owner.itemWidth + owner.owner.spacingX));
    endPos = index * (owner.owner.itemWidth + owner.owner.spacingX);

    float endX = endPos;
    float endY = owner.owner.content.getY() + (0.3f * velocityY);

    switch (owner.owner.layoutMode) {
      case ScrollContainer.MODE_HORIZONTAL:
        if (velocityX > 0) {
          // Positive flings stop at the start edge and negative ones at the end edge; the cross
          // axis keeps its current value.
          endX = Math.min(-owner.owner.paddingLeft, endPos);
          endY = owner.owner.content.getY();
        } else {
          endX = Math.max(-owner.owner.contentWidth + owner.owner.viewWidth - owner.owner.paddingRight, endPos);
          endY = owner.owner.content.getY();
        }

      break;
      case ScrollContainer.MODE_VERTICAL:
        if (velocityY > 0) {
          endY = Math.min(-owner.owner.paddingTop, endY);
          endX = owner.owner.content.getX();
        } else {
          endY = Math.max(-owner.owner.contentHeight + owner.owner.viewHeight - owner.owner.paddingTop, endY);
          endX = owner.owner.content.getX();
        }
      break;
    }

    // FlingModifierListener clears flingModifier when the half-second animation ends.
    owner.owner.flingModifier = new MoveModifier(0.5f, pos, endX, owner.owner.content.getY(), endY, new FlingModifierListener(this),
        EaseSineOut.getInstance());
    owner.owner.content.registerEntityModifier(owner.owner.flingModifier);

    owner.owner.updateItemVisibility(endX);
    // Makes the snap on the following finger-up skip, so it does not override this animation.
    owner.owner.scrolling = true;

    return true;
  }

  @Override
  public void onLongPress(MotionEvent arg0) {
  }

  /**
   * Handles touch move events.
   */
  @Override
  public boolean onScroll(MotionEvent pEvent1, MotionEvent pEvent2, float pDistanceX, float pDistanceY) {
    switch (owner.owner.layoutMode) {
      case ScrollContainer.MODE_HORIZONTAL:
        float newX = owner.owner.content.getX() - pDistanceX;

        // Allows overscroll of half an item past the start and a quarter item past the end. With
        // itemWidth 200, max is 100 and min lies 50 beyond the last aligned position.
        float min = -owner.owner.contentWidth + owner.owner.paddingLeft + owner.owner.viewWidth - owner.owner.itemWidth * .25f;
        float max = owner.owner.itemWidth * .5f;
        // With a single item, both bounds are measured from the view edges instead.
        if (owner.owner.itemCount == 1) {
          min = -owner.owner.contentWidth + owner.owner.paddingLeft + owner.owner.itemWidth * .25f;
          max = owner.owner.viewWidth - owner.owner.paddingRight - owner.owner.itemWidth * .25f;
        }

        newX = (newX > max ? max : newX);
        newX = newX < min ? min : newX;

        owner.owner.content.setPosition(newX, owner.owner.content.getY());

      break;
      case ScrollContainer.MODE_VERTICAL:
        float newY = owner.owner.content.getY() - pDistanceY;

        min = -owner.owner.contentHeight + owner.owner.paddingTop + owner.owner.viewHeight - owner.owner.itemHeight * .25f;
        max = owner.owner.itemHeight * .5f;

        if (owner.owner.itemCount == 1) {
          min = -owner.owner.contentHeight + owner.owner.paddingTop + owner.owner.itemHeight * .25f;
          max = owner.owner.viewHeight - owner.owner.paddingBottom - owner.owner.itemHeight * .25f;
        }

        newY = (newY > max ? max : newY);
        newY = newY < min ? min : newY;

        owner.owner.content.setPosition(owner.owner.content.getX(), newY);
      break;
    }

    owner.owner.dragged = true;

    return true;
  }

  @Override
  public void onShowPress(MotionEvent arg0) {
  }

  /**
   * Handles Tap on content.
   */
  @Override
  public boolean onSingleTapUp(MotionEvent arg0) {
    owner.owner.stopFling();

    // Ignored during a fling or a drag, or after a tap already handled in this gesture.
    if (!owner.owner.scrolling && !owner.owner.tapped && !owner.owner.dragged) {
      RectangularShape shape;

      for (int i = 0; i < owner.owner.itemCount; i++) {
        shape = owner.owner.shapePool.getShape(i);
        // Hit-tests against the last position stored by onTouch; the first matching item wins.
        if (shape.contains(owner.owner.touchX, owner.owner.touchY)) {
          owner.owner.selectedIndex = i;

          owner.owner.onItemTapped(owner.owner.touchX, owner.owner.touchY, i, shape);

          if (owner.owner.selectionSprite != null) {
            UiUtils.showEntity(owner.owner.selectionSprite);
            owner.owner.selectionSprite.setPosition(shape.getX() - 2.0f, shape.getY() - 2.0f);
          }
          owner.owner.tapped = true;
          break;
        }
      }
    }
    return true;
  }
}
