/*
 * Entity whose setAlpha also fades every child from index 1 on and the scene's selection marker;
 * the child at index 0 keeps its own alpha.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.Entity;

class OverlayEntity extends Entity {
    final MapScene scene;

    OverlayEntity(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.entity.IEntity
    public void setAlpha(float pAlpha) {
        super.setAlpha(pAlpha);
        for (int i = 1; i < getChildCount(); i++) {
            getChildByIndex(i).setAlpha(pAlpha);
        }
        this.scene.selectionMarker.setAlpha(pAlpha);
    }
}
