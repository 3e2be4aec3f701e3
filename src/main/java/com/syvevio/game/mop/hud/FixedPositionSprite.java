/*
 * A progress button whose layout pins the inherited fill bar to the sprite's current position,
 * with no offset.
 */
package com.syvevio.game.mop.hud;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FixedPositionSprite extends ProgressButton 
{
	public FixedPositionSprite(ITextureRegion region, ITextureRegion pressedRegion, VertexBufferObjectManager manager) 
	{
		super(region, pressedRegion, manager);
	}

	@Override
	public void layout() 
	{
		fillBar.setPosition(mX, mY);
	}
}
