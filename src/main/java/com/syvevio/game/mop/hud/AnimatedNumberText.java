/*
 * Shows an integer as text that counts from a start value toward a target over a set time, keeping
 * the text lined up on an anchor x. startAnimation stores the range and duration, then each
 * onManagedUpdate frame adds the frame time, interpolates the value and writes it through
 * setValue, which realigns because the text width changes. Alignment reads only the mode and
 * anchor stored by setAlignment, so without that call the text is placed left-aligned at x 0.
 */
package com.syvevio.game.mop.hud;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedNumberText extends Text 
{
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;
	public static final int ALIGN_CENTER = 2;
	
	private boolean animating = false;
	private int to, from; 
	private float duration;
	private float elapsed;

	private float anchorX;
	private int align;

	/**
	 * Moves x so the anchor becomes the left edge, right edge or middle of the scaled text. A
	 * negative mode, or any mode not matched by the switch, leaves x unchanged.
	 */
	private void applyAlignment() 
	{
		if(align < 0)
			return;
		
		switch (align) 
		{
		case ALIGN_LEFT:
			setX(anchorX);
			break;
			
		case ALIGN_RIGHT:
			setX(anchorX - getWidthScaled());
			break;
			
		case ALIGN_CENTER:
			setX(anchorX - getWidthScaled() * 0.5f);
			break;
		}
	}

	public AnimatedNumberText(float pX, float pY, IFont pFont,
			int maxNumberOfCharacters,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, pFont, "", maxNumberOfCharacters, vertexBufferObjectManager);
	}

	private void setValue(int q) 
	{
		int numLen = String.valueOf(q).length();
		StringBuilder numStr = new StringBuilder(String.valueOf(q));

		while (numStr.length() < numLen) 
		{
			numStr.append(0);
		}

		setText(numStr.toString());
		applyAlignment();
	}
	
	public void setAlignment(int alignment, float anchorX)
	{
		this.align = alignment;
		this.anchorX = anchorX;
	}

	/**
	 * p is the target and q is the start value. A zero target shows "0" at once, and equal values
	 * only realign without starting an animation.
	 */
	public void startAnimation(int p, float duration, int q) 
	{
		if(p == 0)
		{
			setText("0");
			applyAlignment();
		}
		
		if(q == p)
		{
			applyAlignment();
		}
		else
		{
			this.to = p;
			this.elapsed = 0;
			this.duration = duration;
			this.from = q;
			animating = true;
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);

		if (animating) 
		{
			elapsed += pSecondsElapsed;
			// Linear interpolation truncated to int. For example, counting from 100 to 200 over 2
			// seconds gives 100 + 0.25 * 100 = 125 after 0.5 seconds.
			int a = (int) (this.from + (elapsed / duration) * (this.to - this.from));

			// Once the elapsed time passes the duration the value overshoots the target, so it is
			// clamped and the animation stops on the exact target.
			if (a > to) 
			{
				a = to;
				animating = false;
			}

			setValue(a);
		}
	}
}
