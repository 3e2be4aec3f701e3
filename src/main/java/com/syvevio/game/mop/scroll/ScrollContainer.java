/*
 * Lays out the shapes of a ShapePool as a grid inside a content entity, and scrolls that entity
 * under a fixed-size invisible touch rectangle. ScrollTouchArea forwards touches to onTouch, which
 * feeds the GestureDetector set up by attachGestureDetector. ScrollGestureListener then drags,
 * flings or handles taps, and when the finger lifts, snapToNearest aligns the content to an item.
 * The scrolling, tapped and dragged flags are shared with the gesture listener and reset by each
 * snap pass, and flingModifier holds whichever move animation is running. setItems must be called
 * before layout or touch handling, and subclasses hook in through the empty callback methods.
 */
package com.syvevio.game.mop.scroll;

import android.view.GestureDetector;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.ease.EaseSineOut;

/**
 * Scrollable wrapper for the items of a ShapePool.<br/>
 * Item dimensions are determined by the first item provided.
 */
public class ScrollContainer<T extends RectangularShape> extends Entity {
  // ===========================================================
  // Constants
  // ===========================================================
  public static final int MODE_HORIZONTAL = 0;
  public static final int MODE_VERTICAL = 1;

  private final static float SNAP_DURATION = 0.3f;

  // ===========================================================
  // Fields
  // ===========================================================

  /** Content view, holds the items **/
  Entity content;
  /** Touch area **/
  private Rectangle touchArea;
  /** Views width and height **/
  float viewWidth, viewHeight;
  /** Shapepool for items **/
  ShapePool<T> shapePool;
  /** Gesture detector **/
  GestureDetector gestureDetector;
  /** Padding, spacing, grid size and layout mode **/
  public int paddingTop, paddingBottom, paddingLeft, paddingRight, spacingX, spacingY, rowCount, columnCount, layoutMode;
  /** Running fling or snap animation **/
  MoveModifier flingModifier;
  /** Item count, content and item sizes **/
  int itemCount;
  float contentWidth, contentHeight, itemWidth, itemHeight;
  /** Y scroll bounds **/
  private float minScrollY;
  /** Note: Highlight is currently a sprite. * */
  Sprite selectionSprite;

  /**
   * Stays -1 until an item is tapped or selected.
   */
  protected int selectedIndex = -1;
  float touchX, touchY;
  /**
   * Set by a fling so the following snap is skipped; snapToNearest clears it together with tapped
   * and dragged.
   */
  boolean scrolling = false;
  boolean tapped = false;
  boolean dragged = false;;

  // ===========================================================
  // Constructors
  // ===========================================================

  public ScrollContainer(float width, float height, VertexBufferObjectManager pVertexBufferObjectManager) {
    viewWidth = width;
    viewHeight = height;

    content = new Entity();
    touchArea = new ScrollTouchArea(this, 0, 0, width, height, pVertexBufferObjectManager);
    touchArea.setAlpha(0);
    attachChild(touchArea);

    attachChild(content);

    initLayout();
    onInteractionChanged(false);
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================
  public IEntity getContent() {
    return this.content;
  }

  public ShapePool<T> getItems() {
    return this.shapePool;
  }

  public int getScrollX() {
    return (int) content.getX();
  }

  // ===========================================================
  // Methods for/from SuperClass/Interfaces
  // ===========================================================
  @Override
  public void setVisible(boolean pVisible) {
    super.setVisible(pVisible);
    setIgnoreUpdate(!pVisible);
    // Goes through getShape, which shows each item before its visibility is set here; only the
    // first itemCount items are affected.
    for (int i = 0; i < itemCount; i++) {
      UiUtils.setEntityVisible(shapePool.getShape(i), pVisible);
    }
  }

  // ===========================================================
  // Methods
  // ===========================================================
  public void initLayout() {
  };

  protected void onItemTapped(float pTouchX, float pTouchY, int pIndex, T pShape) {

  }

  protected void onItemShown(T pShape) {

  }

  protected void onItemHidden(T pShape) {

  }

  public void onInteractionChanged(boolean pEnabled) {

  }

  void updateItemVisibility(float pX) {
    // An item is hidden when its left edge, offset by pX, lies left of 0 or right of viewWidth.
    // With viewWidth 400 and pX -300, an item at x 200 sits at -100 and is hidden.
    for (int i = 0; i < shapePool.getCount(); i++) {
      T shape = shapePool.getShape(i);
      float x = shape.getX() + pX;
      if (x < 0 || x > viewWidth) {
        onItemHidden(shape);
      } else {
        onItemShown(shape);
      }
    }
  }

  private void attachItems() {
    RectangularShape item;
    for (int i = 0; i < itemCount; i++) {
      // Skips shapes that already have a parent, so repeated calls never attach a shape twice.
      item = shapePool.createShape(i);
      if (!item.hasParent()) {
        content.attachChild(item);
      }
    }
    shapePool.releaseUnused();
    layoutItems();
  }

  private void layoutItems() {
    final float xoffset = paddingLeft;
    final float yoffset = paddingTop;

    T shape;
    float x, y;

    // Sizes are read from shape 0, so the pool must hold at least one shape before layout.
    itemWidth = shapePool.getShape(0).getWidth();
    itemHeight = shapePool.getShape(0).getHeight();

    // The grid size not fixed by the mode comes from integer division. Vertical mode with 7 items
    // in 3 columns sets rowCount 2; horizontal mode with 6 items in 2 rows sets columnCount 3.
    if (layoutMode == MODE_VERTICAL) {
      rowCount = MathUtils.floor(itemCount / columnCount);
    } else {
      columnCount = MathUtils.floor(itemCount / rowCount);
    }

    for (int i = 0; i < itemCount; i++) {
      shape = shapePool.getShape(i);
      // Placement is row-major: with 3 columns, item 4 lands in column 1, row 1.
      x = i % columnCount;
      y = i / columnCount;

      shape.setPosition(xoffset + x * (shape.getWidth() + spacingX), yoffset + y * (shape.getHeight() + spacingY));
    }

    switch (layoutMode) {
      case MODE_HORIZONTAL:
        // Horizontal width adds one trailing spacing when spacing is positive: 3 columns of width
        // 200 with spacing 10 give 630 + 10 = 640.
        contentWidth = (itemCount / rowCount + 0) * (itemWidth + spacingX);
        if (spacingX > 0) {
          contentWidth += spacingX;
        }
        contentHeight = rowCount * (itemHeight + spacingY) - spacingY;

        break;
      case MODE_VERTICAL:
        contentWidth = columnCount * (itemWidth + spacingX) - spacingX;
        contentHeight = (itemCount / columnCount + 0) * (itemHeight + spacingY);
        break;
    }

    content.setPosition(content.getX(), paddingTop);
  }

  /***
   * Scrolls to a given x position, either immediately or by offsetting over time.
   * 
   * @param pX : Target position to scroll to.
   * @param pAnimate : Set to true to animate.
   */
  public void scrollTo(float pX, boolean pAnimate) {
    // Targets are clamped into the range min to 0. With contentWidth 1000, paddingLeft 0 and
    // viewWidth 400, min is -600, so 100 becomes 0 and -800 becomes -600.
    float min = -contentWidth + paddingLeft + viewWidth;

    float scrollX = pX >= 0 ? 0 : pX;
    scrollX = scrollX < min ? min : scrollX;

    if (pAnimate) {
      float speedX = (0 - scrollX) / 300f;
      if (speedX < 0) {
        speedX = -speedX;
      }

      float duration = 0.5f;

      content.registerEntityModifier(new MoveXModifier(duration, content.getX(), scrollX));
    } else {
      content.setX(scrollX);
    }

    // Visibility is updated for the target at once, even while an animation is still moving toward
    // it.
    updateItemVisibility(scrollX);
  }

  final void stopFling() {
    if (flingModifier != null) {
      content.unregisterEntityModifier(flingModifier);
      flingModifier = null;
    }
  }

  // Snaps scroll position to nearest item.
  private void snapToNearest() {
    // Skipped after a fling or a tap, so only a plain drag, or a touch with neither, snaps.
    if (!scrolling && !tapped) {
      float pos = content.getX();
      float snapPos = content.getY();

      switch (layoutMode) {
        case MODE_HORIZONTAL:
          // Truncates toward zero to a multiple of item size plus spacing: pos -250 with a step of
          // 200 snaps to -200.
          float centerPos = (int) (pos / (itemWidth + spacingX)) * (itemWidth + spacingX);

          pos = centerPos;

        break;
        case MODE_VERTICAL:
          float centerY = (int) (snapPos / (itemHeight + spacingY)) * (itemHeight + spacingY);

          snapPos = centerY;

        break;
      }

      flingModifier = new MoveModifier(SNAP_DURATION, content.getX(), pos, content.getY(), snapPos, new ScrollModifierListener(this),
          EaseSineOut.getInstance());

      content.registerEntityModifier(flingModifier);

      updateItemVisibility(pos);
    }
    scrolling = false;
    tapped = false;
    dragged = false;
  }

  public void setItems(ShapePool<T> pItems) {
    shapePool = pItems;
    itemCount = shapePool.getCount();
    attachItems();
    minScrollY = -contentHeight + viewHeight - paddingTop;
  }

  public void registerTouchArea(Scene pScene) {
    pScene.registerTouchArea(touchArea);
  }

  public void selectItem(int pIndex) {
    // setSelectionRegion must have been called first, because the highlight is moved here without
    // a null check.
    T shape = shapePool.getShape(pIndex);
    selectedIndex = pIndex;
    onItemTapped(shape.getX(), shape.getY(), pIndex, shape);
    selectionSprite.setPosition(shape.getX() - 2.0f, shape.getY() - 2.0f);
  }

  public void onSelectionChanged(int pIndex) {

  }

  public void setSelectionRegion(ITextureRegion pHighlightRegion) {
    selectionSprite = new Sprite(0, 0, pHighlightRegion, touchArea.getVertexBufferObjectManager());
    content.attachChild(selectionSprite);
  }

  public void attachGestureDetector(BaseGameActivity pActivity) {
    // Runs on the UI thread; until GestureSetup runs, onTouch ignores events.
    pActivity.runOnUiThread(new GestureSetup(this));
  }

  public boolean onTouch(final TouchEvent pTouchEvent) {
    touchX = pTouchEvent.getX();
    touchY = pTouchEvent.getY();
    if (gestureDetector != null) {
      // The detector sees the event first, so on finger-up its tap or fling callback sets the
      // flags before snapToNearest reads them.
      gestureDetector.onTouchEvent(pTouchEvent.getMotionEvent());
      if (pTouchEvent.isActionUp()) {
        snapToNearest();
      }
    }
    return true;
  }

  public void refresh() {
    content.clearEntityModifiers();
    // Unlike setItems, this reuses the current pool through getShape and does not call
    // createShape.
    itemCount = shapePool.getCount();
    T item;
    for (int i = 0; i < itemCount; i++) {
      item = shapePool.getShape(i);
      if (!item.hasParent()) {
        content.attachChild(item);
      }
    }
    shapePool.releaseUnused();
    layoutItems();
    minScrollY = -contentHeight + viewHeight - paddingTop;
  }
}
