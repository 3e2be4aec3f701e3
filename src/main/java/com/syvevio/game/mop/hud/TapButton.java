package com.syvevio.game.mop.hud;

import com.syvevio.game.mop.sprite.TexturedSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Button that switches between two regions on each click and scales up while pressed.
 */
public class TapButton extends TexturedSprite {

    /** Whether the button is pressed */
    private boolean pressed;

    /** Whether the button is enabled */
    private boolean enabled = true;

    /** Whether this button is currently selected */
    protected boolean selected = true;

    /** Listens to click events */
    private ClickListener listener;

    /** Scales used while released and while pressed */
    private float normalScale, pressedScale;

    /** the selected region which is displayed */
    private ITextureRegion selectedRegion;

    /** the normal region which is displayed */
    private ITextureRegion normalRegion;

    /**
     * The selected region comes first and is shown initially, since selected starts as true.
     */
    public TapButton(final float pX, final float pY, ITextureRegion selectedRegion, ITextureRegion normalRegion, float normalScale, float pressedScale, VertexBufferObjectManager pSpriteVertexBufferObject) {
        super(pX, pY, selectedRegion,  pSpriteVertexBufferObject);
        // Scales of zero or less fall back to 1 when released and 1.2 when pressed.
        if (normalScale > 0) {
            this.normalScale = normalScale;
        } else {
            this.normalScale = 1;
        }
        if (pressedScale > 0) {
            this.pressedScale = pressedScale;
        } else {
            this.pressedScale = 1.2f;
        }
        this.selectedRegion = selectedRegion;
        this.normalRegion = normalRegion;
    }

    public TapButton(final float pX, final float pY, ITextureRegion selectedRegion, ITextureRegion normalRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
        this(pX, pY, selectedRegion, normalRegion, 1, 1.2f, pSpriteVertexBufferObject);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void attachTo(IEntity entity) {
        entity.attachChild(this);
    }

    /**
     * Attaches the button to another entity and registers it with the game scene
     *
     * @param entity the target entity
     */
    public void attachTo(IEntity entity, Scene scene) {
        attachTo(entity);
        registerWith(scene);
    }

    /**
     * Registers the button with the touch handler of the given scene
     *
     * @param scene the scene to register this button with
     */
    public void registerWith(Scene scene) {
        scene.registerTouchArea(this);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        updateRegion();
    }

    /**
     * Returns whether a given touch location is outside the boundaries of this button
     *
     * @param pTouchAreaLocalX the x coordinate of the touch
     * @param pTouchAreaLocalY the y coordinate of the touch
     *
     * @return true if the given coordinate lies outside the boundaries of this button, otherwise false
     */
    protected boolean isOutside(float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return pTouchAreaLocalX < 0 || pTouchAreaLocalX > getWidthScaled() || pTouchAreaLocalY < 0 || pTouchAreaLocalY > getHeightScaled();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Switches the selection state of this button
     */
    protected void toggle() {
        selected = !selected;
        updateRegion();
    }

    protected void pressScale() {
        this.setScale(pressedScale);
    }

    protected void releaseScale() {
        this.setScale(normalScale);
    }

    protected void updateRegion() {
        if (selected) {
            this.setTextureRegion(selectedRegion);
        } else {
            this.setTextureRegion(normalRegion);
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Every touch is consumed while the button is visible and enabled.
        boolean handledFlag = true;
        if(this.isVisible() && enabled) {
            if(pSceneTouchEvent.isActionDown()) {
                pressScale();
                pressed = true;
            } else if(pSceneTouchEvent.isActionUp()) {
                // The scale is restored on every release, whether or not a click fires.
                releaseScale();
                if (pressed) {
                    if (listener != null) {
                        // The selection flips before the listener runs, so isSelected() already
                        // gives the new state. With no listener, nothing toggles.
                        toggle();
                        listener.onClick(this);
                    }
                }
                pressed = false;
            } else if(pSceneTouchEvent.isActionMove()) {
                // Leaving the button cancels the click, and moving back in re-arms it.
                if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
                    releaseScale();
                    pressed = false;
                } else {
                    pressScale();
                    pressed = true;
                }
            }
        } else {
            handledFlag = false;
        }
        return handledFlag;
    }

    /**
     * Interface for classes receiving click events from this button
     */
    public static interface ClickListener {

        /**
         * Called whenever a click on the button is registered
         *
         * @param btn the button that fired the event
         */
        public void onClick(TapButton btn);
    }
}
