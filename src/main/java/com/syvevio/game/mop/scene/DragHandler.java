/*
 * Gesture detector for the map scene, which it reaches through its owner's scene field. A tap
 * clears the map layer's entity modifiers, a fling pans by its velocity, a scroll drags the layer
 * within bounds taken from MapScene, a touch down forwards the scene's stored touch position, and
 * a double tap does nothing.
 */
package com.syvevio.game.mop.scene;

import android.content.Context;

import com.syvevio.game.mop.util.GestureTouchDetector;

class DragHandler extends GestureTouchDetector {
    final CreateDragModifierRunnable owner;

    DragHandler(CreateDragModifierRunnable createDragModifierRunnable, Context context, float scaleThreshold) {
        super(context, scaleThreshold);
        this.owner = createDragModifierRunnable;
    }

    @Override // com.syvevio.game.mop.util.GestureTouchDetector
    protected boolean onTap() {
        this.owner.scene.mapLayer.clearEntityModifiers();
        return false;
    }

    @Override // com.syvevio.game.mop.util.GestureTouchDetector
    protected boolean onFling2(float velocityX, float velocityY) {
        this.owner.scene.panBy(velocityX, velocityY);
        return true;
    }

    @Override // com.syvevio.game.mop.util.GestureTouchDetector
    protected boolean onDoubleTap2() {
        return false;
    }

    @Override // com.syvevio.game.mop.util.GestureTouchDetector
    protected boolean onScroll2(float distanceX, float distanceY) {
        // Subtracting the scroll distance moves the layer with the finger. Each axis is held
        // between maxX * 1.1 below and minX * 0.9 above, with the upper cap applied first; with
        // minX 200 and maxX -1000, px stays within -1100 to 180.
        float px = this.owner.scene.mapLayer.getX() - distanceX;
        float py = this.owner.scene.mapLayer.getY() - distanceY;
        if (px > MapScene.minX * 0.9f) {
            px = MapScene.minX * 0.9f;
        }
        if (px < MapScene.maxX * 1.1f) {
            px = MapScene.maxX * 1.1f;
        }
        // The vertical position follows the same rule with minY and maxY.
        if (py > MapScene.minY * 0.9f) {
            py = MapScene.minY * 0.9f;
        }
        if (py < MapScene.maxY * 1.1f) {
            py = MapScene.maxY * 1.1f;
        }
        this.owner.scene.mapLayer.setPosition(px, py);
        return true;
    }

    @Override // com.syvevio.game.mop.util.GestureTouchDetector
    protected boolean onTouchDown() {
        this.owner.scene.onMapTouched(this.owner.scene.touchX, this.owner.scene.touchY);
        return false;
    }
}
