package com.syvevio.game.mop.hud;

import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.SoundManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A toggle button can be clicked to switch between two icons
 */
public class ToggleButton extends TexturedSprite {

    /** Listens to button clicks */
    private ClickListener listener;

    /** Whether this button is currently pressed */
    private boolean pressed;

    /** Whether the listener has been notified since the last press */
    private boolean moved;

    /** Whether this button is currently enabled */
    private boolean pressable = true;

    /** Whether this button is in its normal (not toggled) state */
    private boolean normal = true;

    /** The selected button texture region */
    private ITextureRegion selectedRegion;

    /** The normal unselected texture region */
    private ITextureRegion normalRegion;


    /**
     * Creates a new ToggleButton
     *
     * @param pX X position of the button
     * @param pY Y position of the button
     * @param normalRegion texture of the normal button state
     * @param pressedRegion texture of the pressed button state
     * @param vbo the VertexBufferObjectManager that will be used for drawing the button
     */
    public ToggleButton(float pX, float pY, ITextureRegion normalRegion, ITextureRegion pressedRegion, VertexBufferObjectManager vbo) {
        // Starts in the normal state showing normalRegion.
        super(pX, pY, normalRegion, vbo);
        this.normalRegion = normalRegion;
        this.selectedRegion = pressedRegion;
    }

    /**
     * Shows the pressed button texture
     */
    private void showPressed() {
        setTextureRegion(selectedRegion);
        // The pressed texture is drawn at the normal region's size, so pressing does not change
        // the button's size.
        setSize(normalRegion.getWidth(), normalRegion.getHeight());
    }

    /**
     * Updates the button texture to the normal button texture
     */
    private void showReleased() {
        setTextureRegion(normalRegion);
    }

    /**
     *  Updates the texture and size of the button to the according values (depending on the state)
     */
    private void updateRegion() {
        // The normal state also resets the scale to 1. The toggled state keeps the scale and takes
        // the selected region's size.
        if (normal) {
            setTextureRegion(normalRegion);
            setScale(1);
            setSize(normalRegion.getWidth(), normalRegion.getHeight());
        } else {
            setTextureRegion(selectedRegion);
            setSize(selectedRegion.getWidth(), selectedRegion.getHeight());
        }
    }

    /**
     * Sets the click listener for this button
     *
     * @param listener the listener that will receive notifications about button presses
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches the button to another entity
     *
     * @param entity the target entity
     */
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

    /**
     * Sets whether this button is toggled; a toggled button shows the selected texture and ignores touches
     *
     * @param toggle whether this button should be toggled
     */
    public void setNormal(boolean toggle) {
        // The argument is inverted: setNormal(true) toggles the button, and the button then
        // ignores touches.
        normal = !toggle;
        updateRegion();
    }

    /**
     * Returns whether this button is in its normal state
     *
     * @return whether this button is in its normal state
     */
    public boolean isNormal() {
        return normal;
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

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean handledFlag = false;
        // A toggled button ignores all touches until setNormal(false) is called.
        if (isVisible() && pressable && normal) {
            if (pSceneTouchEvent.isActionDown()) {
                // Sound 0 plays on every press, including presses later cancelled by moving out.
                SoundManager.playSound(0);
                showPressed();
                pressed = true;
                moved = false;
            } else if (pSceneTouchEvent.isActionUp()) {
                if (pressed) {
                    if (listener != null) {
                        // The button is toggled before the listener runs, so the listener sees
                        // isNormal() as false and can call setNormal(false) to re-arm it.
                        setNormal(true);
                        listener.onClick(this);
                        // Stays set until the next ACTION_DOWN and stops moves from re-showing the
                        // pressed texture.
                        moved = true;
                    }
                } else {
                    showReleased();
                }
                pressed = false;
            } else if (pSceneTouchEvent.isActionMove()) {
                // Uses the scaled size, so the touch area follows the button's scale.
                if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
                    showReleased();
                    pressed = false;
                } else {
                    if (!moved)
                        showPressed();
                    pressed = true;
                }
            }
            handledFlag = true;
        }
        return handledFlag;
    }

    @Override
    public void setPosition(float pX, float pY) {
        // While the width matches the selected region's width, the button is placed 4 px lower
        // than requested. If both regions share a width, the offset always applies.
        if (getWidth() == selectedRegion.getWidth())
            super.setPosition(pX, 4 + pY);
        else
            super.setPosition(pX,pY);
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
        public void onClick(ToggleButton btn);
    }
}
