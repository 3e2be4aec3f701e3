package com.syvevio.game.mop.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.syvevio.game.mop.sprite.TexturedSprite;

/**
 * A touch button shows a certain sprite. Once a press is accepted by its listener, it draws a transparent black
 * square over the sprite and a draining fill bar until its cooldown period has passed.
 */
public abstract class AbstractTouchButton extends TexturedSprite implements HudElement {

    /** The button index */
    protected int index;

    /** The fill bar of the button */
    protected FillBar fillBar;

    /** The black rectangle indicating this button's cooldown period */
    protected Rectangle border;

    /** Whether the button is pressed */
    protected boolean pressed;

    /** Whether the button was touched at all since creation or finishing a sequence of moves */
    private boolean touchStarted;

    /** Whether this button has finished its cooldown period */
    protected boolean finished;

    /** Whether this button is updated and reacts to touches */
    protected boolean active;

    /** Whether touches on this button are blocked */
    protected boolean locked;

    /** Listener that receives notifications whenever a button is pressed */
    protected SelectionGate listener;

    /** The current timer */
    protected float timer;

    /**
     * Creates a new TouchButton with the given configuration
     *
     * @param region the texture region of the base icon
     * @param fillBarRegion the texture region of the fill bar
     * @param vbo the VertexBufferObjectManager to use
     */
    public AbstractTouchButton(ITextureRegion region, ITextureRegion fillBarRegion, VertexBufferObjectManager vbo) {
        // Starts off-screen at -500,-500 until it is positioned.
        super(-500, -500, region, vbo);
        // Direction SIDE_CENTER with SIDE_NEAR shows the top part of the bar, so the drain shrinks
        // it upward.
        fillBar = new FillBar(0, 0, fillBarRegion, FillBar.SIDE_CENTER, FillBar.SIDE_NEAR, vbo);
        // A fixed 83x83 half-transparent black overlay, shown only during a cooldown.
        border = new Rectangle(0, 0, 83, 83, vbo);
        border.setColor(0, 0, 0);
        border.setAlpha(.5f);
        border.setVisible(false);
        // Skips updates while the overlay is hidden. The cooldown start and resetCooldown toggle
        // this together with visibility.
        border.setIgnoreUpdate(true);
        attachChild(border);
        // Attached after the border, so the fill bar draws above the overlay.
        attachChild(fillBar);
        touchStarted = false;
    }

    /**
     * Checks whether this button was pressed
     *
     * @param x the x coordinate that was touched
     * @param y the y coordinate that was touched
     *
     * @return true if the touch happened outside of this button, false otherwise
     */
    private boolean isOutside(float x, float y) {
        // Touch coordinates are local and compared against the unscaled size.
        return (x < 0 || x > getWidth() || y < 0 || y > getHeight());
    }

    /**
     * Sets this button's index in the list of buttons
     *
     * @param index this button's index
     */
    public void setIndex(int index) {
        this.index = index;
        // Changing the index also runs the onHide hook.
        onHide();
    }

    /**
     * Sets a listener that receives events whenever this button is pressed
     *
     * @param listener the listener receiving events when this button is pressed
     */
    public void setListener(SelectionGate listener) {
        this.listener = listener;
    }

    /**
     * Attaches this button to the given entity
     *
     * @param e the entity to attach to
     */
    public void attachTo(IEntity e) {
        e.attachChild(this);
    }

    /**
     * Registers this button with the given scene (to receive touch events)
     *
     * @param scene the scene to register this button with
     */
    public void registerWith(Scene scene) {
        scene.registerTouchArea(this);
    }

    /**
     * Sets the button locked flag
     *
     * @param locked whether touches on this button should be blocked
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns whether this button has finished its cooldown period
     *
     * @return whether this button has finished its cooldown period
     */
    protected boolean isReady() {
        // The button is not ready until resetCooldown runs or a cooldown completes.
        return finished;
    }

    /**
     * Resets this button's cooldown to the starting state
     */
    public void resetCooldown() {
        timer = 0;
        finished = true;
        border.setVisible(false);
        border.setIgnoreUpdate(true);
        fillBar.setFill(0);
    }

    /**
     * Returns whether touches on this button are blocked
     *
     * @return whether touches on this button are blocked
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Scales the button to indicate that it is pressed
     */
    protected void press() {
        setScale(1.2f);
    }

    /**
     * Scales the button to indicate that it is no longer pressed
     */
    protected void release() {
        setScale(1f);
    }

    /**
     * Called whenever a button is touched. On release, asks the listener to accept this button's slot and starts the
     * cooldown if it does.
     *
     * @param pSceneTouchEvent the touch event
     * @param pTouchAreaLocalX the x coordinate of the touch
     * @param pTouchAreaLocalY the y coordinate of the touch
     *
     * @return whether the touch was handled
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        boolean result = false;
        // Touches are handled only when the cooldown is finished, the button is active and
        // isLocked() returns false.
        if (isReady() && !isLocked() && active) {
            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                press();
                pressed = true;
                touchStarted = true;
            } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                // An ACTION_UP without an ACTION_DOWN on this button, such as a finger sliding in,
                // is ignored and returns false.
                if (!touchStarted)
                    return result;
                release();
                // A press cancelled by moving outside does not fire on release.
                if (!pressed)
                    return result;
                touchStarted = false;
                if (listener != null) {
                    // The cooldown starts only if the listener accepts this slot. With no
                    // listener, the release has no effect.
                    if (listener.accepts(getSlot())) {
                        onShow();
                        finished = false;
                        border.setVisible(true);
                        border.setIgnoreUpdate(false);
                    }

                }
            } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
                if (!touchStarted)
                    return result;
                // Leaving the button cancels the whole touch, and moving back in does not re-press
                // it because touchStarted is cleared.
                if (isOutside(pTouchAreaLocalX, pTouchAreaLocalY)) {
                    release();
                    pressed = false;
                    touchStarted = false;
                } else {
                    press();
                    pressed = true;
                }
            }
            // Reached for every action that passed the gate, but the early returns above report
            // false.
            result = true;
        }
        return result;
    }

    /**
     * Called whenever the timer of this button is updated. Advances the cooldown timer and updates the fill bar,
     * pulsing the button once the cooldown has passed.
     *
     * @param pSecondsElapsed the number of seconds elapsed since the last update
     */
    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        if (active) {
            // An inactive button skips the whole update, including its entity modifiers.
            super.onManagedUpdate(pSecondsElapsed);
            if (finished) return;
            timer += pSecondsElapsed;
            // The check is strictly greater, so with a spacing of 0 any positive step ends the
            // cooldown.
            if (timer > getSpacing()) {
                timer = 0;
                finished = true;
                border.setVisible(false);
                border.setIgnoreUpdate(true);
                fillBar.setFill(0);
                this.registerEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(.1f, 1, 1.1f),
                        new ScaleModifier(.2f, 1.1f, 1)));
            } else {
                // The bar drains from 1 to 0. With spacing 5 and timer 2, the fill is .6.
                fillBar.setFill(1 - timer / getSpacing());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setVisible(boolean pVisible) {
        if (pVisible) {
            // Showing the button starts a cooldown, so it is not ready until getSpacing() seconds
            // have passed.
            finished = false;
            this.setIgnoreUpdate(false);
            super.setVisible(true);
        } else {
            // Hiding resets the timer and stops updates, so the next show starts the cooldown from
            // zero.
            timer = 0;
            this.setIgnoreUpdate(true);
            super.setVisible(false);
        }
    }

    /**
     * Interface for classes receiving updates about touch button selections
     */
    public static interface SelectionGate {

        /**
         * Decides whether the selection of the given slot is accepted
         *
         * @param i the slot of the button
         *
         * @return whether the selection was accepted
         */
        public boolean accepts(int i);
    }
}
