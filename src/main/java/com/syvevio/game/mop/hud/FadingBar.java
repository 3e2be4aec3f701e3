/*
 * Draws a fraction with three stacked sprites, a base, a fill and a trail showing the part just
 * lost, and fades itself out after each change. The sprites are not children of this entity:
 * attachTo adds them elsewhere, and the position, alpha, colour, visibility and z-index overrides
 * forward to all three. Each setFill shows the bar at full alpha and restarts a hold-then-fade
 * whose end calls HideOnFinishListener, and onManagedUpdate shrinks the trail each frame.
 */
package com.syvevio.game.mop.hud;

import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class FadingBar extends Entity {
	
	private Sprite fillBar;
	private Sprite trailBar;
	private Sprite baseBar;

	private float lastFill;

	private float idleTime;
	private float fadeDelay;
	
	public FadingBar(float pX, float pY, ITextureRegion baseTexture,
			ITextureRegion fillTexture, ITextureRegion trailTexture,
			VertexBufferObjectManager vbo) {
		
		trailBar = new Sprite(pX, pY, trailTexture, vbo);
		fillBar = new Sprite(pX, pY, fillTexture, vbo);
		baseBar = new Sprite(pX, pY, baseTexture, vbo);
		this.setFill(1);
		
	}
	
	/**
	 * 
	 * @return the width of the base bar
	 */
	public float getBaseWidth() {
		return baseBar.getWidth();
	}
	
	/**
	 * Sets the fill value for the bar and fades it out after a delay.
	 * @param fraction fill between 0 and 1; a negative value empties the bar and
	 *        shortens the delay, a value above 1 shows an empty fill
	 */
	public void setFill(float fraction) {
		setVisible(true);
		if (fraction < 0) {
			fadeDelay = 0.5f;
			fraction = 0;
		} else {
			fadeDelay = 1.5f;
		}

		clearEntityModifiers();
		this.setAlpha(1);
		// Holds for fadeDelay seconds, 1.5 or 0.5 for a negative fraction, then fades to 0 over
		// 0.5 s; clearing modifiers first restarts this on every call.
		IEntityModifier[] mX0 = {
				new DelayModifier(fadeDelay),
				new AlphaModifier(0.5f, 1, 0, new HideOnFinishListener(this))
		};
		this.registerEntityModifier(new SequenceEntityModifier(mX0));
		
		if (fraction > 0 && fraction <=1) {
			fillBar.setWidth(baseBar.getWidth() * fraction);
		} else {
			fillBar.setWidth(0);
		}
		
		// With base width 100, lastFill 0.8 and fraction 0.5, the fill is 50 wide and the 30-wide
		// trail starts at its end; lastFill updates only afterwards because this needs the old
		// value.
		trailBar.setX(fillBar.getX() + fillBar.getWidth());
		trailBar.setWidth(((lastFill - fraction)) * baseBar.getWidth());
		
		lastFill = fraction;
	}
	
	public void attachTo(IEntity entity) {
		entity.attachChild(trailBar);
		entity.attachChild(fillBar);
		entity.attachChild(baseBar);
	}

	public float getBaseHeight() {
		return baseBar.getHeight();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if (lastFill >= 1) {
			trailBar.setWidth(0);
		} else {
			// Shrinks by 5% per frame, not per second, so 30 becomes 28.5; at 1 pixel or less it
			// snaps to 0.
			if (trailBar.getWidth() > 1) {
				trailBar.setWidth(trailBar.getWidth() * 0.95f);
				
			} else {
				trailBar.setWidth(0);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		fillBar.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		baseBar.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		trailBar.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void setAlpha(float pAlpha) {
		if (pAlpha < 0) {
			pAlpha = 0;
		}
		super.setAlpha(pAlpha);
		
		trailBar.setAlpha(pAlpha);
		fillBar.setAlpha(pAlpha);
		baseBar.setAlpha(pAlpha);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		trailBar.setColor(pRed, pGreen, pBlue);
		fillBar.setColor(pRed, pGreen, pBlue);
		baseBar.setColor(pRed, pGreen, pBlue);
	}

	@Override
	public void setPosition(float pX, float pY) {
		// Only the sprites move; this entity's own position is left as it was, and setZIndex
		// likewise changes only the sprites.
		baseBar.setPosition(pX, pY);
		fillBar.setPosition(pX, pY);
		trailBar.setPosition(pX, pY);
	}

	@Override
	public void setVisible(boolean pVisible) {
		baseBar.setVisible(pVisible);
		// Hiding also stops updates here and on the sprites, freezing the trail until the next
		// setFill shows the bar again.
		baseBar.setIgnoreUpdate(!pVisible);
		
		fillBar.setVisible(pVisible);
		fillBar.setIgnoreUpdate(!pVisible);
		
		trailBar.setVisible(pVisible);
		trailBar.setIgnoreUpdate(!pVisible);
		if (pVisible) {
			setIgnoreUpdate(false);
			super.setVisible(true);
			idleTime = 0;
			this.setAlpha(1);
		} else {
			super.setVisible(false);
			this.setAlpha(0);
			setIgnoreUpdate(true);
		}
	}

	@Override
	public void setZIndex(int pZIndex) {
		
		fillBar.setZIndex(pZIndex + 2);
		baseBar.setZIndex(pZIndex + 2);
		trailBar.setZIndex(pZIndex + 2);
	}

}
