/*
 * Draws one texture repeatedly along the point lists of a set of map nodes, each copy centred on
 * its point and turned by that point's angle, at up to 0.7 alpha. setSlots supplies the nodes and
 * how many to walk; until then nothing is drawn. onManagedDraw wraps a single draw in its own
 * matrix push and pop and resets the running offsets afterwards, so every frame starts again from
 * the sprite's position.
 */
package com.syvevio.game.mop.captain.equip;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.MapNode;
import com.syvevio.game.mop.util.MapPoint;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

public class MapPathSprite extends Sprite {
    /**
     * Nodes to trace; only the first slotCount entries are read and null ones are skipped, so
     * slotCount must not exceed the array length.
     */
    private MapNode[] slots;
    private int slotCount;
    /**
     * Sum of the translations already applied in the current draw, subtracted so each point is
     * reached from the previous one.
     */
    private float offsetX = 0.0f, offsetY = 0.0f;

    public MapPathSprite() {
        super(0.0f, 0.0f, TextureRegistry.getRegion("map_path.png"), RGame.vertexBufferObjectManager);
        setAlpha(0.7F);
    }

    public void setSlots(MapNode[] cards, int amount) {
        slots = cards;
        slotCount = amount;
    }

    @Override
    protected void draw(GLState pGLState, Camera pCamera) {
        if (slots != null) {
            // onManagedDraw calls no transformation step, so the position is applied here, 5 units
            // right of mX.
            pGLState.translateModelViewGLMatrixf(mX + 5.0f, mY, 0);
            pGLState.enableBlend();
            // Standard alpha blending so the reduced alpha shows through.
            pGLState.blendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // Half the texture size: the point each copy is centred on and rotated about.
            float pivotX = getTextureRegion().getWidth() * 0.5f;
            float pivotY = getTextureRegion().getHeight() * 0.5f;
            for (int i = 0; i < slotCount; i++) {
                if (slots[i] != null) {
                    Array<MapPoint> points = slots[i].getPosition().points;
                    // Only the first pointCount points are drawn.
                    int count = slots[i].getPosition().pointCount;
                    for (int j = 0; j < count; j++) {
                        MapPoint point = points.get(j);
                        // translations accumulate, so each step is taken relative to the previous point
                        float x = point.x - offsetX - pivotX;
                        float y = point.y - offsetY - pivotY;
                        float rotation = point.angle;
                        pGLState.translateModelViewGLMatrixf(x, y, 0);
                        // Rotates about the texture centre: move to the pivot, rotate, move back.
                        pGLState.translateModelViewGLMatrixf(pivotX, pivotY, 0);
                        pGLState.rotateModelViewGLMatrixf(rotation, 0, 0, 1);
                        pGLState.translateModelViewGLMatrixf(-pivotX, -pivotY, 0);
                        mSpriteVertexBufferObject.bind(pGLState, mShaderProgram);
                        mSpriteVertexBufferObject.draw(GLES20.GL_TRIANGLE_STRIP, 4);
                        mSpriteVertexBufferObject.unbind(pGLState, mShaderProgram);
                        // Offsets carry across nodes just as the matrix does. Example with pivotX
                        // 8: a point at x 100 gives x 92 and offsetX 92; the next at x 130 gives
                        // 130 - 92 - 8 = 30, a total of 122, again the point minus the pivot.
                        offsetX += x;
                        offsetY += y;
                        // Undoes the rotation so the next translation is not turned by this
                        // point's angle.
                        pGLState.translateModelViewGLMatrixf(pivotX, pivotY, 0);
                        pGLState.rotateModelViewGLMatrixf(-rotation, 0, 0, 1);
                        pGLState.translateModelViewGLMatrixf(-pivotX, -pivotY, 0);
                    }
                }
            }
            pGLState.disableBlend();
        }
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        if (slots != null) {
            pGLState.pushModelViewGLMatrix();
            super.preDraw(pGLState, pCamera);
            this.draw(pGLState, pCamera);
            super.postDraw(pGLState, pCamera);
            // Offsets are reset after each draw so the next frame starts from zero; the pop
            // discards this draw's translations.
            offsetX = 0.0f;
            offsetY = 0.0f;
            pGLState.popModelViewGLMatrix();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha is capped at 0.7, so fades can lower it but never make the path fully opaque.
        super.setAlpha(alpha > 0.7F ? 0.7F : alpha);
    }
}
