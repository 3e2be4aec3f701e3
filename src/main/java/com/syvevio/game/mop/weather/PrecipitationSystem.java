/*
 * Draws falling snow or rain as one sprite batch of up to 85 quads on a single texture, fed from a
 * fixed pool of 80 particles. setMode picks the texture and how many pool entries are active, then
 * resets every particle for that mode. Each frame, onManagedUpdate advances the first activeCount
 * particles, draws them into the batch and submits it. A negative mode turns off both drawing and
 * updating. setScrollRatio and scrollTo shift the whole batch sideways for parallax.
 */
package com.syvevio.game.mop.weather;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import org.andengine.entity.sprite.batch.SpriteBatch;
import com.syvevio.game.mop.util.TextureRegistry;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

public class PrecipitationSystem extends SpriteBatch {
	public static final int MODE_SNOW = 0;
	public static final int MODE_RAIN = 1;
	public static final int MODE_HEAVY_SNOW = 2;
	public static final int MODE_HEAVY_RAIN = 3;
	private int mode;
	private float windSpeed;
	private int activeCount;
	/**
	 * Starts as the snow region so setTextureRegion has a texture to compare against on the first
	 * setMode.
	 */
	private ITextureRegion textureRegion = TextureRegistry
			.getRegion("snow.png");
	private float screenWidth;
	private Array<Particle> particles;

	/**
	 * The capacity of 85 is above the 80 particles created below, and activeCount never exceeds
	 * the pool size, so every active particle fits in one batch.
	 */
	public PrecipitationSystem(float screenWidth) {
		super(TextureRegistry.getRegion("snow.png").getTexture(), 85,
				RGame.vertexBufferObjectManager);
		this.screenWidth = screenWidth;
		particles = new Array<PrecipitationSystem.Particle>();

		int size = 80;
		for (int i = 0; i < size; i++) {
			particles.add(new Particle());
		}
	}

	/**
	 * Rebinds the batch texture only when the new region is on a different texture. Regions on the
	 * same texture only replace the region used in draw calls.
	 */
	private void setTextureRegion(ITextureRegion iTextureRegion) {
		if (!textureRegion.getTexture().equals(iTextureRegion.getTexture())) {
			this.setTexture(iTextureRegion.getTexture());
		}

		textureRegion = iTextureRegion;
	}

	public void scrollTo(float value) {
		setX(windSpeed * value);
	}

	/**
	 * Example: zoom 2000, screenWidth 960 and screenRange 1200 give (2000 - 960) / 1200 ≈ 0.867,
	 * so scrollTo(1200) puts the batch at x ≈ 1040.
	 */
	public void setScrollRatio(float zoom, float screenRange) {
		windSpeed = (zoom - screenWidth) / screenRange;
	}

	/**
	 * A negative mode skips the texture, the count and the particle reset, and leaves the previous
	 * particle state untouched.
	 */
	public void setMode(int mode2) {
		mode = mode2;

		if (mode >= 0) {
			switch (mode) {
			case MODE_RAIN:
				setTextureRegion(TextureRegistry.getRegion("rain.png"));
				// MathUtils.random(int, int) includes both bounds. With 80 particles, rain gets 13
				// to 20 active, snow 20 to 40, heavy snow 40 to 80 and heavy rain 20 to 40.
				activeCount = MathUtils.random(particles.size / 6,
						particles.size / 4);
				break;
			case MODE_SNOW:
				setTextureRegion(TextureRegistry.getRegion("snow.png"));
				activeCount = MathUtils.random(particles.size / 4,
						particles.size / 2);
				break;
			case MODE_HEAVY_SNOW:
				setTextureRegion(TextureRegistry.getRegion("snow.png"));
				activeCount = MathUtils.random(particles.size / 2,
						particles.size);
				break;
			case MODE_HEAVY_RAIN:
				setTextureRegion(TextureRegistry.getRegion("rain.png"));
				activeCount = MathUtils.random(particles.size / 4,
						particles.size / 2);
				break;
			}

			// The mode field must be set before this loop, because reset reads it to choose the
			// motion parameters. All 80 particles are reset, not just the active ones.
			for (int i = 0; i < particles.size; i++) {
				particles.get(i).reset();
			}
		}
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		if (mode >= 0) {
			super.onManagedDraw(pGLState, pCamera);
		}
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		if (mode >= 0) {
			super.onManagedUpdate(pSecondsElapsed);

			if (activeCount > 0) {
				Particle p;

				// Only the first activeCount particles move and draw. The rest keep their reset
				// state until a later setMode raises the count.
				for (int i = 0; i < activeCount; i++) {
					p = particles.get(i);
					p.advance(pSecondsElapsed);

					draw(textureRegion, //
							p.x, p.y, //
							textureRegion.getWidth() * p.scaleX,
							textureRegion.getHeight() * p.scaleY, //
							p.rotation, //
							1, 1, 1, 1);
				}

				// Runs once after all draw calls. When no particle is active, neither draw nor
				// submit runs.
				submit();
			}
		}
	}

	/**
	 * Per-drop state. advance steps phase and spawnY as base horizontal and vertical positions and
	 * derives the drawn x and y from them.
	 */
	class Particle {
		public float x;
		public float y;
		public float scaleX;
		public float scaleY;
		public float depth;
		private float fallSpeed;
		private float driftSpeed;
		private float wobble;
		private float phase;
		private float spawnY;
		private float rotation;

		/**
		 * Creates a new Random on each call. Rain example: a speed of 20 gives fallSpeed = sin 12°
		 * × 20 ≈ 4.16, which is the horizontal step, driftSpeed = cos 12° × 20 ≈ 19.56, which is
		 * the vertical step, and a scale of 20 / 30 ≈ 0.667.
		 */
		public void reset() {
			Random r = new Random();

			switch (mode) {
			case MODE_SNOW:
			case MODE_HEAVY_SNOW:
				fallSpeed = r.nextFloat() + 0.1f;
				driftSpeed = 0.5f + r.nextFloat() * 2.5f;
				wobble = r.nextFloat() * 2 + 0.1f;
				scaleX = MathUtils.random(0.3f, 0.6f);
				scaleY = scaleX;
				depth = r.nextFloat() + 0.1f;
				phase = MathUtils.random(0, screenWidth);
				spawnY = MathUtils.random(0, RGame.cameraHeight * 1.0f);
				break;
			case MODE_RAIN:
			case MODE_HEAVY_RAIN:
				float speed = MathUtils.random(15f, 30f);
				rotation = 12f;
				fallSpeed = MathUtils.sinDeg(rotation) * speed;
				driftSpeed = MathUtils.cosDeg(rotation) * speed;
				phase = MathUtils.random(0, screenWidth);
				spawnY = MathUtils.random(0, RGame.cameraHeight * 1.0f);
				scaleX = speed / 30.0f;
				scaleY = scaleX;
				break;
			}

			x = phase;
			y = spawnY;
		}

		/**
		 * Steps are fixed per call and not scaled by pSecondsElapsed. For snow, phase grows by
		 * fallSpeed and is read as degrees (0.017453292 is π/180), so x sways by wobble ×
		 * cos(phase) while y falls by driftSpeed. Rain moves left by fallSpeed and down by
		 * driftSpeed along a straight line.
		 */
		public void advance(float pSecondsElapsed) {
			switch (mode) {
			case MODE_SNOW:
			case MODE_HEAVY_SNOW:
				phase += fallSpeed;
				spawnY += driftSpeed;
				x += wobble * Math.cos(phase * 0.017453292f);
				y = spawnY;

				// Once a drop passes 50 below the camera's bottom edge, it respawns 50 above the
				// top at a random x within screenWidth. phase and spawnY are re-seeded there so
				// the next step continues from that point.
				if (y > RGame.cameraHeight + 50) {
					y = -50;
					x = MathUtils.random(0, screenWidth);
					phase = x;
					spawnY = y;
				}
				break;
			case MODE_RAIN:
			case MODE_HEAVY_RAIN:
				phase -= fallSpeed;
				spawnY += driftSpeed;
				x = phase;
				y = spawnY;

				if (y > RGame.cameraHeight + 50) {
					y = -50;
					x = MathUtils.random(0, screenWidth);
					phase = x;
					spawnY = y;
				}
				break;
			}
		}
	}
}
