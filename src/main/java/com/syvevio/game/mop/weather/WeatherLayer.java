/*
 * Builds the scrolling backdrop for a scene: six sprite layers, a precipitation batch and a dark
 * overlay that can flash. setScene turns a scene and world number into a layout config using three
 * per-world tables and fixed scene overrides. It then rolls random weather for that config,
 * refills the shared 1024×1024 atlas and rebuilds every layer from the config's spawn tables,
 * distances and heights. updateParallax reads the camera's left edge and scrolls the layers by it.
 * The sky layer and precipitation sit in a separate container that the caller gets from
 * getContainer and attaches itself.
 */
package com.syvevio.game.mop.weather;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.CampaignManager;
import com.syvevio.game.mop.content.LayerConfigs;
import com.syvevio.game.mop.content.LevelConfig;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class WeatherLayer extends Entity {
	/**
	 * Each table has 99 entries indexed by scene id. An entry is the layout config for that scene
	 * in world 0, 1 or 2, and scenes left unset stay at 0.
	 */
	public static final int[] TYPE_WEIGHTS_FIRST;
	private static final int[] TYPE_WEIGHTS_SECOND;
	public static final int[] TYPE_WEIGHTS_THIRD;
	/**
	 * Never attached to this entity. It holds the sky layer and the precipitation so the caller of
	 * getContainer can place them elsewhere in the scene graph.
	 */
	private Entity container = new Entity();
	/**
	 * One atlas is shared by every layer. Each setScene clears it and loads the config's
	 * background image into it.
	 */
	private BitmapTextureAtlas atlas = new BitmapTextureAtlas(RGame
			.getInstance().getTextureManager(), 1024, 1024,
			TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private SpriteGroup backLayer;
	private SpriteGroup middleLayer;
	private SpriteGroup frontLayer;
	private SpriteGroup topLayer;
	private SpriteGroup skyLayer;
	private SpriteGroup edgeLayer;
	private PrecipitationSystem precipitation;
	/**
	 * Package-private so OverlayFadeListener can hide it after a flash.
	 */
	Rectangle overlay;

	static {
		TYPE_WEIGHTS_FIRST = new int[99];
		TYPE_WEIGHTS_FIRST[2] = 4;
		TYPE_WEIGHTS_FIRST[12] = 4;
		TYPE_WEIGHTS_FIRST[26] = 4;
		TYPE_WEIGHTS_FIRST[50] = 4;
		TYPE_WEIGHTS_FIRST[54] = 4;
		TYPE_WEIGHTS_FIRST[81] = 4;
		TYPE_WEIGHTS_FIRST[84] = 4;
		TYPE_WEIGHTS_FIRST[86] = 4;
		TYPE_WEIGHTS_FIRST[88] = 4;
		TYPE_WEIGHTS_FIRST[89] = 4;

		TYPE_WEIGHTS_FIRST[22] = 2;
		TYPE_WEIGHTS_FIRST[29] = 2;
		TYPE_WEIGHTS_FIRST[35] = 2;
		TYPE_WEIGHTS_FIRST[46] = 2;
		TYPE_WEIGHTS_FIRST[82] = 2;
		TYPE_WEIGHTS_FIRST[83] = 2;

		TYPE_WEIGHTS_FIRST[37] = 3;
		TYPE_WEIGHTS_FIRST[38] = 3;
		TYPE_WEIGHTS_FIRST[53] = 3;
		TYPE_WEIGHTS_FIRST[76] = 3;
		TYPE_WEIGHTS_FIRST[92] = 3;
		TYPE_WEIGHTS_FIRST[93] = 3;
		TYPE_WEIGHTS_FIRST[94] = 3;
		TYPE_WEIGHTS_FIRST[95] = 3;
		TYPE_WEIGHTS_FIRST[96] = 3;
		TYPE_WEIGHTS_FIRST[97] = 3;
		TYPE_WEIGHTS_FIRST[98] = 3;

		TYPE_WEIGHTS_FIRST[7] = 4;
		TYPE_WEIGHTS_FIRST[8] = 1;
		TYPE_WEIGHTS_FIRST[13] = 1;
		TYPE_WEIGHTS_FIRST[14] = 1;
		TYPE_WEIGHTS_FIRST[15] = 1;
		TYPE_WEIGHTS_FIRST[17] = 1;
		TYPE_WEIGHTS_FIRST[58] = 1;
		TYPE_WEIGHTS_FIRST[71] = 1;
		TYPE_WEIGHTS_FIRST[91] = 1;

		TYPE_WEIGHTS_FIRST[27] = 4;
		TYPE_WEIGHTS_FIRST[32] = 4;

		TYPE_WEIGHTS_SECOND = new int[99];
		TYPE_WEIGHTS_SECOND[0] = 4;
		TYPE_WEIGHTS_SECOND[1] = 4;
		TYPE_WEIGHTS_SECOND[3] = 4;
		TYPE_WEIGHTS_SECOND[5] = 4;
		TYPE_WEIGHTS_SECOND[18] = 4;
		TYPE_WEIGHTS_SECOND[22] = 4;
		TYPE_WEIGHTS_SECOND[26] = 4;
		TYPE_WEIGHTS_SECOND[30] = 4;
		TYPE_WEIGHTS_SECOND[35] = 4;
		TYPE_WEIGHTS_SECOND[43] = 4;
		TYPE_WEIGHTS_SECOND[60] = 4;
		TYPE_WEIGHTS_SECOND[91] = 4;

		TYPE_WEIGHTS_SECOND[9] = 2;
		TYPE_WEIGHTS_SECOND[10] = 2;
		TYPE_WEIGHTS_SECOND[14] = 2;
		TYPE_WEIGHTS_SECOND[32] = 2;
		TYPE_WEIGHTS_SECOND[46] = 2;
		TYPE_WEIGHTS_SECOND[47] = 2;
		TYPE_WEIGHTS_SECOND[53] = 2;

		TYPE_WEIGHTS_SECOND[20] = 3;
		TYPE_WEIGHTS_SECOND[42] = 3;
		TYPE_WEIGHTS_SECOND[44] = 3;
		TYPE_WEIGHTS_SECOND[66] = 3;
		TYPE_WEIGHTS_SECOND[82] = 3;
		TYPE_WEIGHTS_SECOND[83] = 3;
		TYPE_WEIGHTS_SECOND[84] = 3;
		TYPE_WEIGHTS_SECOND[85] = 3;
		TYPE_WEIGHTS_SECOND[86] = 3;
		TYPE_WEIGHTS_SECOND[87] = 3;
		TYPE_WEIGHTS_SECOND[88] = 3;
		TYPE_WEIGHTS_SECOND[89] = 3;

		TYPE_WEIGHTS_SECOND[11] = 4;

		TYPE_WEIGHTS_SECOND[74] = 1;
		TYPE_WEIGHTS_SECOND[90] = 1;
		TYPE_WEIGHTS_SECOND[92] = 1;
		TYPE_WEIGHTS_SECOND[93] = 1;
		TYPE_WEIGHTS_SECOND[94] = 1;
		TYPE_WEIGHTS_SECOND[95] = 1;
		TYPE_WEIGHTS_SECOND[96] = 1;
		TYPE_WEIGHTS_SECOND[98] = 1;

		TYPE_WEIGHTS_THIRD = new int[99];
		TYPE_WEIGHTS_THIRD[10] = 4;
		TYPE_WEIGHTS_THIRD[28] = 4;
		TYPE_WEIGHTS_THIRD[30] = 4;
		TYPE_WEIGHTS_THIRD[35] = 4;
		TYPE_WEIGHTS_THIRD[66] = 4;
		TYPE_WEIGHTS_THIRD[81] = 4;
		TYPE_WEIGHTS_THIRD[84] = 4;
		TYPE_WEIGHTS_THIRD[86] = 4;
		TYPE_WEIGHTS_THIRD[88] = 4;
		TYPE_WEIGHTS_THIRD[89] = 4;
		TYPE_WEIGHTS_THIRD[91] = 4;
		TYPE_WEIGHTS_THIRD[92] = 4;
		TYPE_WEIGHTS_THIRD[94] = 4;

		TYPE_WEIGHTS_THIRD[42] = 2;
		TYPE_WEIGHTS_THIRD[44] = 2;
		TYPE_WEIGHTS_THIRD[52] = 2;
		TYPE_WEIGHTS_THIRD[54] = 2;
		TYPE_WEIGHTS_THIRD[59] = 2;
		TYPE_WEIGHTS_THIRD[76] = 2;
		TYPE_WEIGHTS_THIRD[78] = 2;
		TYPE_WEIGHTS_THIRD[82] = 2;
		TYPE_WEIGHTS_THIRD[83] = 2;

		TYPE_WEIGHTS_THIRD[48] = 3;
		TYPE_WEIGHTS_THIRD[49] = 3;
		TYPE_WEIGHTS_THIRD[72] = 3;

		TYPE_WEIGHTS_THIRD[7] = 3;
		TYPE_WEIGHTS_THIRD[8] = 1;
		TYPE_WEIGHTS_THIRD[11] = 3;
		TYPE_WEIGHTS_THIRD[12] = 3;
		TYPE_WEIGHTS_THIRD[13] = 3;
		TYPE_WEIGHTS_THIRD[14] = 3;
		TYPE_WEIGHTS_THIRD[15] = 3;
		TYPE_WEIGHTS_THIRD[16] = 3;
		TYPE_WEIGHTS_THIRD[17] = 3;
		TYPE_WEIGHTS_THIRD[18] = 3;
		TYPE_WEIGHTS_THIRD[90] = 1;
		TYPE_WEIGHTS_THIRD[93] = 1;
		TYPE_WEIGHTS_THIRD[95] = 1;
		TYPE_WEIGHTS_THIRD[96] = 1;
		TYPE_WEIGHTS_THIRD[98] = 1;
	}

	public WeatherLayer() {
		// The atlas is loaded before any region is cut from it. The attach order back, middle,
		// front, edge, top and then overlay decides drawing order among children with equal
		// z-index, so the overlay draws over the layers.
		atlas.load();
		this.backLayer = new SpriteGroup();
		this.middleLayer = new SpriteGroup();
		this.frontLayer = new SpriteGroup();
		this.topLayer = new SpriteGroup();
		this.skyLayer = new SpriteGroup();
		this.edgeLayer = new SpriteGroup();
		this.attachChild(this.backLayer);
		this.attachChild(this.middleLayer);
		this.attachChild(this.frontLayer);
		this.attachChild(this.edgeLayer);
		this.attachChild(this.topLayer);
		this.container.attachChild(this.skyLayer);
		// The particles spawn across 1.2 camera widths.
		this.precipitation = new PrecipitationSystem(RGame.cameraWidth * 1.2f);
		this.container.attachChild(this.precipitation);
		// The overlay spans the level width, not the camera. flashOverlay re-reads this
		// because setScene changes it.
		this.overlay = new Rectangle(0, 0, ScreenConfig.getLevelWidth(),
				RGame.cameraHeight, RGame.vertexBufferObjectManager);
		this.overlay.setColor(0, 0, 0);
		this.overlay.setAlpha(0.75f);
		this.overlay.setVisible(false);
		this.overlay.setIgnoreUpdate(true);
		this.attachChild(this.overlay);
		// World -1 matches no table, so the config starts at 0 unless scene 0 equals one of the
		// tierTable overrides.
		setScene(0, -1);
	}

	private void resetPositions() {
		this.backLayer.setX(0.0f);
		this.middleLayer.setX(0.0f);
		this.frontLayer.setX(0.0f);
		this.topLayer.setX(0.0f);
		this.skyLayer.setX(0.0F);
		this.edgeLayer.setX(0.0F);
		this.precipitation.setX(0.0F);
		this.overlay.clearEntityModifiers();
	}

	public IEntity getContainer() {
		return this.container;
	}

	public void setScene(int sceneId, int world) {
		// unknown worlds keep config 0
		int config = 0;
		switch (world) {
		case 0:
			if (sceneId < TYPE_WEIGHTS_FIRST.length) {
				config = TYPE_WEIGHTS_FIRST[sceneId];
			}

			break;
		case 1:
			if (sceneId < TYPE_WEIGHTS_SECOND.length) {
				config = TYPE_WEIGHTS_SECOND[sceneId];
			}

			break;
		case 2:
			if (sceneId < TYPE_WEIGHTS_THIRD.length) {
				config = TYPE_WEIGHTS_THIRD[sceneId];
			}
			break;
		}

		// These overrides apply in any world. A scene equal to tierTable[0][0] gets config 5,
		// tierTable[1][0] gets 4 and tierTable[2][0] gets 3.
		if (sceneId == CampaignManager.tierTable[0][0]) {
			config = 5;
		} else if (sceneId == CampaignManager.tierTable[1][0]) {
			config = 4;
		} else if (sceneId == CampaignManager.tierTable[2][0]) {
			config = 3;
		}

		int ran = 0;

		// A config still at 0 becomes config 5 30% of the time, when ran is 0 to 29 out of 0 to
		// 99.
		if (config == 0) {
			ran = MathUtils.random(0, 99);
			if (ran < 30) {
				config = 5;
			}
		}
		// A second, separate roll picks the weather, and any ran outside a config's bands leaves
		// mode at -1, which turns off precipitation. Odds: config 0 gives 10% rain and 10% snow,
		// config 1 gives 25% rain and 25% heavy rain, config 2 always snows (half of it heavy),
		// configs 3 and 5 give 15% rain and 15% heavy rain, and config 4 gives 20% rain and 20%
		// snow.
		ran = MathUtils.random(0, 99);
		int mode = -1;

		switch (config) {
		case 0:
			if (ran < 10) {
				mode = PrecipitationSystem.MODE_RAIN;
			} else if (ran < 20) {
				mode = PrecipitationSystem.MODE_SNOW;
			}

			break;
		case 1:
			if (ran < 25) {
				mode = PrecipitationSystem.MODE_RAIN;
			} else if (ran < 50) {
				mode = PrecipitationSystem.MODE_HEAVY_RAIN;
			}
			break;
		case 2:
			if (ran < 50) {
				mode = PrecipitationSystem.MODE_SNOW;
			} else {
				mode = PrecipitationSystem.MODE_HEAVY_SNOW;
			}
			break;
		case 3:
			if (ran < 15) {
				mode = PrecipitationSystem.MODE_RAIN;
			} else if (ran < 30) {
				mode = PrecipitationSystem.MODE_HEAVY_RAIN;
			}
			break;
		case 4:
			if (ran < 20) {
				mode = PrecipitationSystem.MODE_RAIN;
			} else if (ran < 40) {
				mode = PrecipitationSystem.MODE_SNOW;
			}

			break;
		case 5:
			if (ran < 15) {
				mode = PrecipitationSystem.MODE_RAIN;
			} else if (ran < 30) {
				mode = PrecipitationSystem.MODE_HEAVY_RAIN;
			}
			break;
		}

		// The atlas is cleared before the new background goes in at 0,0. The layer regions below
		// are cut from this same atlas at the coordinates in their spawn tables.
		this.atlas.clearTextureAtlasSources();

		LevelConfig levelConfig = LayerConfigs.getConfig(config);
		// The level width is stored globally before the scroll range below is computed from it.
		ScreenConfig.setLevelWidth(levelConfig.length);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas,
				RGame.getInstance(), levelConfig.background, 0, 0);
		this.precipitation.setMode(mode);
		this.backLayer.loadSprites(this.atlas, levelConfig.spawnTable1);
		this.middleLayer.loadSprites(this.atlas, levelConfig.spawnTable2);
		this.frontLayer.loadSprites(this.atlas, levelConfig.spawnTable3);
		this.topLayer.loadSprites(this.atlas, levelConfig.spawnTable4);
		// The sky layer reads spawnTable6 and the edge layer spawnTable5. The distance and speed
		// indexes below also differ per layer: top uses distances[4] and speeds[3], sky uses
		// distances[5] and speeds[4], and edge uses distances[3] and speeds[5]. Keep these
		// pairings when editing.
		this.skyLayer.loadSprites(this.atlas, levelConfig.spawnTable6);
		this.edgeLayer.loadSprites(this.atlas, levelConfig.spawnTable5);

		float width = ScreenConfig.getLevelWidth();
		// width must exceed cameraWidth, because range is a divisor in every setScrollRatio.
		float range = width - RGame.cameraWidth;
		this.backLayer.setScrollRatio(levelConfig.distances[0], width, range);
		this.middleLayer.setScrollRatio(levelConfig.distances[1], width, range);
		this.frontLayer.setScrollRatio(levelConfig.distances[2], width, range);
		this.topLayer.setScrollRatio(levelConfig.distances[4], width, range);
		this.skyLayer.setScrollRatio(levelConfig.distances[5], width, range);
		this.edgeLayer.setScrollRatio(levelConfig.distances[3], width, range);
		this.precipitation.setScrollRatio(width, range);
		// The speeds values are used as each layer's y position. x is set to 0 and later driven by
		// scrollTo.
		this.backLayer.setPosition(0.0f, levelConfig.speeds[0]);
		this.middleLayer.setPosition(0.0f, levelConfig.speeds[1]);
		this.frontLayer.setPosition(0, levelConfig.speeds[2]);
		this.topLayer.setPosition(0, levelConfig.speeds[3]);
		this.skyLayer.setPosition(0, levelConfig.speeds[4]);
		this.edgeLayer.setPosition(0, levelConfig.speeds[5]);
		// Children are sorted by z-index before resetPositions sets every layer's x to 0 and
		// clears any running overlay fade, so the next updateParallax starts every layer from the
		// same origin.
		this.sortChildren();
		this.resetPositions();
		// The overlay is hidden with its updates turned on and its modifiers cleared, so a fade
		// left over from the previous scene cannot finish on the new one.
		this.overlay.setIgnoreUpdate(false);
		this.overlay.clearEntityModifiers();
		UiUtils.setEntityVisible(overlay, false);
	}

	/**
	 * The top layer is not scrolled here, so it keeps the x that resetPositions gave it.
	 */
	public void updateParallax() {
		if (this.middleLayer != null) {
			// Every layer gets the same camera left edge and scales it by its own ratio.
			float pos = RGame.getCamera().getXMin();
			this.backLayer.scrollTo(pos);
			this.middleLayer.scrollTo(pos);
			this.frontLayer.scrollTo(pos);
			this.skyLayer.scrollTo(pos);
			this.edgeLayer.scrollTo(pos);
			this.precipitation.scrollTo(pos);
		}
	}

	/**
	 * Fades the overlay from 0 to 0.75 alpha over 0.2 s, holds for 0.2 s and fades back over 0.2
	 * s, 0.6 s in all. OverlayFadeListener then hides the overlay and stops its updates. Clearing
	 * modifiers first means a second call restarts the flash instead of running two fades at once.
	 */
	public void flashOverlay() {
		overlay.setWidth(ScreenConfig.getLevelWidth());
		overlay.clearEntityModifiers();
		overlay.setVisible(true);
		overlay.setIgnoreUpdate(false);
		overlay.setAlpha(0);
		IEntityModifier[] modifiers = {
				new AlphaModifier(0.2f, 0, 0.75f),
				new DelayModifier(0.2f),
				new AlphaModifier(0.2f, 0.75f, 0) };
		SequenceEntityModifier modifier = new SequenceEntityModifier(
				new OverlayFadeListener(this), modifiers);
		overlay.registerEntityModifier(modifier);
	}
}
