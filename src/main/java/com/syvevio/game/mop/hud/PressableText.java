/*
 * A text entity that works as a button: it grows to 1.1 scale while touched and calls its listener
 * when the touch ends over it. Unlike PressableSprite it has no separate active flag, so a finger
 * that drags off and back on re-arms the press. Any touch while the text is visible and enabled
 * counts as handled.
 */
package com.syvevio.game.mop.hud;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PressableText extends Text
{
    private boolean enabled = true;
    private float normalScale = 1.0f;
    private float pressedScale = 1.1f;
    
    private TextPressListener listener;
    private boolean pressed; //current state
    
    public PressableText(float pX, float pY, IFont font, CharSequence text,
			int capacity, VertexBufferObjectManager vertexBufferObjectManager) {
		super(pX, pY, font, text, capacity, vertexBufferObjectManager);
		
        // Sets the resting scale of 1.0 at construction.
        scaleNormal();
	}

	private void scaleUp()
    {
        this.setScale(pressedScale);
    }
	
	private void scaleNormal()
    {
        this.setScale(normalScale);
    }
	
	public void setListener(TextPressListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    protected boolean isOutside(float pX, float pY)
    {
        return pX < 0 || pX > getWidthScaled() || pY < 0 || pY > getHeightScaled();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        boolean handled = true;
        if(this.isVisible() && enabled)
        {
        	if(pSceneTouchEvent.isActionDown())
        	{
        		scaleUp();
        		pressed = true;
        	}
        	else if(pSceneTouchEvent.isActionUp())
        	{
        		// Fires only when the last down or move left pressed set. For example, down, drag
        		// out, drag back in, then up still fires. pressed is cleared afterwards, so a
        		// second up on its own does nothing.
        		scaleNormal();
	            if(pressed && listener != null) 
	            	listener.onPressed(this);
	            pressed = false;
        	}
        	else if(pSceneTouchEvent.isActionMove())
        	{
        		// The bounds are the scaled width and height. Any point outside them clears the
        		// press until the finger comes back inside.
        		if(isOutside(pTouchAreaLocalX, pTouchAreaLocalY))
        		{
        			scaleNormal();
        			pressed = false;
        		}
        		else
        		{
        			scaleUp();
        			pressed = true;
        		}
        	}
        }
        else
        {
            handled = false;
        }
        return handled;
    }
    
    public interface TextPressListener
    {
        void onPressed(PressableText text);
    }

}
