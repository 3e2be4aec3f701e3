/*
 * A two-tile sprite button that flips between tile 0 and tile 1 each time a press completes with a
 * listener set. Touch down grows it to the pressed scale, and dragging off shrinks it and cancels
 * the press. Lifting over it toggles the tile and then calls the listener, so the listener can
 * read the new state through isToggled. It receives touches only once registered as a touch area
 * in a scene, and when hidden or disabled it reports touches as unhandled.
 */
package com.syvevio.game.mop.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledButton extends TiledSprite
{
    private boolean enabled = true;
    /**
     * Starts true, which matches tile 0, the initial tile of a TiledSprite.
     */
    private boolean toggled = true;
    private float normalScale;
    private float pressedScale;
    
    private TiledPressListener listener;
    private boolean pressed; //current state
    
    public TiledButton(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.normalScale = 1.0f;
        this.pressedScale = 1.1f;
		
	}

	public TiledButton(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			float normalScale, float pressedScale,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		
		// Non-positive scales fall back to 1.0 for normal and 1.2 for pressed, while the other
		// constructor uses 1.1 for pressed.
		if(normalScale > 0)
		{
			this.normalScale = normalScale;
		}
		else
			this.normalScale = 1.0f;
		
		if(pressedScale > 0)
		{
			this.pressedScale = pressedScale;
		}
		else
			this.pressedScale = 1.2f;
	}
	
	private void toggle()
    {
		toggled = !toggled;
		updateTile();
    }
	
	private void scaleUp()
    {
        this.setScale(pressedScale);
    }
	
	private void scaleNormal()
    {
        this.setScale(normalScale);
    }
	
	private void updateTile()
	{
		// Tile 0 is shown when toggled and tile 1 otherwise.
		if(toggled)
			setCurrentTileIndex(0);
		else
			setCurrentTileIndex(1);
	}
	
	public void setListener(TiledPressListener listener) {
        this.listener = listener;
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

    /**
     * Sets the state and the tile directly without calling the listener.
     */
    public void setToggled(boolean toggled) {
        this.toggled = toggled;
        updateTile();
    }

    public boolean isToggled() {
        return toggled;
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
        		scaleNormal();
	            // Without a listener the tile never flips, because toggle sits inside this check.
	            if(pressed && listener != null) 
	            {
	            	// Toggling before the callback means the listener sees the state after the
	            	// press.
	            	toggle();
	            	listener.onPressed(this);
	            }
	            pressed = false;
        	}
        	else if(pSceneTouchEvent.isActionMove())
        	{
        		// Moving back inside re-arms the press, because there is no separate active flag.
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
    
    public interface TiledPressListener
    {
        void onPressed(TiledButton tiledSprite);
    }

}
