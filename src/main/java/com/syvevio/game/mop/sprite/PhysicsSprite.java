/*
 * A sprite moved by an AndEngine PhysicsHandler that tests collisions against polygon outlines
 * rather than its bounding box. The velocity setters store their values in fields and forward them
 * to the handler, which is registered as this sprite's update handler so that it moves the sprite
 * each frame. setVertices supplies a local outline; otherwise getSceneVertices lazily builds the
 * sprite's rectangle, mirrors it when flipped and maps it to scene coordinates. collidesWith then
 * hands both outlines to ShapeCollisionChecker, and hiding the sprite stops its updates and zeroes
 * its velocities.
 */
package com.syvevio.game.mop.sprite;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public class PhysicsSprite extends Sprite {

    /**
     * Codes that setVariant can store; this class does not read them itself.
     */
    public static final int RARITY_COMMON = 0;
    public static final int RARITY_RARE = 1;
    public static final int RARITY_UNCOMMON = 2;

    protected int variant;
    protected float dampingX;
    protected float dampingY;
    protected float velocityX;
    protected float velocityY;

    /**
     * Local outline as x,y pairs; sceneVertices is a scratch buffer of the same length, reused on
     * every getSceneVertices call.
     */
    private float[] vertices;
    private float[] sceneVertices;
    /**
     * center is in local coordinates; sceneCenter is reused by getSceneCenter, so an array kept by
     * a caller is overwritten on the next call.
     */
    private float[] center = { 0, 0 };
    private float[] sceneCenter = { 0, 0 };

    protected PhysicsHandler physics;

    public PhysicsSprite(ITextureRegion pTextureRegion, ISpriteVertexBufferObject pSpriteVertexBufferObject) {
        // Starts at (-500, -500) until the caller positions it.
        super(-500, -500, pTextureRegion, pSpriteVertexBufferObject);
        physics = new PhysicsHandler(this);
        // Registering the handler is what lets velocity and acceleration move the sprite on each
        // update.
        registerUpdateHandler(physics);

        // calculate the center of ourselves
        center[0] = this.getWidth() * 0.5f;
        // Center of the texture rectangle, used by getSceneCenter until setVertices replaces it.
        center[1] = this.getHeight() * 0.5f;
    }

    public PhysicsSprite(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(-500, -500, pTextureRegion, pVertexBufferObjectManager);
        physics = new PhysicsHandler(this);
        registerUpdateHandler(physics);

        // calculate the center of ourselves
        center[0] = this.getWidth() * 0.5f;
        center[1] = this.getHeight() * 0.5f;
    }

    public int getVariant() {
        return this.variant;
    }

    public void setVelocityX(float velocity) {
        velocityX = velocity;
        physics.setVelocityX(velocity);
    }

    public void setVelocity(float velX, float velY) {
        this.velocityX = velX;
        this.velocityY = velY;
        physics.setVelocity(velX, velY);
    }

    public void setVariant(int which) {
        variant = which;
    }

    public void setVertices(float[] newVertices) {
        // set vertices
        vertices = newVertices;
        int vertexCount = vertices.length;
        int centerX = 0;
        int centerY = 0;
        // Sums x and y separately over vertexCount/2 points; for the square
        // (0,0),(10,0),(10,10),(0,10) the x sum is 20, and 20*2/8 gives a center of (5,5).
        for (int i = 0; i < vertexCount / 2; i++) {
            centerX += vertices[i*2+0];
            centerY += vertices[i*2+1];
        }

        // average of the vertex coordinates (integer arithmetic)
        center[0] = centerX*2 / vertexCount;
        center[1] = centerY*2 / vertexCount;

        // The scratch buffer is resized to the new outline so that getSceneVertices can copy into
        // it.
        sceneVertices = new float[vertices.length];
    }

    public void setVelocityY(float velocity) {
        velocityY = velocity;
        physics.setVelocityY(velocity);
    }

    public void setAcceleration(float pAccelerationX, float pAccelerationY) {
        physics.setAcceleration(pAccelerationX, pAccelerationY);
    }

    public float[] getSceneVertices() {
        // Without an outline, the default is the sprite's rectangle as corners
        // (0,0),(w,0),(w,h),(0,h), using the size at the time of this first call.
        if (vertices == null) {
            vertices = new float[8];
            sceneVertices = new float[8];
            float width = getWidth();
            float height = getHeight();
            vertices[0] = 0;
            vertices[1] = 0;
            vertices[2] = width;
            vertices[3] = 0;
            vertices[4] = width;
            vertices[5] = height;
            vertices[6] = 0;
            vertices[7] = height;
        }


        // get actual vertices, if flipped, flip the vertices
        int num = vertices.length;
        // Copying first leaves vertices in local space, because the transform below works in place
        // on the copy.
        for (int n = 0; n < num; ++n) {
            sceneVertices[n] = vertices[n];
        }

        // Mirrors each x across the width; with width 64, a point at x=10 moves to x=54, and y
        // values stay unchanged.
        if (isFlippedHorizontal()) {
            for (int n = 0; n < num; n += 2) {
                sceneVertices[n] = getWidth() - sceneVertices[n];
            }
        }
        // get world vertices

        getLocalToSceneTransformation().transform(sceneVertices);

        // The returned array is shared and is overwritten by the next call.
        return sceneVertices;
    }

    public void setAngularVelocity(float pAngularVelocity) {
        physics.setAngularVelocity(pAngularVelocity);
    }

    public float[] getSceneCenter() {
        for (int i = 0; i < 2; ++i) {
                sceneCenter[i] = center[i];
        }

        getLocalToSceneTransformation().transform(sceneCenter);

        return sceneCenter;
    }

    @Override
    public boolean collidesWith(final IShape pOtherShape) {
        boolean collides = false;

        // if not visible then we can't collide (duh)
        if (!isVisible()) {
            collides = false;
        } else {
            // get my vertices
            float[] myVertices = getSceneVertices();
            if (myVertices.length == 0) {
                // empty array == FAIL
                collides = false;
            } else {

                float[] vertices = null;
                // PhysicalSprite's getVertices result is taken as returned, the two physics sprite
                // classes supply their scene outlines, and any other RectangularShape gets its
                // four corners from the AndEngine checker.
                if (pOtherShape instanceof PhysicalSprite) {
                    vertices = ((PhysicalSprite)pOtherShape).getVertices();
                } else if (pOtherShape instanceof PhysicsSprite) {
                    vertices = ((PhysicsSprite)pOtherShape).getSceneVertices();
                } else if (pOtherShape instanceof PhysicsTiledSprite) {
                    vertices = ((PhysicsTiledSprite)pOtherShape).getSceneVertices();
                } else if (pOtherShape instanceof RectangularShape) {
                    RectangularShape ros = (RectangularShape)pOtherShape;
                    vertices = new float[8];
                    RectangularShapeCollisionChecker.fillVertices(ros, vertices);
                } else {
                    // only rectangular-type shapes are currently supported
                    return false;
                }

                if (vertices.length == 0) {
                    collides = false;
                } else {
                    // Point counts are the array lengths halved, since each point takes an x and a
                    // y.
                    collides = ShapeCollisionChecker.checkCollision(myVertices, myVertices.length/2, vertices, vertices.length/2);
                }

            }
        }

        return collides;
    }

    @Override
    public void setVisible(final boolean pVisible) {
        if (pVisible) {
            setIgnoreUpdate(false);
            super.setVisible(true);
        } else {
            setIgnoreUpdate(true);
            super.setVisible(false);
            // Because the handler is one of this sprite's update handlers, ignoring updates also
            // stops it. Acceleration and the velocityX/velocityY fields are left as they were.
            physics.setVelocity(0.f);
            physics.setAngularVelocity(0.f);
        }
    }
}
