/*
 * Base activity for the game on AndEngine: it sizes the camera from the display, sets asset paths
 * and shared singletons, builds the scene with a splash on top, then starts loading through
 * GameStateListener. The engine calls onCreate, onCreateEngineOptions, onCreateResources,
 * onCreateScene and onPopulateScene in turn. The static instance, camera size and vertex buffer
 * manager are filled along that path and read statically by other code. It also receives AdMob
 * interstitial events and keeps the interstitial ready flag in step with them.
 */
package com.syvevio.game.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.syvevio.game.ads.AdHost;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.scene.SplashScene;
import com.syvevio.game.mop.util.AdMobUtils;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.redantz.util.ScaleConfig;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

public abstract class RGame extends BaseGameActivity implements AdListener, GameCallbacks, AdHost
{
	/**
	 * Reads the camera through the static instance, which only onCreateResources sets, so this
	 * fails if called before that step.
	 */
	public static Camera getCamera()
	{
		return instance.camera;
	}

	public static RGame getInstance()
	{
		return instance;
	}

	/**
	 * DON'T PUBLIC!
	 */
	private static RGame instance;
	/**
	 * Filled by onCreateEngineOptions; the width follows the display aspect but is kept between
	 * 1.5 and 1.8 times the height.
	 */
	public static float cameraWidth;
	public static float cameraHeight;
	public static float minScale = 0;
	public static float maxScale = 0;

	/**
	 * Set in onCreateResources from this activity's engine and shared statically.
	 */
	public static VertexBufferObjectManager vertexBufferObjectManager;
	public static boolean hasSurface;

	protected Camera camera;
	protected RelativeLayout rootLayout;

	/**
	 * Read once in onCreate from GameSettings; it picks both the global scale and the texture
	 * asset folder.
	 */
	private boolean highDensity;

	public void showMessage(String pMessage)
	{
		// DialogScene is handed to runOnUiThread, so it runs on the UI thread whatever thread
		// calls showMessage.
		runOnUiThread(new DialogScene(this, pMessage));
	}

	public RelativeLayout getRootLayout()
	{
		return rootLayout;
	}

	public Scene getScene()
	{
		return mEngine.getScene();
	}

	public String getMarketUrl()
	{
		// Null when getPlatform returns a code other than the three AdHost platforms.
		return AdManager.buildRateUrl(getPlatform(), getPackageName());
	}

	/**
	 * The shop's free-gems (Tapjoy) button shows only when this is 0, the platform Tapjoy connects on.
	 */
	public int getScreenMode()
	{
		return getPlatform();
	}

	public void restart()
	{
		Intent i = getIntent();
		// Relaunches this activity with its own intent; CLEAR_TOP with NEW_TASK drops the old
		// instance from the stack, and NO_ANIMATION hides the switch.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

		// Called around both finish and startActivity so neither step plays a window animation.
		overridePendingTransition(0, 0);
		finish();

		overridePendingTransition(0, 0);
		startActivity(i);
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);

		// Scale 1 goes with the 2x asset folder when density graphics are on; otherwise scale 2
		// goes with the 1x folder chosen in onCreateResources.
		highDensity = GameSettings.isGraphEnabled();
		if (highDensity)
		{
			ScaleConfig.setScale(1.0f);
		}
		else
		{
			ScaleConfig.setScale(2.0f);
		}
	}

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		final Display display = getWindowManager().getDefaultDisplay();
		float mCameraWidth = display.getWidth();
		float mCameraHeight = display.getHeight();

		// A negative configured width makes ScreenConfig switch to its small resolution before its
		// camera height is read below.
		if (ScreenConfig.getCameraWidth() < 0)
		{
			ScreenConfig.useSmallResolution();
		}

		// For one device model 20 pixels come off the display height, which raises the computed
		// width slightly.
		if (Build.MODEL.equals("Kindle Fire"))
		{
			mCameraHeight -= 20;
		}

		RGame.cameraHeight = ScreenConfig.getCameraHeight();
		// Keeps the display aspect at the configured height: with height 480, an 800x480 display
		// gives a width of 800.
		RGame.cameraWidth = mCameraWidth * RGame.cameraHeight / mCameraHeight;

		// Clamps the aspect to 1.5 to 1.8: with height 480, a 1024x768 display gives 640, raised
		// to 720, and a 2160x1080 display gives 960, cut to 864.
		if (RGame.cameraWidth < RGame.cameraHeight * 1.5f)
		{
			RGame.cameraWidth = RGame.cameraHeight * 1.5f;
		}

		if (RGame.cameraWidth > RGame.cameraHeight * 1.8f)
		{
			RGame.cameraWidth = RGame.cameraHeight * 1.8f;
		}

		// Normal, large and extra-large screens get rotation locked; small and undefined sizes
		// leave it unlocked.
		final int androidSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

		if (androidSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			// tablet
			ScreenConfig.setRotationLocked(true);
		}
		else if (androidSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			ScreenConfig.setRotationLocked(true);
		}
		else if (androidSize == Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			ScreenConfig.setRotationLocked(true);
		}
		else if (androidSize == Configuration.SCREENLAYOUT_SIZE_SMALL)
		{
			ScreenConfig.setRotationLocked(false);
		}
		else
		{
			ScreenConfig.setRotationLocked(false);
		}
		ScreenConfig.applyCameraOffsets();

		camera = new Camera(0, 0, RGame.cameraWidth, RGame.cameraHeight);
		// The first argument makes the engine fullscreen; RatioResolutionPolicy keeps the camera's
		// aspect on screen and letterboxes any leftover space.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenConfig.getOrientation(),
				new RatioResolutionPolicy(RGame.cameraWidth, RGame.cameraHeight), camera);

		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		// Up to 15 sound effects can play at once.
		engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(15);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		FontFactory.setAssetBasePath("fonts/");
		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");

		// The instance and vertex buffer manager are set before the texture, font and sound
		// managers are created, so getInstance already returns this activity while they
		// initialise.
		instance = this;
		vertexBufferObjectManager = this.getVertexBufferObjectManager();

		TextureRegistry.createInstance();
		FontCache.createInstance(this);
		SoundManager.init(this);

		// Replaces the plain gfx/ base path: later texture loads read from gfx/2x/ when
		// highDensity is set, gfx/1x/ otherwise.
		if (highDensity)
		{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/2x/");
		}
		else
		{
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/1x/");
		}

		// The engine waits for this call before moving on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// createGameScene must leave a scene for getGameScene to return; that scene becomes the
		// engine's scene and hosts the splash.
		createGameScene();

		pOnCreateSceneCallback.onCreateSceneFinished(getGameScene());

		SplashScene.createInstance().show(getGameScene());

		GameStateListener gameStateListener = new GameStateListener(this);
		// Starts loading from the UI thread: CallbackRunner hands GameStateListener to an
		// AsyncLoadTask, and that listener maps unload to loadResources and reload to
		// onResourcesLoaded.
		runOnUiThread(new CallbackRunner(this, gameStateListener));
	}

	@Override
	public void onDismissScreen(Ad arg0)
	{
		Logger.info("RGame::onDismissScreen()");
		// After an interstitial closes, the next one is requested at once.
		AdMobUtils.loadInterstitialAd();
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
	{
		Logger.info("RGame::onFailedToReceiveAd()");
		// Marked not ready and requested again right away, so each failure triggers another load.
		AdMobUtils.setInterstitialReady(false);
		AdMobUtils.loadInterstitialAd();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// The back key is consumed and routed to onBackKey; every other key returns false.
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackKey();
			return true;
		}

		return false;
	}

	@Override
	public void onLeaveApplication(Ad arg0)
	{
		Logger.info("RGame::onLeaveApplication()");
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Nothing is added here because the scene is already built in onCreateScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onPresentScreen(Ad arg0)
	{
		Logger.info("RGame::onPresentScreen()");
	}

	@Override
	public void onReceiveAd(Ad arg0)
	{
		Logger.info("RGame::onReceiveAd()");
		// Marks the interstitial ready once AdMob delivers it.
		AdMobUtils.setInterstitialReady(true);
	}

	@Override
	protected void onSetContentView()
	{
		// Uses the game's own layout instead of the default view, so the render surface comes from
		// that layout and rootLayout is available for other views.
		super.setContentView(ResourceIdsCopy.Layout.activity_mp);

		this.rootLayout = (RelativeLayout) findViewById(ResourceIdsCopy.Id.rootlayout);
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(ResourceIdsCopy.Id.RenderSurfaceView_Main);
		// Binds the engine to the surface as its renderer; without it nothing is drawn.
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		// Preferences are set up before the ad hooks run.
		PreferenceStore.init(this);
		onAdsReady();
		initAds();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus)
		{
			// Losing window focus, for example to a dialog or the notification shade, pauses the
			// game, and regaining it resumes.
			onGamePaused();
		}
		else
		{
			onGameResumed();
		}
	}
}
