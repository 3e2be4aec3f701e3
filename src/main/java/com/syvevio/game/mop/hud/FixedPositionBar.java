package com.syvevio.game.mop.hud;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A progress bar whose fill is laid out at the bar's own position.
 */
public class FixedPositionBar extends ProgressButton {

	public FixedPositionBar(ITextureRegion baseTexture,
			ITextureRegion pillTexture,
			VertexBufferObjectManager vbo) {
		super(baseTexture, pillTexture, vbo);
	}

	@Override
	public void layout() {
		// The fill is placed at the bar's exact coordinates with no offset. Call layout again
		// after moving the bar.
		fillBar.setPosition(mX, mY);
	}

}
