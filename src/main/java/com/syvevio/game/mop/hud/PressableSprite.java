/*
 * A textured sprite that acts as a button: a touch enlarges it to a pressed scale, and a release
 * over it plays a sound and calls the listener. Two flags track a touch: active is set on touch
 * down and cleared when the finger drags off or the press completes, while pressed follows whether
 * the finger is over the sprite. The sprite only receives touches after registerIn or
 * attachToScene registers it as a touch area in a scene. A hidden or disabled sprite ignores
 * touches and reports them as unhandled.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.mop.util.SoundManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.syvevio.game.mop.sprite.TexturedSprite;

public class PressableSprite extends TexturedSprite 
{
	protected float normalScale;
	protected float pressedScale;
	protected boolean active;
	protected PressListener listener;
	protected boolean enabled = true;
	protected boolean pressed; // current state
	/**
	 * Id passed to SoundManager on every completed press. It stays 0 unless setSoundId changes it.
	 */
	private int soundId;

	public PressableSprite(float pX, float pY, ITextureRegion pTextureRegion,
			float normalScale, float pressedScale,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		// A scale of zero or below falls back to 1.0 for normal and 1.1 for pressed.
		if (normalScale > 0)
			this.normalScale = normalScale;
		else
			this.normalScale = 1.0f;

		if (pressedScale > 0)
			this.pressedScale = pressedScale;
		else
			this.pressedScale = 1.1f;

		// Applies the normal scale at once so the sprite starts at its resting size.
		scaleNormal();

		active = false;
		soundId = 0;
	}

	public PressableSprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

		this.normalScale = 1.0f;
		this.pressedScale = 1.1f;

		scaleNormal();

		active = false;
		soundId = 0;
	}
	
	public PressListener getListener() 
	{
		return listener;
	}

	public void setSoundId(int soundId) 
	{
		this.soundId = soundId;
	}

	public void setListener(PressListener l) 
	{
		this.listener = l;
	}

	public void attachTo(IEntity parent) 
	{
		parent.attachChild(this);
	}

	public void attachToScene(IEntity parent, Scene scene) 
	{
		attachTo(parent);
		registerIn(scene);
	}

	public void registerIn(Scene scene) 
	{
		scene.registerTouchArea(this);
	}

	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
	}

	/**
	 * Touch coordinates are local to the sprite and compared with its scaled size. A point exactly
	 * on an edge counts as inside.
	 */
	protected boolean isOutside(float pX, float pY) 
	{
		return pX < 0 || pX > getWidthScaled() || pY < 0
				|| pY > getHeightScaled();
	}

	protected void scaleUp() 
	{
		this.setScale(pressedScale);
	}

	public void unregisterFrom(Scene scene) 
	{
		scene.unregisterTouchArea(this);
	}

	protected void scaleNormal() 
	{
		this.setScale(normalScale);
	}

	public boolean isEnabled() 
	{
		return enabled;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float x, float y) 
	{
		boolean handled = false;
		if (isVisible() && enabled) 
		{
			if (pTouchEvent.isActionDown()) 
			{

				scaleUp();
				pressed = true;

				active = true;
			} 
			else if (pTouchEvent.isActionUp()) 
			{
				// An up with no preceding down on this sprite, or after the finger dragged off,
				// returns false so the event is reported as unhandled.
				if (!active)
					return handled;

				scaleNormal();
				if (pressed) 
				{
					// Clearing active first means a repeated up does nothing until the next down.
					active = false;
					SoundManager.playSound(soundId);
					// With no listener the sound still plays, but the method returns false.
					if (listener == null)
						return handled;
					listener.onPressed(this);
				}
			} 
			else if (pTouchEvent.isActionMove()) 
			{
				if (!active)
					return handled;

				// Dragging off cancels the press for good: active is cleared, so moving back in or
				// lifting the finger fires nothing.
				if (isOutside(x, y)) 
				{
					scaleNormal();
					pressed = false;
					active = false;
				} 
				else
				{
					scaleUp();
					pressed = true;
				}
			}

			handled = true;
		} 
		return handled;
	}

	public interface PressListener 
	{
		void onPressed(PressableSprite pressedSprite);
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) 
	{
		// Dithering is enabled in the GL state before each draw of the sprite.
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

}
