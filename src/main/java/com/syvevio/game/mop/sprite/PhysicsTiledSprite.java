/*
 * Tiled counterpart of PhysicsSprite: a tiled sprite moved by its own registered PhysicsHandler,
 * with the same outline-based collision test against the physics sprite classes and rectangular
 * shapes. The outline is the tile rectangle unless setVertices supplies one, and getSceneVertices
 * flips it and transforms it into a reused scratch buffer. Unlike PhysicsSprite, it keeps no
 * velocity fields or center, and hiding it clears linear velocity but not angular velocity.
 */
package com.syvevio.game.mop.sprite;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.vbo.ITiledSpriteVertexBufferObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;

public class PhysicsTiledSprite extends TiledSprite {
	/**
	 * Outline as x,y pairs in local space; sceneVertices is reused and overwritten by each
	 * getSceneVertices call.
	 */
	private float[] vertices;
	private float[] sceneVertices;
	
	protected PhysicsHandler physics;

	public PhysicsTiledSprite(ITiledTextureRegion pTextureRegion, ITiledSpriteVertexBufferObject pSpriteVertexBufferObject) {
		// Starts at (-500, -500) until positioned; the registered handler moves the sprite on each
		// update.
		super(-500, -500, pTextureRegion, pSpriteVertexBufferObject);
        physics = new PhysicsHandler(this);
        registerUpdateHandler(physics);
	}
	
    public PhysicsTiledSprite(ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
    	super(-500, -500, pTextureRegion, pVertexBufferObjectManager);
        physics = new PhysicsHandler(this);
        registerUpdateHandler(physics);
    }
    
    public void setVelocity(float velX, float velY) {
        physics.setVelocity(velX, velY);
    }
    
    /**
     * The array reference is kept rather than copied, so later changes by the caller alter the
     * outline; sceneVertices is resized to match it.
     */
    public void setVertices(float[] newVertices) {
    	// set vertices
    	vertices = newVertices;
    	sceneVertices = new float[vertices.length];
    }

    public float[] getSceneVertices() {
    	// The default outline is the tile rectangle at its size on the first call, so later size
    	// changes do not update it.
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
    	for (int n = 0; n < num; ++n) {
			sceneVertices[n] = vertices[n];
		}
    	
    	// Flips x around the width; for example, with width 32, x=4 moves to x=28.
    	if (isFlippedHorizontal()) {
    		for (int n = 0; n < num; n += 2) {
    			sceneVertices[n] = getWidth() - sceneVertices[n];
    		}
    	}
    	// get world vertices

    	
    	getLocalToSceneTransformation().transform(sceneVertices);

    	return sceneVertices;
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
	        	// Each physics sprite supplies its own outline, other RectangularShapes get their
	        	// four corners, and any other shape is reported as not colliding.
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
	        		// Point counts are the array lengths halved, so an 8-float rectangle counts as
	        		// 4 points.
	        		collides = ShapeCollisionChecker.checkCollision(myVertices, myVertices.length/2, vertices, vertices.length/2);
	        	}
    		}
		}
        
        return collides;
    }
    
    @Override
    public void setVisible(final boolean pVisible) {
    	if(pVisible) {
    		setIgnoreUpdate(false);
    		super.setVisible(true);
    	} else {
    		setIgnoreUpdate(true);
    		super.setVisible(false);
    		// Only linear velocity is cleared here; while hidden, the ignore-update flag keeps the
    		// handler from moving the sprite.
    		physics.setVelocity(0.0f);
    	}
    }
}
