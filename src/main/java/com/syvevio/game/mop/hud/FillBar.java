package com.syvevio.game.mop.hud;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import com.syvevio.game.mop.texture.SpriteBufferObject;

/**
 * A FillBar is a textured sprite that can be used to visualize a partial amount of an element
 */
public class FillBar extends Sprite {

    /**
     * MODE_START and MODE_END are also the direction values 0 and 1 that setFill switches on.
     */
    public static final int MODE_START = 0;
    public static final int MODE_END = 1;

    /**
     * SIDE_EDGE and SIDE_CENTER are used both as side values and as direction values 2 and 3 in
     * setFill, while only SIDE_NEAR is tested as a side.
     */
    public static final int SIDE_NEAR = 0;
    public static final int SIDE_FAR = 1;
    public static final int SIDE_EDGE = 2;
    public static final int SIDE_CENTER = 3;

    private int direction;
    /**
     * Replaced by the length of the last uploaded coordinate array, and draw() renders exactly
     * this many vertices.
     */
    private int vertexCount = 4; // default number of vertices
    private int side;
    private float originX;
    private float originY;
    private float[] xCoords;
    private float[] yCoords;

    /**
     * Creates a new FillBar with the given configuration
     *
     * @param tx the x position of the bar
     * @param ty the y position of the bar
     * @param region the texture region with the preloaded bar texture
     * @param direction the direction of growth of the bar (a value from 0 to 3)
     * @param side the side from which the bar should grow (one of the SIDE_* constants)
     */
    public FillBar(float tx, float ty, ITextureRegion region, int direction, int side, VertexBufferObjectManager vbo) {
        // The sprite is built at 0,0 and moved to tx,ty below, after the origin is recorded.
        super(0, 0, region, new SpriteBufferObject(vbo, 100), PositionColorTextureCoordinatesShaderProgram.getInstance());
        setRotationCenter(getWidth() * .5f, getHeight() * .5f);
        // Four corners in the order top-left, top-right, bottom-right, bottom-left, which the
        // triangle fan in draw() relies on.
        xCoords = new float[4];
        yCoords = new float[4];
        this.direction = direction;
        // Kept so setFill can shift the sprite relative to its unfilled placement instead of
        // drifting from the last shifted position.
        originX = tx;
        originY = ty;
        this.setPosition(tx, ty);
        this.side = side;
    }

    /**
     * Resets the drawn coordinates to draw a full quad
     */
    private void resetCoords() {
        // Corners go around the quad in order, so a fan from corner 0 covers it with two
        // triangles.
        xCoords[0] = 0;
        xCoords[1] = mWidth;
        xCoords[2] = mWidth;
        xCoords[3] = 0;
        yCoords[0] = 0;
        yCoords[1] = 0;
        yCoords[2] = mHeight;
        yCoords[3] = mHeight;
    }

    /**
     * Uploads the given set of vertex coordinates to the VBO
     *
     * @param x the x coordinates
     * @param y the y coordinates
     */
    private void uploadCoords(float[] x, float[] y) {
        vertexCount = x.length;
        ((SpriteBufferObject) getVertexBufferObject()).updateRegion(x, y, getTextureRegion());
    }

    /**
     * Sets the fill amount
     *
     * @param amount the fill amount between 0 and 1
     */
    public void setFill(float amount) {
        // Negative amounts are clamped to 0.
        if (amount < 0) amount = 0;
        // For example, width 80 and amount .25 give nw = 20.
        float nw = mWidth * amount;
        float nh = mHeight * amount;
        // Reset on every call so edges trimmed by an earlier fill do not carry over.
        resetCoords();
        switch (direction) {
            case MODE_START:
                if (side == SIDE_NEAR) {
                    // The top edge moves down, leaving the bottom nh pixels visible. Height 100
                    // and amount .3 put the top at y = 70.
                    yCoords[0] = mHeight - nh;
                    yCoords[1] = yCoords[0];
                } else {
                    yCoords[2] = nh;
                    yCoords[3] = yCoords[2];
                    // The quad keeps its top nh pixels and the sprite moves down by mHeight - nh,
                    // so the bottom stays at originY + mHeight.
                    setY(originY + mHeight - nh);
                }
                break;
            case MODE_END:
                if (side == SIDE_NEAR) {
                    xCoords[0] = mWidth - nw;
                    xCoords[3] = xCoords[0];
                } else {
                    xCoords[1] = nw;
                    xCoords[2] = xCoords[1];
                    // Moving right by mWidth - nw keeps the right edge at originX + mWidth.
                    setX(originX + mWidth - nw);
                }
                break;
            case SIDE_EDGE:
                if (side == SIDE_NEAR) {
                    xCoords[1] = nw;
                    xCoords[2] = xCoords[1];
                } else {
                    xCoords[0] = mWidth - nw;
                    xCoords[3] = xCoords[0];
                    // Moving left by mWidth - nw puts the trimmed left edge back at originX.
                    setX(originX - mWidth + nw);
                }
                break;
            case SIDE_CENTER:
                if (side == SIDE_NEAR) {
                    yCoords[2] = nh;
                    yCoords[3] = yCoords[2];
                } else {
                    yCoords[0] = mHeight - nh;
                    yCoords[1] = yCoords[0];
                    // Moving up by mHeight - nh puts the trimmed top edge back at originY.
                    setY(originY - mHeight + nh);
                }
                break;
        }
        uploadCoords(xCoords, yCoords);
    }

    /**
     * Overrides the rendering method, as we are only drawing part of the image
     *
     * @param pGLState the OpenGL state
     * @param pCamera the currently active camera
     */
    @Override
    protected void draw(GLState pGLState, Camera pCamera) {
        // Replaces the standard sprite draw, rendering only the trimmed corners as a triangle fan.
        mSpriteVertexBufferObject.draw(GLES20.GL_TRIANGLE_FAN, vertexCount);
    }

    /**
     * The new direction takes effect only on the next setFill call.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }
}
