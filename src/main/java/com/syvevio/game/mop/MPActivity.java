/*
 * Abstract base activity that builds and owns the game's MainScene. Subclasses supply getPlatform,
 * which decides whether the Tapjoy steps run. createGameScene must run before loadResources,
 * because loadResources hands gameScene to the splash and ends with buildScene. loadResources
 * registers textures, fonts, configs and sounds, then builds the promote ticker that
 * onResourcesLoaded schedules. Pause and resume hooks stop and restart music by scene index,
 * dialog id 1 lets the player pick client, server or AI, and onDestroy releases networking and may
 * schedule reminder notifications.
 */
package com.syvevio.game.mop;

import android.app.AlertDialog;
import android.app.Dialog;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.Registry;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.notification.NotifyService;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.scene.PromoteScene;
import com.syvevio.game.mop.scene.SplashScene;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.FaceRegistry;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.tapjoy.TapjoyConnect;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public abstract class MPActivity extends RGame {
    /**
     * Package-visible so the dialog and press listeners can reach the map scene and switch scenes
     * directly. It is null until createGameScene runs, which is why the lifecycle hooks check it.
     */
    MainScene gameScene;
    /**
     * Set only in loadResources, so onResourcesLoaded relies on that method having run first.
     */
    private PromoteScene ticker;
    /**
     * True only on platform 2 before the fixed cutoff computed in loadResources. While true,
     * onPause resumes instead of pausing.
     */
    private boolean promoActive;
    
	@Override
	public void initAds() {
		AdManager.initAds(this);
    }
	    
	@Override
	public void onGamePaused() {
    	if (gameScene != null) {
    		// A pause while on scene 1 with no child scene open sends a back press to the scene.
    		// If a child scene is open, it is left as it is.
    		if (gameScene.getScene() == 1 && !gameScene.hasChildScene()) {
    			gameScene.handleBack();
    		}
        	SoundManager.pauseAllMusic(false);
        }
        // This runs even when gameScene is null, and any exception is dropped so that pausing
        // always finishes.
        try {
        	GameSettings.flushPendingSave();
        } catch (Exception e) {
        }		
    }

    @Override
	public void onGameResumed() {
       	try {
	    	// Scene 15 keeps the music silent. Scene 2 resumes slot 1 (m2.ogg), and every other
	    	// scene resumes slot 0 (m1.ogg); both slots are loaded in loadResources.
	    	if (gameScene != null && gameScene.getScene() != 15) { 
	    		if (gameScene.getScene() == 2) {
	    			SoundManager.resumeMusic(1);
	    		} else {
	    			SoundManager.resumeMusic(0);
	    		}
	    	}
        } catch (Exception e) {

        }		
    }
    
	@Override
	public void createGameScene() {
        gameScene = new MainScene();        
    }
    

	@Override
	public void loadResources() {
		GregorianCalendar tapjoyLimitDate = new GregorianCalendar(2013, 7, 20);
	    Calendar currDate = new GregorianCalendar();
	    Date tapjoyTestDate = new Date();
	    currDate.setTime(tapjoyTestDate);

		// The comparison is against the current time. The GregorianCalendar month argument counts
		// from zero, and the limit falls at midnight of its day.
		promoActive = getPlatform() == 2 && currDate.before(tapjoyLimitDate);
    	
    	ticker = new PromoteScene();
		ticker.setPlayListener(new ProfileLoadListener(this));
		
    	SplashScene spScene = SplashScene.createInstance();
        // The splash receives both the main scene and the promote ticker with a 3.0 delay.
        // onResourcesLoaded later schedules the ticker with the same 3.0.
        spScene.delayDismiss(3.0f, gameScene, ticker);
        MissionTimer.init();
    	CampaignStorage.createInstance();
		ConfigManager.init(this);
		FaceRegistry.init(this);
		// The one font built from a TTF file, rendered black at size 15 into a 512 by 512 atlas
		// and stored under the key "arial15black". The others are requested by their .fnt file
		// names.
		FontCache.loadFontWithAtlas("arial15black", "arial.ttf", 15, android.graphics.Color.BLACK, 512, 512);
		FontCache.getFont("comic22.fnt");
		FontCache.getFont("comic28.fnt");
		FontCache.getFont("comic32.fnt");
		FontCache.getFont("comic36.fnt");
		FontCache.getFont("comic48.fnt");
		FontCache.getFont("cash.fnt");
		TextureRegistry.loadRegion(this, "bg1.png", true);

		// maxScale picks one background set. Below 1.6 it loads the *0 files, from 1.6 up to but
		// not including 1.7 the *1 files, and 1.7 or more the *2 files. For example, 1.65 loads
		// bg21, bg31 and bg41.
		if (maxScale < 1.6f) {
			TextureRegistry.loadRegion(this, "bg20.png", true);
			TextureRegistry.loadRegion(this, "bg30.png", true);
			TextureRegistry.loadRegion(this, "bg40.png", true);
		} else if (maxScale < 1.7f) {
			TextureRegistry.loadRegion(this, "bg21.png", true);
			TextureRegistry.loadRegion(this, "bg31.png", true);
			TextureRegistry.loadRegion(this, "bg41.png", true);
		} else {
			TextureRegistry.loadRegion(this, "bg22.png", true);
			TextureRegistry.loadRegion(this, "bg32.png", true);
			TextureRegistry.loadRegion(this, "bg42.png", true);
		}
		
		// Each pack XML is loaded from the atlas asset base path and stored under its own file
		// name, so lookups use keys such as "gui1.xml".
		String packs = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath();
		String packName = "pack_0.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "pack_1.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "shop_0.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "gui1.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "gui2.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "gui_3.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "gui_4.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));
		packName = "tutorial.xml";
		TextureRegistry.putLibrary(packName, TextureRegistry.loadLibrary(RGame.getInstance(), packs, packName));

		TextureRegistry.loadRegion(this, "homebackground.png", true);
        TextureRegistry.loadRegion(this, "logo.png", true);
        TextureRegistry.loadRegion(this, "map.png", true);
		
		ConfigManager.getConfig("gfx/pc0.json");
		ConfigManager.getConfig("gfx/nc1.json");
		ConfigManager.getConfig("gfx/uc2.json");
		ConfigManager.getConfig("gfx/fight.json");

		SoundManager.loadMusic(0, "m1.ogg");
		SoundManager.loadMusic(1, "m2.ogg");

		// Sound slot numbers match the file numbers. Slots 7, 11, 12, 14, 17, 18 and 22 get no
		// sound. Slot 0 is the one ProfileLoadListener plays.
		SoundManager.loadSound(0, "s0.ogg");
		SoundManager.loadSound(1, "s1.ogg");
		SoundManager.loadSound(2, "s2.ogg");
		SoundManager.loadSound(3, "s3.ogg");
		SoundManager.loadSound(4, "s4.ogg");
		SoundManager.loadSound(5, "s5.ogg");
		SoundManager.loadSound(6, "s6.ogg");
		SoundManager.loadSound(8, "s8.ogg");
		SoundManager.loadSound(9, "s9.ogg");
		SoundManager.loadSound(10, "s10.ogg");
		SoundManager.loadSound(13, "s13.ogg");
		SoundManager.loadSound(15, "s15.ogg");
		SoundManager.loadSound(16, "s16.ogg");
		SoundManager.loadSound(19, "s19.ogg");
		SoundManager.loadSound(20, "s20.ogg");
		SoundManager.loadSound(21, "s21.ogg");
		SoundManager.loadSound(23, "s23.ogg");
		SoundManager.loadSound(24, "s24.ogg");
		SoundManager.loadSound(25, "s25.ogg");
		SoundManager.loadSound(26, "s26.ogg");
		SoundManager.loadSound(27, "s27.ogg");
		SoundManager.loadSound(28, "s28.ogg");
		SoundManager.loadSound(29, "s29.ogg");
		SoundManager.loadSound(30, "s30.ogg");
		SoundManager.loadSound(31, "s31.ogg");
		SoundManager.loadSound(32, "s32.ogg");
		SoundManager.loadSound(33, "s33.ogg");
		SoundManager.loadSound(34, "s34.ogg");
		SoundManager.loadSound(35, "s35.ogg");
		SoundManager.loadSound(36, "s36.ogg");
		SoundManager.loadSound(37, "s37.ogg");
		SoundManager.loadSound(38, "s38.ogg");
		SoundManager.loadSound(39, "s39.ogg");
		SoundManager.loadSound(40, "s40.ogg");
		SoundManager.loadSound(41, "s41.ogg");
		SoundManager.loadSound(42, "s42.ogg");
		SoundManager.loadSound(43, "s43.ogg");
		// Runs after every texture, font, config, music and sound above has been registered.
		gameScene.buildScene();
		// Only platform 0 connects to Tapjoy, with an empty flag table, and routes earned points
		// to EarnedPointsListener.
		if (getPlatform() == 0) {
    		Hashtable<String, String> connectFlags = new Hashtable<String, String>();
	        TapjoyConnect.requestTapjoyConnect(RGame.getInstance().getApplicationContext(), 
	        		"YOUR_TAPJOY_APP_ID", 
	        		"YOUR_TAPJOY_SECRET_KEY",
	        		connectFlags); 
    		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new EarnedPointsListener(this));
    	}
    }
    	
	@Override
	public void onResourcesLoaded() {
    	ticker.scheduleAction(3.0f);
    }
    
    @Override
	public Scene getGameScene() {
		return gameScene;
	}
       
    @Override
	public void onBackKey() {
		// If handleBack reports that it did not consume the press, the activity finishes. With no
		// scene, the key does nothing.
		if (gameScene != null && !gameScene.handleBack()) {
			finish();
		}
	}
	
    protected Dialog onCreateDialog(int id) {

        Dialog dialog;
        // Dialog 1 cannot be cancelled, so the player must pick Client, Server or AI. Every other
        // id falls back to the base class.
        switch(id) {
        case 1:
            dialog = new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("Be Server or Client ...")
                    .setCancelable(false)

                    .setPositiveButton("Client", new ClientClickListener(this))

                    .setNeutralButton("Server", new ServerClickListener(this))


                    .setNegativeButton("AI", new AiClickListener(this))

                    .create();
            break;

        default:
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

	@Override
	protected void onDestroy() {
		Logger.verbose("MPActivity::onDestroy() ");
		// Registry and connection release come first. A failure while terminating the map scene's
		// networking is only logged, so notification scheduling still runs.
		Registry.release();
		ClientConnection.release();
		try {
			gameScene.getMapScene().terminateNetworking();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		try {
	        Logger.info("MPActivity::onDestroy() turn on notification");
	        // getNextSlot runs before the mission slot is read. A negative slot schedules nothing.
	        if (GameSettings.isNotifyEnabled()) {
	        	MissionTimer.getInstance().getNextSlot();
	        	if (MissionTimer.getInstance().getMissionSlot() >= 0) {
	            	final MissionTimer missionTimer = MissionTimer.getInstance();
        	        	
	        		// MathUtils.random with two ints includes both ends, so the delay is 30 to 60
	        		// minutes in milliseconds. For example, 45 gives 45 * 1000 * 60 = 2,700,000.
	        		// The largest value, 3,600,000, fits in an int before it widens to long.
	        		long randomDelay = MathUtils.random(30, 60) * 1000 * 60;
	            	int missionAlarmSlot = missionTimer.getMissionSlot();
	            	long episodeDelay = missionTimer.getBossDelay();
	            	int episodeAlarmSlot = missionTimer.getBossSlot();
	            	
	            	Logger.info("MPActivity::onDestroy() start nofity", randomDelay, missionAlarmSlot, episodeDelay, episodeAlarmSlot);
	            	
	            	NotifyService.startService(randomDelay, missionAlarmSlot, episodeDelay, episodeAlarmSlot);
	        	}
	        }
		} catch (Exception e) {
			Logger.info(e.getMessage());	
		}

		// The Tapjoy shutdown is sent before super.onDestroy, matching the platform 0 check used
		// when connecting.
		if (getPlatform() == 0) {
			TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyResources() throws Exception {
		super.onDestroyResources();
	}
    
	@Override
	protected void onPause() {
		// while the promotion is active the activity is resumed instead of paused
		if (promoActive) {
			super.onResume();
		} else {
			super.onPause();
		}
		// Auto-refresh is switched off on every pause on platform 0, whether or not the promotion
		// is active. The null check covers the case where no connection was requested.
		if (getPlatform() == 0 && TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
		}
	}
	
	@Override
	protected void onResume() {
    	super.onResume();
        
		// There is no platform check, so this relies on the Tapjoy instance being null when
		// loadResources made no connection. PointsListener ignores the reply.
		if (hasSurface && TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new PointsListener(this));
		}
    }
	
	@Override
    public void onResumeGame() {
    	super.onResumeGame();
    	if (gameScene != null) {
    		// After the base resume, the main scene is asked to release resources.
    		gameScene.releaseResources();
    	}
    }

	@Override
    public String getAppId() {
		// The value comes from AdManager.buildStoreUrl, given the platform and the package name.
		return AdManager.buildStoreUrl(getPlatform(), getPackageName());
	}    
}
