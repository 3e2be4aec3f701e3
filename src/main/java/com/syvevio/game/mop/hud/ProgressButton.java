package com.syvevio.game.mop.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A button with a filling background
 */
public abstract class ProgressButton extends Sprite implements HudElement {

    /** The fill bar of the button */
    protected FillBar fillBar;

    /**
     * Creates a new progress button
     *
     * @param btnRegion the texture region for the button
     * @param fillRegion the texture region for the fill bar
     * @param vbo the VertexBufferObjectManager to use
     */
    public ProgressButton(ITextureRegion btnRegion, ITextureRegion fillRegion, VertexBufferObjectManager vbo) {
        super(0, 0, btnRegion, vbo);
        // Direction SIDE_EDGE with SIDE_NEAR fills horizontally from the left edge.
        fillBar = new FillBar(0, 0, fillRegion, FillBar.SIDE_EDGE, FillBar.SIDE_NEAR, vbo);
    }


    /**
     * Sets the current progress
     *
     * @param progress the current progress
     * @param max the maximum of the progress
     */
    public void setProgress(float progress, float max) {
        // Progress is capped at max, and max must not be zero. For example, 3 of 12 gives .25 and
        // 15 of 10 gives 1.
        float ratio = progress >= max ? max : progress;
        ratio = ratio / max;
        fillBar.setFill(ratio);
    }

    /**
     * Attaches the button to the given entity
     *
     * @param entity the entity to attach to
     */
    public void attachTo(IEntity entity) {
        // The bar is attached before the button so it is drawn underneath it.
        entity.attachChild(fillBar);
        entity.attachChild(this);
    }

    /**
     * Returns the cooldown duration
     *
     * @return the cooldown duration
     */
    @Override
    public float getSpacing() { return 0; }

    /**
     * Returns the slot index of this button
     *
     * @return the slot index
     */
    @Override
    public int getSlot() { return 0; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHide() { }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onShow() { }

    /**
     * Every position change also runs layout().
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        layout();
    }
}
