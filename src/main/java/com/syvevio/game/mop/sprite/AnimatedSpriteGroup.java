/*
 * Plays keyframed cutout animations by driving a set of pooled FrameSprite objects from an Entity
 * that serves as their anchor. setData or setDataPartial takes one sprite from the PortraitSprite
 * pool per region name in the AnimationData, so a FrameCell index addresses the sprite at that
 * position. playAnimation picks a clip by name, and each onManagedUpdate advances a frame timer
 * and calls showFrame, which hides every sprite and places, rotates, scales and fades only those
 * listed in the frame's cells. The same update applies a decaying random shake, and a
 * PhysicsHandler moves the group by its velocity. Collision and center queries transform local
 * geometry into scene coordinates through shared buffers that each call overwrites.
 */
package com.syvevio.game.mop.sprite;

import android.graphics.Color;
import android.graphics.PointF;

import com.badlogic.gdx.utils.Array;

import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;
import org.andengine.util.algorithm.collision.ShapeCollisionChecker;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class AnimatedSpriteGroup extends Entity  {
	
	/**
	 * Texture variants: getRegion first tries a "$<variant>" file name, and setVariant accepts
	 * only these two values.
	 */
	public static final int VARIANT_DEFAULT = 0;
	public static final int VARIANT_ALTERNATE = 1;
	
	/** Settings **/
	public static final int PLAY_LOOP = 0;
	/**
	 * Loop mode jumps back to the opposite end after the end frame, while ping-pong reverses
	 * direction there; playAnimation always resets the mode to loop.
	 */
	public static final int PLAY_PING_PONG = 1;
	
	/** Animation + Spritesheet **/
	protected TexturePackTextureRegionLibrary textureLibrary;
	
	/** Sprite pool, data model, list of all sprites,... **/
	protected PortraitSprite spritePool;
	/**
	 * Keyframe model, null until setData; while null, body size queries return -1 and no animation
	 * can be found.
	 */
	public AnimationData data;
	/**
	 * Sprites in the order of data.regionNames, so a FrameCell index is a slot here;
	 * setDataPartial leaves null slots for regions it did not load, and every loop over this list
	 * skips nulls.
	 */
	protected Array<FrameSprite> sprites;
	
	/** Currently running animation **/
	protected String currentAnimationName;
	private AnimationClip currentAnimation; //pointer to the current animation
	private int frameCount; // number of frames of the currently playing animation
	private int currentFrame; // current frame of the currently playing animation
	/**
	 * Also a state flag: -2 means nothing is playing, -1 means repeat forever (it is never counted
	 * down), and n >= 0 allows n more passes after the current one.
	 */
	private int remainingLoops; // number of loops remaining before the animation stops
	private float frameRate; //frame rate of the current animation (in frames per second)
	private float frameTimer; // accumulates elapsed time to calculate the time to the next frame (in second)
	private AnimationListener listener;
	
	private int playMode = PLAY_LOOP;
	
	private int variant;
	
	/** Geometry & Movement**/
	private float[] center = {0.0f, 0.0f};
	/**
	 * Reused output buffer for getSceneCenter; each call overwrites it.
	 */
	private float[] sceneCenter = {0.0f, 0.0f};
	/**
	 * Ratio of the loaded texture width to data.sourceWidth; it scales body size and keyframe
	 * offsets.
	 */
	private float scale;
	protected PhysicsHandler physics;
	private int direction; // 1 = forward, -1 = reversed
	/**
	 * Local x,y pairs of the collision outline; null until setBoundsVertices is called or
	 * getSceneCorners builds the default rectangle.
	 */
	private float[] boundsVertices;
	/**
	 * Reused output buffer of the same length as boundsVertices, returned by getSceneCorners and
	 * read again by collidesWith.
	 */
	private float[] sceneCorners;
	/**
	 * Flip flags are remembered so sprites created by a later setData get the same flip.
	 */
	private boolean flippedHorizontal;
	private boolean flippedVertical;
	
	
	// shake effect
	private boolean shaking;
	private float shakeDuration;
	private float shakeIntensity;
	private float shakeElapsed;
	private float shakeOriginX;
	/**
	 * Position the group returns to when the shake ends; kept when a shake is restarted mid-way.
	 */
	private float shakeOriginY;

	/**
	 * The pool supplies every frame sprite; none exist until setData or setDataPartial runs.
	 */
	public AnimatedSpriteGroup(final PortraitSprite spritePool) {
		super();
		
		this.spritePool = spritePool;
		
		this.scale = -1;
		this.direction = 1;
		
		this.sprites = new Array<FrameSprite>();
		
		this.frameRate = 24;
		this.scale = 1;
		// Starts idle, so nothing plays until playAnimation.
		this.remainingLoops = -2;
		this.currentFrame = 0;
		this.frameTimer = 0.0f;
		
		// The handler moves this entity by its velocity and acceleration on each update; the
		// velocity setters below forward to it.
		this.physics = new PhysicsHandler(this);
	    this.registerUpdateHandler(physics);
	    
	    // data is still null here, so body size is -1 and the center is (-0.5, -0.5) until setData
	    // recomputes it.
	    center[0] = this.getBodyWidth() * 0.5f;
	    center[1] = this.getBodyHeight() * 0.5f;
	    
	    this.currentAnimationName = "";
		
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		// Runs the registered update handlers, including the physics handler, before the animation
		// and shake steps.
		super.onManagedUpdate(pSecondsElapsed);
		
		if (remainingLoops > -2) { // is there an active animation?
			this.frameTimer += pSecondsElapsed;
			
			// At most one frame advances per update even if pSecondsElapsed spans several delays;
			// the rest stays in frameTimer. At 24 fps the delay is about 0.0417 s, so a 0.1 s
			// update shows one frame and keeps about 0.058 s. A frame rate of zero gives an
			// infinite delay and the frame holds.
			float frameDelay = 1.0f / frameRate; // time until the next frame
			if (this.frameTimer >= frameDelay) {

				this.frameTimer -= frameDelay;

				// find keyframes at the current time
				this.currentFrame += direction;
				
				// The end of a pass depends on the direction: frame 0 when reversed, the last
				// index when forward.
				int lastFrame = 0;
				if (direction < 0) {
					lastFrame = 0;
				} else {
					lastFrame = frameCount - 1;
				}
				
				// the current frame has changed, update the animation
				if (this.currentFrame < frameCount) {
					showFrame(this.currentFrame);
				}
				
				// keep playing?
				if (this.currentFrame == lastFrame || this.currentFrame >= frameCount || this.currentFrame < 0) {
					
					// loop or ping pong
					if (this.playMode == PLAY_PING_PONG) {
						this.direction = -this.direction;
					}
					else {
						// Maps to the opposite end: with 5 frames, forward (lastFrame 4) gives 0
						// and reversed (lastFrame 0) gives 4.
						this.currentFrame = frameCount - lastFrame - 1;
					}
					
					// An empty clip played in reverse would give -1 here.
					if (this.currentFrame < 0) { this.currentFrame = 0; }
					
					// With loops 2 the count goes 2 to 1 to 0 at the ends of the first two passes
					// and play stops at the end of the third, so three passes in all; -1 matches
					// neither branch and repeats forever.
					if (this.remainingLoops > 0) {
						// loop again
						remainingLoops -= 1;
					}
					else if (this.remainingLoops == 0) {
						// stop playing
						remainingLoops = -2;
						
						if (this.listener != null) {
							this.listener.onAnimationEnd(this);
						}
					}					
				}
			}
		}
		
		if(shaking) {
			shakeElapsed += pSecondsElapsed;
			if(shakeIntensity>0)
				shakeIntensity -= (shakeIntensity * pSecondsElapsed)/shakeDuration;
			if(shakeElapsed>shakeDuration) {
				shaking = false;
				shakeElapsed = 0;
				// Ending restores the stored origin and resets rotation and its center to zero.
				this.setPosition(shakeOriginX, shakeOriginY);
				this.setRotationCenter(0,0);
				this.setRotation(0);
			} else {
				int dx, dy;
				dx = Math.random()<0.5 ? -1 : 1;
				dy = Math.random()<0.5 ? -1 : 1;
				// Each tick picks a fresh random offset of up to the current intensity on each
				// axis from the origin, not from the last position, so physics movement is
				// overwritten while a shake runs.
				this.setPosition((float)(shakeOriginX + dx*(Math.random()*shakeIntensity)), 
						(float)(shakeOriginY + dy*(Math.random()*shakeIntensity)));
			}
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// reset also clears both flips on every sprite.
		setFlippedHorizontal(false);
		setFlippedVertical(false);
	}
	
	@Override
	public void setColor(float r, float g, float b) {
		super.setColor(r,g,b);
		for (int i=0;i<sprites.size; i++) {
			FrameSprite sprite = sprites.get(i);
			if (sprite != null) {
				if (!sprite.getRegionName().contains("chem") && !sprite.getRegionName().contains("choc")) //dont color chemistry elements
					sprite.setColor(r,g,b);
			} 
		}
	}
	
	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		// applyKeyFrame places frame sprites from the group's mX/mY, so a move only carries them
		// along when a frame is re-applied. This happens only while an animation is active, and
		// each call also fires onFrameChanged.
		if (currentAnimation != null && remainingLoops > -2) {
			showFrame(this.currentFrame); // refresh animation
		}
	}

	/** Displays the given frame of the currently active animation.
	 * 
	 * @param frame
	 */
	public void showFrame(final int frame) {
		
		if (currentAnimation != null) {
			
			// The listener hears every display, including refreshes from setPosition, and gets the
			// index even when it is out of range.
			if (listener != null) {
				listener.onFrameChanged(this, frame);
			}
			
			// hide all sprites
			for(int i=0;i<sprites.size; i++) {
				Sprite sprite = sprites.get(i);
				
				if (sprite != null) sprite.setVisible(false);
			}
			
			// update the animation
			if (frame >= 0 && frame < currentAnimation.frames.length) {
				FrameCell[] frameCells = currentAnimation.frames[frame];
				
				for (int i=0, n=frameCells.length; i < n; i++) {
					FrameCell keyFrame = frameCells[i];
					
					applyKeyFrame(keyFrame);
				}
			}
		}
	}
	
	private void applyKeyFrame(FrameCell keyFrame) {

		// keyFrame.index must be below sprites.size, since libGDX Array.get throws past the size;
		// null slots from setDataPartial are skipped.
		final FrameSprite sprite = sprites.get(keyFrame.index);
		
		if (sprite != null) {
			// Drops any update handlers registered on the sprite each time it is drawn.
			sprite.clearUpdateHandlers();
			sprite.setVisible(true);
			// Offsets are in source units and are multiplied by scale and the group's scale: an
			// offset of 40 with scale 0.5 and group scale 2 gives 40.
			sprite.placeAt(mX, mY,  keyFrame.offsetX * scale * this.getScaleX() , keyFrame.offsetY * scale * getScaleY());
			sprite.setRotation(keyFrame.rotation);
			sprite.setScaleX(keyFrame.scaleX * this.getScaleX());
			sprite.setScaleY(keyFrame.scaleY * this.getScaleY());
			// The group's alpha multiplies each cell's alpha.
			sprite.setAlpha(this.getAlpha() * keyFrame.alpha);
			
		}

	}
	

	/** Stops the current animation and plays the given one.
	 * 
	 * @param animationName
	 */
	public void playAnimation(final String animationName) {

		// Starts at frame 0, repeats forever (loops -1), with no listener.
		this.playAnimation(animationName, 0, -1, null);
		
	}
	
	/** Stops the current animation and plays the given one.
	 * 
	 * @param animationName
	 * @param loops
	 */
	public void playAnimation(final String animationName, final int loops) {
		
		// Starts at frame 0 with no listener; loops 0 plays a single pass.
		this.playAnimation(animationName, 0, loops, null);
		
	}
	
	/** Stops the current animation and plays the given one.
	 * 
	 * @param animationName
	 * @param startFrame
	 * @param loops
	 */
	public void playAnimation(final String animationName, final int startFrame, final int loops) {
		
		this.playAnimation(animationName, startFrame, loops, null);
		
	}
	
	public void playAnimation(final String animationName, final int loops, final AnimationListener listener) {
		
		this.playAnimation(animationName, 0, loops, listener);
	}
	
	/** Stops the current animation and plays the given one.
	 * 
	 * @param animationName
	 * @param listener
	 */
	public void playAnimation(final String animationName, final AnimationListener listener) {
		
		this.playAnimation(animationName, 0, -1, listener);
		
	}
	
	/** Stops the current animation and plays the given one.
	 * Nothing happens if the animation is unknown or loops is below -1.
	 * 
	 * @param animationName
	 * @param startFrame
	 * @param loops
	 * @param listener
	 */
	public void playAnimation(final String animationName, final int startFrame, final int loops, final AnimationListener listener) {
		
		AnimationClip animation = findAnimation(animationName);
		
		if (findAnimation(animationName) == null || loops < -1) { return; }
		
		this.currentAnimationName = animationName;
		// The listener is replaced even by null, so a previous listener gets no end event for the
		// animation this call interrupts.
		this.listener = listener;
		
		if (this.listener != null) {
			listener.onAnimationStart(this);
		}
		
		this.remainingLoops = loops;
		
		// start the animation
		currentAnimation = animation;
		
		// A start frame outside the clip falls back to 0.
		frameCount = currentAnimation.frames.length;
		if (startFrame>=0 && startFrame<frameCount)
			currentFrame = startFrame;
		else
			currentFrame = 0;
		
		frameTimer = 0.0f;
		// The mode returns to loop on every call, so setPlayMode must come after playAnimation for
		// ping-pong.
		this.playMode = PLAY_LOOP;
		// Keeps the step size but makes it forward, so -1 becomes 1 and -2 becomes 2; set a
		// negative direction after this call to play backwards.
		this.direction = (direction<0 ? -direction : direction); //set to forward
		
		// draw the frame
		showFrame(currentFrame);
	}
	
	public String getCurrentAnimationName() {
		return currentAnimationName;
	}

	/**
	 * The first clip with a matching name wins; returns null without data or on no match.
	 */
	private AnimationClip findAnimation(final String animationName) {
		
		if (this.data!= null) {
			for (int i=0; i<this.data.animations.length; i++) {
				if(this.data.animations[i].name.equals(animationName)) {
					return this.data.animations[i];
				}
			}		
		}
				
		return null;
	}	

	/** Releases all sprites back to the pool and stops the animation. */
	public void releaseSprites() {
		// reset clears the flips while the sprites are still in the list.
		reset();
		remainingLoops = -2;
		for (int i=0;i<sprites.size; i++) {
			FrameSprite sprite = sprites.get(i);
			if (sprite != null) {
				spritePool.release(sprite);
			}
		}
		// With the list empty, setData must run again before playAnimation, because applyKeyFrame
		// indexes into this list.
		sprites.clear();
	}
	
	/**
	 * Stores the given array itself, so later changes by the caller affect collision.
	 */
	public void setBoundsVertices(final float[] vertices) {
		
		this.boundsVertices = vertices;
		int n = this.boundsVertices.length;
		int cX = 0;
		int cY = 0;
		
		// Sums x and y over the n/2 vertex pairs; += on an int truncates each partial sum to a
		// whole number.
		for (int i=0; i<n/2; i++) {
			cX += this.boundsVertices[(i<<1)+0];
			cY += this.boundsVertices[(i<<1)+1];
		}
		
		// (sum << 1) / n is the sum divided by the vertex count in integer math: for corners
		// (0,0),(10,0),(10,10),(0,10), n is 8, the x sum is 20 and 40/8 gives 5. An empty array
		// divides by zero.
		center[0] = (cX << 1) / n;
		center[1] = (cY << 1) / n;
		
		sceneCorners = new float[boundsVertices.length];
	}
	
	public float[] getSceneCorners() {
		
		// Without explicit bounds, a body-sized rectangle centered on the local origin is built
		// once and kept.
		if (boundsVertices == null) {
			boundsVertices = new float[8];
			sceneCorners = new float[8];
			
			final float x1 = -getBodyWidth() * 0.5f;
			final float y1 = -getBodyHeight() * 0.5f;
			final float x2 = getBodyWidth() * 0.5f;
			final float y2 = getBodyHeight() * 0.5f;
			
			// convert to global piece coordinates
			boundsVertices[0] = x1;
			boundsVertices[1] = y1;
			boundsVertices[2] = x2;
			boundsVertices[3] = y1;
			boundsVertices[4] = x2;
			boundsVertices[5] = y2;
			boundsVertices[6] = x1;
			boundsVertices[7] = y2;
		}
		
		// Copies first because transform works in place and boundsVertices must stay local.
		for (int i=0, n=boundsVertices.length; i < n; i++) {
			sceneCorners[i] = boundsVertices[i];
		}
		
		// convert to global scene coordinates
		getLocalToSceneTransformation().transform(sceneCorners);
		
		// Shared buffer: the next call overwrites it, so copy it to keep the values.
		return sceneCorners;
	}


	/**
	 * -1 signals that no data is loaded.
	 */
	public float getBodyWidth() {
		if (data != null) {
			return data.bodyWidth * scale;
		} else {
			return -1;
		}
	}

	public float getBodyHeight() {
		if (data != null) {
			return data.bodyHeight * scale;
		} else {
			return -1;
		}
	}

	
	public void setData(AnimationData data, TexturePackTextureRegionLibrary library) {
		// With no clip, setPosition stops refreshing frames until playAnimation.
		currentAnimation = null;
		
		// A negative scale forces it to be recomputed from the texture below.
		this.scale = -1;
		this.direction = 1;
		this.data = data;
		textureLibrary = library;
		String[] regionNames = this.data.regionNames;
		
		//if we have old sprites (old data), they need to be freed.
		for (int i = sprites.size-1; i >=0 ; i--) {
			FrameSprite sprite = sprites.get(i);
			if (sprite != null) {
				sprite.resetTransform();
				spritePool.release(sprite);
			}
			sprites.removeIndex(i);
		}
		
		//move spritesheet from data to this object
		for (int i=0; i<regionNames.length; i++) {
			
			String regionName = regionNames[i];
			FrameSprite spr = spritePool.obtain();
			sprites.add(spr);

			//create sprite, hide, add to container
			spr.setRegion(getRegion(baseName(regionName)));
			spr.setRegionName(regionName);
			spr.resetTransform();
			spr.setVisible(false);
		}
		
		//now you are free to load new animation
		this.frameRate = this.data.baseFrameRate;
		
		if (this.scale < 0) {
			// Needs at least one region name, and this lookup uses the global TextureRegistry
			// rather than library. A region 256 wide with sourceWidth 512 gives scale 0.5, so a
			// bodyWidth of 200 becomes 100.
			ITextureRegion region = loadGlobalRegion(baseName(regionNames[0]));
			this.scale = region.getWidth() / this.data.sourceWidth;
		}
		
		remainingLoops = -2;
		currentFrame = 0;
		frameTimer = 0.0f;
		
		center[0] = this.getBodyWidth() * 0.5f;
	    center[1] = this.getBodyHeight() * 0.5f;
	    
	    // Applies the stored flip flags to the new sprites.
	    setFlippedHorizontal(flippedHorizontal);
	    setFlippedVertical(flippedVertical);
	    
	    // Re-sorts the pool now that new sprites have joined it.
	    getSpritePool().sortSprites();
	}
	
	public void setDataPartial(AnimationData data, TexturePackTextureRegionLibrary library ,int... partitions) {
		// Does nothing when equal data is already loaded, even if the partitions differ.
		if (this.data == null || !this.data.equals(data)) {
			this.scale = -1;
			this.direction = 1;
			this.data = data;
			textureLibrary = library;
			// Only an explicit null skips this release; calling with no partition arguments passes
			// an empty array, so the old sprites are released and every slot becomes null.
			if (partitions != null)
			for (int i = sprites.size-1; i >=0 ; i--) { //release old sprites
				FrameSprite sprite = sprites.get(i);
				if (sprite != null) {
					sprite.resetTransform();
					spritePool.release(sprite);
				}
				sprites.removeIndex(i);
			}
			String[] regionNames = this.data.regionNames;
			
			for (int i=0; i<regionNames.length; i++) { //move spritesheet from data to this object			
				// A region loads if its index is among partitions, or always when partitions is
				// null. Four region names with partitions 0 and 2 give [sprite, null, sprite,
				// null].
				boolean load = false;
				if (partitions != null) {
					for (int p=0; p<partitions.length; p++) {
						if (i == partitions[p]) {
							load = true;
							break;
						}
					}
				} else {
					load = true;
				}
				
				if (load) {
					FrameSprite spr;
					// Old sprites remain only when partitions is null; then slot i is reused
					// instead of taking a new sprite from the pool.
					if (i < sprites.size) {
						spr = sprites.get(i);
					} else {
						spr = spritePool.obtain();	
						sprites.add(spr);
					}
					
					//create sprite, hide, add to container
					String regionName = regionNames[i];
					spr.setRegion(getRegion(baseName(regionName)));
					spr.setRegionName(regionName);
					spr.resetTransform();
					spr.setVisible(false);
				} else {
					sprites.add(null);
				}
				

			}
			// Trims slots beyond the new region count, which only exist when old sprites were
			// kept.
			for (int i = sprites.size-1; i >=regionNames.length ; i--) { //release surplus sprites
				sprites.get(i).resetTransform();
				spritePool.release(sprites.get(i));
				sprites.removeIndex(i);
			}
						
			//now you are free to load new animation
			this.frameRate = this.data.baseFrameRate;
			
			// Computed as in setData; unlike setData, currentAnimation and the pool order are left
			// as they are.
			if (this.scale < 0) {
				ITextureRegion region = loadGlobalRegion(baseName(regionNames[0]));
				this.scale = region.getWidth() / this.data.sourceWidth;
			}
			
			remainingLoops = -2;
			currentFrame = 0;
			frameTimer = 0.0f;
			
			center[0] = this.getBodyWidth() * 0.5f;
		    center[1] = this.getBodyHeight() * 0.5f;
		    
		    setFlippedHorizontal(flippedHorizontal);
		    setFlippedVertical(flippedVertical);
		}
	}


	
	/**
	 * Drops everything from the first "#" on: "arm#2" gives "arm", and a name without "#" is
	 * returned whole.
	 */
	public static String baseName(String regionName) {
		int pos = regionName.indexOf("#");
		if (pos < 0) pos = regionName.length();
		return regionName.substring(0, pos);
	}
	
	public float getPositionX() {
		return getX();
	}
	
	public float getPositionY() {
		return getY();
	}
	
	/**
	 * Velocity is applied by the physics handler each update; setVisible(false) sets it to zero.
	 */
	public void setVelocityX(final float pVelocityX) {
		this.physics.setVelocityX(pVelocityX);
	}
	
	public void setVelocityY(final float pVelocityY) {
		this.physics.setVelocityY(pVelocityY);
	}
	
	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		this.setVelocityX(pVelocityX);
		this.setVelocityY(pVelocityY);
	}

	public float getVelocityX() {
		return this.physics.getVelocityX();
	}
	
	public float getVelocityY() {
		return this.physics.getVelocityY();
	}
	
	public void setAngularVelocity(final float pAngularVelocity) {
		this.physics.setAngularVelocity(pAngularVelocity);
	}
	
	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) {
		this.physics.setAcceleration(pAccelerationX, pAccelerationY);
	}
	
	public boolean collidesWith(final IShape pOtherShape) {
		// A hidden group never collides.
		if (!isVisible())  return false;
		
		// Also refreshes sceneCorners, the buffer passed as this side of the check below.
		float[] vertices = this.getSceneCorners();
		
		if (vertices.length == 0) return false;
		
		// Picks the other shape's scene outline by type; any other shape type never collides.
		if (pOtherShape instanceof PhysicalSprite) {
			
			PhysicalSprite other = (PhysicalSprite)pOtherShape;
			vertices = other.getVertices();
			
		} else if (pOtherShape instanceof PhysicsSprite) {
			
			PhysicsSprite other = (PhysicsSprite)pOtherShape;
			vertices = other.getSceneVertices();
			
		} else if (pOtherShape instanceof PhysicsTiledSprite) {
			
			PhysicsTiledSprite other = (PhysicsTiledSprite)pOtherShape;
			vertices = other.getSceneVertices();
			
		} else if (pOtherShape instanceof RectangularShape) {
			
			RectangularShape other = (RectangularShape)pOtherShape;
			vertices = new float[8];
			// Fills the four corners of the other rectangle.
			RectangularShapeCollisionChecker.fillVertices(other, vertices);
			
		} else {
			return false;
		}
		
		if (vertices.length == 0) return false;
		
		// Lengths are halved because the arrays hold x,y pairs.
		return ShapeCollisionChecker.checkCollision(sceneCorners, sceneCorners.length / 2, vertices, vertices.length / 2);
	}


	/**
	 * The value is added to currentFrame each step, so its sign picks the direction and its size
	 * the step; playAnimation makes it positive again.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	public int getDirection() {
		return direction;
	}
	
	/**
	 * Takes PLAY_LOOP or PLAY_PING_PONG; playAnimation resets it.
	 */
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	private ITextureRegion loadGlobalRegion(String regionName)
	{
		ITextureRegion region;
		// Tries the variant-specific file first, then the plain name: "arm" with variant 1 tries
		// "arm$1.png", then "arm.png"; null if neither exists.
		region = TextureRegistry.getRegion(regionName+"$"+variant+".png");		
		if (region == null) region = TextureRegistry.getRegion(regionName+".png");
		
		return region;
	}
	
	protected ITextureRegion getRegion(String regionName)
	{
		ITextureRegion region;
		
		// Same lookup order, but in the given library when one is set.
		if (textureLibrary != null) {
			region = textureLibrary.get(regionName+"$"+variant+".png");

			if (region == null) region = textureLibrary.get(regionName+".png");

		} else {
			region = TextureRegistry.getRegion(regionName+"$"+variant+".png");
			if (region == null) region = TextureRegistry.getRegion(regionName+".png");
		}
		
		return region;
	}

	/**
	 * The name must exist in the current data; check with hasAnimation first.
	 */
	public int getFrameCount(String animationName) {
		return findAnimation(animationName).frames.length;
	}
	
	/**
	 * Overrides the data's rate until the next setData; the frame delay is 1/frameRate, so 12
	 * gives about 0.083 s.
	 */
	public void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	public float getFrameRate() {
		return this.frameRate;
	}
	
	/**
	 * The frame rate the animation data was set up with, or 24 when no data is set.
	 */
	public float getBaseFrameRate() {
		if (data != null) {
			return data.baseFrameRate;
		} else {
			return 24;
		}
	}
	
	public PortraitSprite getSpritePool() {
		return spritePool;
	}
	
	/**
	 * Arrays are paired by index, and different lengths change nothing. The sprite keeps its old
	 * region name, so getSprite still finds it by that name and setVariant reloads the old name's
	 * texture. The new name is used as given, without baseName.
	 */
	public void replaceRegions(String[] oldRegions, String[] newRegions) {
		if (oldRegions.length!=newRegions.length)
			return;
		
		for (int i = 0; i<oldRegions.length; i++) {
			for(int j=0;j<sprites.size; j++) {
				if (sprites.get(j) != null && oldRegions[i].equals(sprites.get(j).getRegionName())) {
					sprites.get(j).setRegion(getRegion(newRegions[i]));
					sprites.get(j).setShift(0f, 0f);
					// Stops at the first sprite that matches this old region and moves on to the
					// next pair in the arrays.
					break;
				}
			}
		}
	}
	
	public void replaceRegions(String[] oldRegions, String[] newRegions, PointF[] shifts) {
		if (oldRegions.length!=newRegions.length)
			return;
		
		for (int i = 0; i<oldRegions.length; i++) {
			for(int j=0;j<sprites.size; j++) {
				if (sprites.get(j) != null && oldRegions[i].equals(sprites.get(j).getRegionName())) {
					sprites.get(j).setRegion(getRegion(newRegions[i]));
					// shifts needs an entry for each old name.
					sprites.get(j).setShift(shifts[i].x, shifts[i].y);
					// When flipped horizontally, the flip is set again on the replaced sprite and
					// the current frame is redrawn.
					if (flippedHorizontal) {
						sprites.get(j).setFlippedHorizontal(flippedHorizontal);
						this.showFrame(currentFrame);
					}
					break;
				}
			}
		}
	}
	
	public void setVariant(int variant) {
		// Any other value is ignored and no sprite changes.
		if (variant == VARIANT_DEFAULT || variant == VARIANT_ALTERNATE) {
			this.variant = variant;
		} else {
			return;
		}
		
		
		for(int i=0;i<sprites.size; i++) {
			FrameSprite sprite = sprites.get(i);
			if (sprite != null) {
				// Reloads each texture from the base of the stored region name; the scale computed
				// in setData is kept.
				sprite.setRegion(getRegion(baseName(sprite.getRegionName())));
			} 
		}
	}
	public int getVariant() {
		return variant;
	}

	/**
	 * center is local; it is copied into the shared buffer and transformed there, and the next
	 * call overwrites it.
	 */
	public float[] getSceneCenter() {
		
		for (int i=0; i < 2; i++) {
			sceneCenter[i] = center[i];
		}
		
		// convert to global scene coordinates
		getLocalToSceneTransformation().transform(sceneCenter);
		
		return sceneCenter;
	}
	
	/**
	 * Compares full region names, "#" suffix included; returns the first match or null.
	 */
	public FrameSprite getSprite(String channelName) {
		FrameSprite sprite;
		for (int i=0;i<sprites.size; i++) {
			sprite = sprites.get(i);
			if (sprite != null) {
				if (sprite.getRegionName().equals(channelName)) {
					return sprite;
				}
			} 
		}
		return null;
	}
	
	public FrameSprite getSpriteAt(int index) {
		// A null result means either an index out of range or a slot left empty by setDataPartial.
		return (index>=0 && index<sprites.size)? sprites.get(index) : null;
	}
	
	public void setFlippedHorizontal(boolean isFlipped) {
		// Stored so setData and setDataPartial can apply it to new sprites.
		flippedHorizontal = isFlipped;
		FrameSprite sprite;
		for(int i=0;i<sprites.size; i++) {
			sprite = sprites.get(i);
			if (sprite != null) {
				sprite.setFlippedHorizontal(isFlipped);
			} 
		}
	}
	
	public void setFlippedVertical(boolean isFlipped) {
		flippedVertical = isFlipped;
		FrameSprite sprite;
		for(int i=0;i<sprites.size; i++) {
			sprite = sprites.get(i);
			if (sprite != null) {
				sprite.setFlippedVertical(isFlipped);
			} 
		}
	}
	
	public boolean isFlippedHorizontal() {
		return flippedHorizontal;
	}

	public boolean isFlippedVertical() {
		return flippedVertical;
	}

	public void setColorInt(final int color) {
		// Android color channels 0–255 become 0–1 and alpha is ignored: 0xFF8000 gives 1.0, about
		// 0.502 and 0.
		float red = (float)Color.red(color) / 255;
		float green = (float)Color.green(color) / 255;
		float blue = (float) Color.blue(color) / 255;
		setColor(red, green, blue);		
	}
	
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		// Ignoring updates while hidden freezes the animation timer, the physics handler and any
		// shake.
		this.setIgnoreUpdate(!pVisible);
		
		if (!pVisible) {
			FrameSprite sprite;
			int spriteCount = sprites.size;
			
			for(int i=0; i<spriteCount; i++) {
				sprite = sprites.get(i);
				if (sprite != null) {
					// Sprites are parked at (-500, -500) and hidden, and velocity and the
					// animation stop; showing the group again restarts neither, so playAnimation
					// or showFrame is needed to redraw.
					sprite.setPosition(-500, -500);
					sprite.setVisible(false);
				} 
			}
			
			setVelocity(0,0);
			
			remainingLoops = -2; // undo active animations
		}
	}
	
	@Override
	public void setZIndex(int zIndex) {
		// Sets the field directly and pushes the same z-index to every sprite.
		this.mZIndex = zIndex;
		FrameSprite sprite;
		int spriteCount = sprites.size;
		for(int i=0; i<spriteCount; i++) {
			sprite = sprites.get(i);
			if (sprite != null) {
				sprite.setZIndex(zIndex);
			} 
		}
	}

	public void setZIndexBatched(int zIndex, boolean isBatched) {
		// When batched, the pool is sorted both before and after the change; otherwise sorting is
		// left to the caller.
		if (isBatched) {
			getSpritePool().sortSprites(); 
			setZIndex(zIndex);
			getSpritePool().sortSprites();
		} else {
			setZIndex(zIndex);
		}
		
	}

	/**
	 * Builds a new list on each call, matching the start of full region names and skipping null
	 * slots.
	 */
	public Array<FrameSprite> getSpritesWithPrefix(String prefix) {
		Array<FrameSprite> result = new Array<FrameSprite>();
		FrameSprite sprite;
		for (int i=0;i<sprites.size; i++) {
			sprite = sprites.get(i);
			if (sprite != null) {
				if (sprite.getRegionName().startsWith(prefix)) {
					result.add(sprite);
				}
			} 
		}
		return result;
	}
	
	/**
	 * Uses the same name match as findAnimation.
	 */
	public boolean hasAnimation(String animName) {
		if (data!= null) {
			for (int i=0; i<data.animations.length; i++) {
				if(data.animations[i].name.equals(animName)) {
					return true;
				}
			}		
		}
		return false;
	}

	public void shake(float duration, float intensity) {


		// A shake started during another snaps back to the first origin and keeps it, so
		// overlapping shakes do not drift the group.
		if(shaking) { //shake already pending
			this.setPosition(shakeOriginX,shakeOriginY);
		} else {
			shakeOriginX = this.getX();
			shakeOriginY = this.getY();
			shaking = true;
		}
		
		// Duration, intensity and elapsed time all restart from the new values.
		shakeDuration = duration;
		shakeIntensity = intensity;
		shakeElapsed = 0;
	}

	//animation listener
	public interface AnimationListener {
		/**
		 * Called in playAnimation before the first frame is drawn.
		 */
		public void onAnimationStart(AnimatedSpriteGroup sprite);
		/**
		 * Called from every showFrame call, including position refreshes.
		 */
		public void onFrameChanged(AnimatedSpriteGroup sprite, int frameIndex);
		/**
		 * Called only when a finite loop count runs out, not when another playAnimation call or
		 * setVisible(false) stops play.
		 */
		public void onAnimationEnd(AnimatedSpriteGroup sprite);
	}

}
