/*
 * Panel sprite of LevelUpDialog that copies every alpha change onto each direct child of the
 * panel. As a result, the AlphaModifier registered on the panel fades all attached text, icons and
 * buttons together rather than the background alone.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class PropagatingSprite extends Sprite {

	final LevelUpDialog owner;
	
	PropagatingSprite(LevelUpDialog owner, float pX, float pY, float pWidth,
			float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		this.owner = owner;
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		final int count = owner.panel.getChildCount();
		for (int i = 0; i < count; i++) {
			owner.panel.getChildByIndex(i).setAlpha(pAlpha);
		}
	}
}
