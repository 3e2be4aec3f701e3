/*
 * Runs the game's single root scene: it builds five stacked layers, owns the player and enemy
 * combat units, and switches between menu, fight, pause, map and popup screens by an integer mode
 * through setScene and handleBack. buildScene must run first, because it creates the HUD, texture
 * atlas, units, fight banner and wave spawner that every other method uses. startLevel configures
 * both units from GameSettings.connectionMode. Unit callbacks add coin, gem and XP rewards to
 * roundTimer, and finishRound or startBattle hand those totals to the round popup. The scene also
 * shares state through the static GameSettings.enabled flag, the ScreenConfig enemy spawn X and
 * the HealthBarManager targets, and onManagedUpdate applies slow motion and screen shake on every
 * frame.
 */
package com.syvevio.game.mop.scene;

import android.graphics.Point;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SparseArray;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.CampaignManager;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.Upgrade;
import com.syvevio.game.mop.network.message.BooleanValueMessage;
import com.syvevio.game.mop.network.message.CountedToggleMessage;
import com.syvevio.game.mop.network.message.EnabledMessage;
import com.syvevio.game.mop.network.message.LabelCountMessage;
import com.syvevio.game.mop.network.message.ObjectSpawnMessage;
import com.syvevio.game.mop.network.message.PositionMessage;
import com.syvevio.game.mop.network.message.StatusMessage;
import com.syvevio.game.mop.network.message.UnitMoveMessage;
import com.syvevio.game.mop.network.message.VelocityMessage;
import com.syvevio.game.mop.net.message.CaptionDataMessage;
import com.syvevio.game.mop.net.message.EnableMessage;
import com.syvevio.game.mop.net.message.FlagMessage;
import com.syvevio.game.mop.net.message.FloatValueMessage;
import com.syvevio.game.mop.net.message.LabelMessage;
import com.syvevio.game.mop.net.message.ObjectMessage;
import com.syvevio.game.mop.net.message.RectMessage;
import com.syvevio.game.mop.net.message.ScaleMessage;
import com.syvevio.game.mop.net.message.StateMessage;
import com.syvevio.game.mop.net.message.TextPositionMessage;
import com.syvevio.game.mop.net.message.ToggleMessage;
import com.syvevio.game.mop.net.message.TransformMessage;
import com.syvevio.game.mop.net.message.ValueMessage;
import com.syvevio.game.mop.net.message.VectorMessage;
import com.syvevio.game.mop.net.message.VisibilityMessage;
import com.syvevio.game.mop.dialog.LevelEditorScene;
import com.syvevio.game.mop.effects.EffectPool;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.effects.LibrarySpritePool;
import com.syvevio.game.mop.effects.BadgeManager;
import com.syvevio.game.mop.effects.ParticleManager;
import com.syvevio.game.mop.effects.ShadowSpritePool;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.hud.BattleHud;
import com.syvevio.game.mop.hud.CurrencyCounter;
import com.syvevio.game.mop.hud.SkillSprite;
import com.syvevio.game.mop.hud.TouchMoveHandler;
import com.syvevio.game.mop.weather.WeatherLayer;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.captain.equip.ShopView;
import com.syvevio.game.mop.spawn.WaveSpawner;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.PortraitSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.util.AdMobUtils;
import com.syvevio.game.mop.util.BattleTextureLoader;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.Reloadable;
import com.syvevio.game.mop.util.SkillEffects;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;

import java.io.IOException;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * Serves as the listener for both units, the campaign, the battle HUD, the end of skill effects
 * and scene touches, so every battle event comes back through this class.
 */
public class MainScene extends OverlayScene implements BaseUnit.UnitListener, CombatUnit.Listener, CampaignManager.Listener,
																	  BattleHud.BattleHudListener, SkillEffects.SkillEndListener, IOnSceneTouchListener {
	/**
	 * Mode values stored in sceneMode. setScene and handleBack switch on the raw numbers, so
	 * renumbering a constant changes which branch runs. The constructor starts in 15, which
	 * handleBack treats as having nothing to close.
	 */
	public static final int	MODE_MENU			= 0;
	public static final int	MODE_FIGHT			= 1;
	public static final int	MODE_PAUSE			= 2;
	public static final int	MODE_WORLD			= 3;
	public static final int	MODE_LOBBY			= 4;
	public static final int	MODE_SHOP			= 5;
	public static final int	MODE_ARENA			= 6;
	public static final int	MODE_RESULT			= 7;
	public static final int	MODE_MAP			= 9;
	public static final int	MODE_EVENT			= 10;
	public static final int	MODE_BATTLE			= 11;
	public static final int	MODE_ALLIANCE		= 12;
	public static final int	MODE_MAIL			= 13;
	public static final int	MODE_RANKING		= 14;
	public static final int	MODE_SETTINGS		= 15;

	/**
	 * Child indices used by getLayer. buildScene attaches exactly five children in this order: 0
	 * is the weather layer, 3 is its container and 4 is the battle HUD, while 1 and 2 are plain
	 * entities that hold sprites and units.
	 */
	public static final int		LAYER_BACKGROUND	= 0;
	public static final int		LAYER_MAP			= 1;
	public static final int		LAYER_UI			= 2;
	public static final int		LAYER_POPUP			= 3;
	public static final int		LAYER_HUD			= 4;

	private static final int	LAYER_TOP			= 5;
	/**
	 * Current mode, replaced at the start of each setScene call and read by getScene and
	 * handleBack.
	 */
	private int					sceneMode;
	BattleHud					battleHud;
	CombatUnit					playerUnit;
	private CombatUnit			enemyUnit;
	private Encounter			currentLevel;
	private WeatherLayer		battleField;
	private CurrencyCounter		roundTimer;
	private PortraitSprite		textureGroup;
	AnimatedSpriteGroup			fightBanner;
	WaveSpawner					animator;
	private BattleTextureLoader	textureAtlas;
	LoadingScene				matchLoader;
	VictoryPopup				roundController;
	private IEntity				hudLayer;
	private CharacterSelectScene	popupManager;
	/**
	 * Screen-shake state: startShake writes it and onManagedUpdate decays it, then restores the
	 * recorded origin.
	 */
	private boolean				shaking;
	private float				shakeDuration;
	private float				shakeStrength;
	private float				shakeElapsed;
	private float				shakeOriginX;
	private float				shakeOriginY;
	/**
	 * While slowMotion is set, slowMotionTime gathers unscaled frame time, and each update uses 1
	 * - slowMotionTime as its time scale.
	 */
	boolean						slowMotion;
	float						slowMotionTime;
	private RaceSelectDialog		tutorialManager;
	Reloadable					battleLoad;
	Reloadable					mapReturnLoad;
	/**
	 * Loaded from a preference at each startLevel and cleared once the skill hint has been shown.
	 */
	private boolean				tutorialActive;
	private PauseScreen			popupLayer;
	ResultScene					eventHandler;
	CaptainScene				sceneRegistry;
	MapScene					mapScene;
	private ReviewScene			networkHandler;
	private MainMenuScene		childSceneLayer;
	private OptionsScreen		questManager;
	private CreditsDialog		rewardManager;
	private LevelEditorScene	dialogManager;
	/**
	 * Gates touch-driven movement of the player unit. It is cleared while the fight banner plays
	 * and set again by startLevel.
	 */
	boolean						touchEnabled;

	/**
	 * Uses a black background and starts in mode 15 until the first setScene call.
	 */
	public MainScene(){
		this.setBackground(new Background(0.0F, 0.0F, 0.0F));
		this.touchEnabled = true;
		this.sceneMode = 15;
	}

	/**
	 * Constructs every sub-screen before building any of them, because some builds take another
	 * instance as an argument: MapScene and ShopView need sceneRegistry, and tutorialManager is
	 * built against popupManager. buildScene calls this after initHud.
	 */
	private void initModules(){
		this.popupLayer = new PauseScreen();
		this.eventHandler = new ResultScene();
		this.sceneRegistry = new CaptainScene();
		this.mapScene = new MapScene(this, this.sceneRegistry);
		this.childSceneLayer = new MainMenuScene();
		this.popupManager = new CharacterSelectScene();
		this.rewardManager = new CreditsDialog();
		this.questManager = new OptionsScreen();
		this.tutorialManager = new RaceSelectDialog();
		this.matchLoader = new LoadingScene();
		this.roundController = new VictoryPopup();
		this.dialogManager = new LevelEditorScene(this);

		DailyRewardScreen.create();
		ConfirmDialog.create();
		ShopView.createInstance(this.sceneRegistry);

		this.popupLayer.showPauseMenu(this);
		this.eventHandler.build(this);
		this.sceneRegistry.buildScene(this);
		this.mapScene.buildScene();
		this.childSceneLayer.buildScene(this);
		this.popupManager.setup(this);
		this.rewardManager.buildCredits(this);
		this.questManager.buildLayout(this);
		this.tutorialManager.build(this.popupManager);
		this.matchLoader.init();
		this.roundController.initLayout(this);
		DialogManager.createInstance();
		this.networkHandler = new ReviewScene();
	}

	/**
	 * Needs hudLayer, textureGroup, textureAtlas and layers 1 and 2 to exist already, so
	 * buildScene calls it only after creating them.
	 */
	private void initHud(){
		ShadowSpritePool.init(this.getLayer(1));
		ParticleManager.init(this.hudLayer, this.getLayer(2), this.textureAtlas.getLibrary());
		LibrarySpritePool.init(this);
		EffectPool.initialize(this.hudLayer);
		VisualEffectManager.initialize(this.textureGroup, this.getLayer(2));
		SkillEffects.resetInstance().setListener(this);
		BadgeManager.init();
		FadeEffectManager.init();
	}

	/**
	 * Prepares both units for a new battle. connectionMode 0 is a solo fight against the current
	 * encounter's vessel. Mode 1 broadcasts as server. Any other value takes the mirrored branch:
	 * onHealthChanged treats -1 as the client.
	 */
	final void startLevel(){
		// Turning auto spawn off and hiding the banner makes the next setScene(1) take the banner
		// path, which plays the "fight" animation before input is enabled.
		this.slowMotion = false;
		this.animator.setAutoSpawn(false);
		this.fightBanner.setVisible(false);
		// The preference defaults to true, so the skill hint stays armed until onHealthChanged
		// stores false.
		this.tutorialActive = PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_3", true);

		Hero playerHero = FleetManager.getInstance().getActiveStage();
		this.currentLevel = playerHero.getBuild().getCurrent();
		this.battleHud.setPauseEnabled(true);

		// The player's control mode is the connection mode itself: 0 solo, 1 host, or any other
		// value such as -1.
		this.playerUnit.setControlMode(GameSettings.connectionMode);
		this.playerUnit.setVariant(0);

		// The enemy uses variant 0 only when connectionMode is -1. In that branch the player later
		// switches to variant 1, so the two sides swap appearance.
		if (GameSettings.connectionMode == -1){
			this.enemyUnit.setVariant(0);
		} else {
			this.enemyUnit.setVariant(1);
		}

		if (GameSettings.connectionMode == 0){
			Hero opponent = playerHero.getBuild().getCurrent().getVessel();
			this.textureAtlas.loadTextures(playerHero);
			this.battleField.setScene(this.currentLevel.getKind(), playerHero.getLevel());
			this.battleHud.refresh(playerHero, opponent);
			this.animator.start(playerHero, this.playerUnit);

			HealthBarManager.getInstance().setPrimaryTarget(this.playerUnit);
			this.playerUnit.setData(playerHero);
			this.playerUnit.setBoss(false);
			this.playerUnit.setSpawnSide(true);
			this.hudLayer.sortChildren();
			this.playerUnit.attachWeapon(playerHero);
			// The z-index is taken from the current y so that draw depth follows vertical
			// position.
			this.playerUnit.setZIndex((int)this.playerUnit.getY());
			this.playerUnit.faceLeft();
			this.playerUnit.setState(0);
			this.playerUnit.setState(1);
			this.playerUnit.setStartDelay(0.0F);

			// For a slotted encounter the count is the ship level of that slot; otherwise it is
			// the fleet index found for the encounter kind. finishRound reads this count as
			// getCount() when it decides whether to show the distributor popup.
			int index = this.currentLevel.getSlot() > -1 ? FleetManager.getInstance().getShipLevel(this.currentLevel.getSlot()) : FleetManager.getInstance()
					.findShipIndex(this.currentLevel.getKind());

			this.currentLevel.setCount(index);

			// The enemy spawns at x = getEnemySpawnX(). For example, a level width of 800 gives a
			// spawn at x = 900 here, but at x = 800 in the mode 1 branch.
			ScreenConfig.setEnemySpawnX(ScreenConfig.getLevelWidth() + 100.0F);

			this.enemyUnit.setData(opponent);
			this.enemyUnit.setControlMode(0);
			this.enemyUnit.setBoss(false);
			this.enemyUnit.attachWeapon(opponent);
			this.enemyUnit.faceRight();

			HealthBarManager.getInstance().setSecondaryTarget(this.enemyUnit);
			// The y position must be set before the z-index, because it is read back from
			// getY().
			this.enemyUnit.setPosition(ScreenConfig.getEnemySpawnX(), (float)(WaveSpawner.ROW_Y_POSITIONS[1] - 1));
			this.enemyUnit.setZIndexBatched((int)this.enemyUnit.getY(), true);
			this.enemyUnit.stopMoving();
		} else if (GameSettings.connectionMode == 1){
			// In mode 1 the opponent comes from FleetManager.getStage instead of the encounter.
			// Unit ids are 1000 for the player and -1000 for the enemy, which spawns exactly at
			// the level width.
			Hero opponent = FleetManager.getInstance().getStage();

			this.textureAtlas.loadBattleTextures(playerHero, opponent);
			this.battleField.setScene(0, 0);
			this.battleHud.refresh(playerHero, opponent);
			this.animator.start(playerHero, this.playerUnit);

			HealthBarManager.getInstance().setPrimaryTarget(this.playerUnit);
			this.playerUnit.setData(playerHero);
			this.playerUnit.setBoss(false);
			this.playerUnit.setUnitId(1000);
			this.hudLayer.sortChildren();
			this.playerUnit.attachWeapon(playerHero);
			this.playerUnit.setZIndex((int)this.playerUnit.getY());
			this.playerUnit.faceLeft();
			this.playerUnit.setState(0);
			this.playerUnit.setState(1);
			this.playerUnit.setStartDelay(0.0F);
			this.playerUnit.setSpawnSide(true);
			ScreenConfig.setEnemySpawnX(ScreenConfig.getLevelWidth());

			this.enemyUnit.setData(opponent);
			this.enemyUnit.setState(1);
			this.enemyUnit.setControlMode(0);
			this.enemyUnit.attachWeapon(opponent);
			this.enemyUnit.setBoss(false);
			this.enemyUnit.faceRight();

			HealthBarManager.getInstance().setSecondaryTarget(this.enemyUnit);
			this.enemyUnit.setPosition(ScreenConfig.getEnemySpawnX(), (float)(WaveSpawner.ROW_Y_POSITIONS[1] - 1));
			this.enemyUnit.setZIndexBatched((int)this.enemyUnit.getY(), true);
			this.enemyUnit.setUnitId(-1000);
		} else {
			// Textures are loaded as (opponent, playerHero), the reverse of mode 1. The player
			// takes id -1000 and variant 1 and spawns on the opposite side, while the enemy is
			// placed at the fixed x = 100 instead of getEnemySpawnX() and takes id 1000.
			Hero opponent = FleetManager.getInstance().getStage();
			this.textureAtlas.loadBattleTextures(opponent, playerHero);
			this.battleField.setScene(0, 0);
			this.battleHud.refresh(playerHero, opponent);
			this.animator.start(playerHero, this.playerUnit);

			HealthBarManager.getInstance().setPrimaryTarget(this.playerUnit);
			this.playerUnit.setVariant(1);
			this.playerUnit.setData(playerHero);
			this.playerUnit.setBoss(false);
			this.hudLayer.sortChildren();
			this.playerUnit.setUnitId(-1000);
			this.playerUnit.attachWeapon(playerHero);
			this.playerUnit.setZIndex((int)this.playerUnit.getY());
			this.playerUnit.setState(0);
			this.playerUnit.setState(1);
			this.playerUnit.setStartDelay(0.0F);
			this.playerUnit.setFacingLeft(true);
			this.playerUnit.setSpawnSide(false);
			ScreenConfig.setEnemySpawnX(ScreenConfig.getLevelWidth() + 100.0F);
			this.playerUnit.faceRight();

			this.enemyUnit.setData(opponent);
			this.enemyUnit.setControlMode(0);
			this.enemyUnit.attachWeapon(opponent);
			this.enemyUnit.setState(1);
			this.enemyUnit.setBoss(false);

			HealthBarManager.getInstance().setSecondaryTarget(this.enemyUnit);
			this.enemyUnit.setPosition(100.0F, (float)(WaveSpawner.ROW_Y_POSITIONS[1] - 1));
			this.enemyUnit.setZIndexBatched((int)this.enemyUnit.getY(), true);
			this.enemyUnit.setUnitId(1000);
			this.enemyUnit.faceLeft();
		}

		// Skills are unlocked here. setScene(MODE_FIGHT) locks them while the fight banner plays,
		// and the banner's end unlocks them.
		this.battleHud.setSkillsLocked(false);
		// Touch and the static enabled flag are restored here, because setScene clears
		// GameSettings.enabled on every call.
		this.touchEnabled = true;
		this.roundTimer.reset();
		GameSettings.enabled = true;

		// Clears the pending flag on every quest of the active hero before the fight begins.
		for (Quest quest : playerHero.getSkills().getQuests().getAllValues()){
			quest.setPending(false);
		}
	}

	/**
	 * Runs from setScene(6). It computes the round rewards, applies XP and quest progress,
	 * persists the fleet and opens the round popup as a finished encounter.
	 */
	private void finishRound(){
		GameSettings.flushPendingSave();

		Hero playerHero = ((Hero)this.playerUnit.getData());
		int coinReward = this.roundTimer.getCoins();
		int gemReward = this.roundTimer.getGems();
		Hero activeHero = FleetManager.getInstance().getActiveStage();
		Encounter encounter = activeHero.getBuild().getCurrent();
		// Battle resources scale with crew as a percentage. For example, rollAmount 50 with crew
		// 20 gives round(50 * 1.2) = 60.
		int battleExp = Math.round((float)encounter.rollAmount() * (1.0F + (float)playerHero.getCrew() / 100.0F));
		int scrollRewardCount = encounter.computeRewardAmount();
		boolean showReview = false;
		float cost = encounter.getCost();
		// XP scales the encounter cost by hull as a percentage. For example, hull 50 and cost 40
		// give round(1.5 * 40) = 60.
		int totalExp = Math.round(((float)playerHero.getHull() / 100.0F + 1.0F) * cost);

		// When the player unit's hero reports getCurrent() of 60, totalExp becomes 0, so the XP
		// block below adds nothing.
		if (this.playerUnit.getData().getCurrent() == 60){
			totalExp = 0;
		}

		if (battleExp > 0 || scrollRewardCount > 0){
			activeHero.getCrewSet().addResources(battleExp, scrollRewardCount);
		}

		int kind = encounter.getKind();

		// Finds the first tierTable row whose column 0 equals the encounter kind and passes its
		// 1-based position to MissionTimer. A match also sets showReview, which gates the range
		// quests and the popup flag.
		for (int i = 0; i < CampaignManager.tierTable.length; ++i){
			if (kind == CampaignManager.tierTable[i][0]){
				MissionTimer.getInstance().continueCounting2(i + 1);
				showReview = true;
				break;
			}
		}

		boolean showDistributorPopup = false;

		// An unslotted encounter shows the popup on a tier match, or when its count is 0 and kind
		// + 1 is a multiple of 9 (for example, kind 8 or 17). Any other slot value always shows
		// it.
		if (encounter.getSlot() == -1){
			if (showReview || encounter.getCount() == 0 && (encounter.getKind() + 1) % 9 == 0){
				showDistributorPopup = true;
			}
		} else {
			showDistributorPopup = true;
		}

		encounter.advance();
		// The XP before the update is kept so the popup receives both the old XP and the gain.
		int oldXp = activeHero.getXp();

		if (totalExp > 0){
			int oldLevel = activeHero.getCurrent();
			activeHero.setXp(oldXp + totalExp);

			// MissionTimer is refreshed only when adding XP changes the hero's getCurrent() value.
			if (activeHero.getCurrent() != oldLevel){
				MissionTimer.getInstance().refresh();
			}
		}

		// The fleet is re-sorted and rebuilt before PreferenceStore.commit, so the committed state
		// includes the advanced encounter and the new XP.
		FleetManager.getInstance().sortShips();
		FleetManager.getInstance().clearShips();
		FleetManager.getInstance().refreshFleet();
		PreferenceStore.commit();

		if (encounter.getSlot() > -1){
			MissionTimer.getInstance().completeCurrent();
		}

		// Quests are looked up by fixed ids and each one is null-checked, because a hero may not
		// hold every id. Id 0 gains one per finished round.
		SparseArray<Quest> quests = activeHero.getSkills().getQuests();
		Quest fleetQuest = quests.get(0);

		if (fleetQuest != null){
			fleetQuest.addProgress(1);
		}

		Quest clearQuest = quests.get(1);

		// Progress moves only while kind + 1 is within the target. For example, with target 10,
		// kind 9 records 10, but kind 10 is skipped.
		if (clearQuest != null && encounter.getKind() + 1 <= clearQuest.getTarget()){
			clearQuest.updateProgress(encounter.getKind() + 1);
		}

		// The vessel range selects quest 13, 14 or 15 for the values 11, 111 or 211. Any other
		// range adds nothing.
		if (showReview){
			switch (activeHero.getBuild().getCurrent().getVessel().getRange()){
			case 11:
				Quest qNear = quests.get(13);
				if (qNear != null){
					qNear.addProgress(1);
				}
				break;
			case 111:
				Quest qMid = quests.get(14);
				if (qMid != null){
					qMid.addProgress(1);
				}
				break;
			case 211:
				Quest qFar = quests.get(15);
				if (qFar != null){
					qFar.addProgress(1);
				}
			}
		}

		// Slots 1, 0, 2 and 3 map to quests 3, 7, 8 and 17. Other slot values add no progress.
		if (encounter.getSlot() != -1){
			if (encounter.getSlot() == 1){
				Quest qS1 = quests.get(3);
				if (qS1 != null){
					qS1.addProgress(1);
				}
			} else if (encounter.getSlot() == 0){
				Quest qS0 = quests.get(7);
				if (qS0 != null){
					qS0.addProgress(1);
				}
			} else if (encounter.getSlot() == 2){
				Quest qS2 = quests.get(8);
				if (qS2 != null){
					qS2.addProgress(1);
				}
			} else if (encounter.getSlot() == 3){
				Quest qS3 = quests.get(17);
				if (qS3 != null){
					qS3.addProgress(1);
				}
			}
		}

		Upgrade skillReward = encounter.pickEntry();
		this.slowMotion = false;
		// The true flag and the skill reward mark this as an encounter result. startBattle calls
		// the same popup with null, zeros and false.
		this.roundController.show(this, skillReward, coinReward, gemReward, battleExp, scrollRewardCount, totalExp, oldXp, true, showDistributorPopup);
	}

	/**
	 * Runs from setScene(11). It shows the round popup with only the coins and gems collected this
	 * round, with no skill reward or experience.
	 */
	private void startBattle(){
		GameSettings.flushPendingSave();

		int coinReward = this.roundTimer.getCoins();
		int gemReward = this.roundTimer.getGems();
		int oldXp = FleetManager.getInstance().getActiveStage().getXp();

		this.slowMotion = false;
		this.roundController.show(this, null, coinReward, gemReward, 0, 0, 0, oldXp, false, false);
	}

	/**
	 * Binds each packet id to a message class, so MessagePool.obtain(id) returns that type.
	 * Positive ids use the net.message classes and negative ids use the network.message classes,
	 * and onHealthChanged casts the objects from ids POS_3 and NEG_3 on that basis. buildScene
	 * calls this first.
	 */
	private void registerMessageTypes(){
		MessagePool.getInstance().register(GameSettings.PACKET_POS_12.shortValue(), RectMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_2.shortValue(), LabelMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_13.shortValue(), FlagMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_5.shortValue(), TransformMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_3.shortValue(), ScaleMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_14.shortValue(), ToggleMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_15.shortValue(), ObjectMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_16.shortValue(), EnableMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_10.shortValue(), FloatValueMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_8.shortValue(), ValueMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_17.shortValue(), StateMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_1.shortValue(), VectorMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_18.shortValue(), TextPositionMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_100.shortValue(), CaptionDataMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_POS_101.shortValue(), VisibilityMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_12.shortValue(), PositionMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_2.shortValue(), LabelCountMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_13.shortValue(), BooleanValueMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_5.shortValue(), com.syvevio.game.mop.network.message.RectMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_3.shortValue(), com.syvevio.game.mop.network.message.ScaleMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_14.shortValue(), CountedToggleMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_15.shortValue(), ObjectSpawnMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_16.shortValue(), com.syvevio.game.mop.network.message.VisibilityMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_10.shortValue(), com.syvevio.game.mop.network.message.FloatValueMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_8.shortValue(), UnitMoveMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_17.shortValue(), StatusMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_1.shortValue(), VelocityMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_18.shortValue(), com.syvevio.game.mop.network.message.TextPositionMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_100.shortValue(), com.syvevio.game.mop.network.message.CaptionDataMessage.class);
		MessagePool.getInstance().register(GameSettings.PACKET_NEG_101.shortValue(), EnabledMessage.class);
	}

	@Override
	public Point mapToScreen(int whichSide){
		int rewardCoins = 0;
		int rewardGems = 0;

		SoundManager.playSound(19);

		Point tracePoint = new Point();
		int rollValue = MathUtils.random(0, 99);
		int baseAmount = ((Hero)this.playerUnit.getData()).getBuild().getCurrent().getBaseAmount();
		int divisor;

		if (ScreenConfig.gameEnabled){
			// The gem divisor is baseAmount / 1000 when gameEnabled is set and / 500 otherwise. If
			// the division gives 0 (a base below 1000 or 500), gems never drop and coins always
			// do.
			divisor = baseAmount / 1000;
		} else {
			divisor = baseAmount / 500;
		}

		int gemDropThreshold;

		if (!ScreenConfig.gameEnabled){
			gemDropThreshold = 7;
		} else {
			gemDropThreshold = 5;
		}

		// The gem chance is 5 or 7 in 100. For example, with gameEnabled off and base 2000, the
		// divisor is 4, so side 0 draws 2 to 4 gems and other sides draw 1 to 2. Every low bound
		// is raised to at least 1.
		if (divisor > 0 && rollValue < gemDropThreshold){
			if (whichSide == 0){
				int lowBound = divisor / 2 == 0 ? 1 : divisor / 2;
				rewardGems = MathUtils.random(lowBound, divisor);
			} else {
				int lowBound = divisor / 4 == 0 ? 1 : divisor / 4;
				int highBound = divisor / 2 == 0 ? 1 : divisor / 2;
				rewardGems = MathUtils.random(lowBound, highBound);
			}

			tracePoint.y = 1;
			tracePoint.x = rewardGems;
		} else {
			if (!ScreenConfig.gameEnabled){
				if (whichSide == 0){
					rewardCoins = MathUtils.random(baseAmount, baseAmount * 2);
				} else {
					rewardCoins = MathUtils.random(baseAmount / 4, baseAmount / 2);
				}
			} else if (whichSide == 0){
				rewardCoins = MathUtils.random(baseAmount / 2, baseAmount);
			} else {
				rewardCoins = MathUtils.random(baseAmount / 6, baseAmount / 4);
			}

			// Crew adds a percentage bonus. For example, 3000 coins with crew 10 becomes 3300.
			rewardCoins = (int)((float)rewardCoins + rewardCoins * this.playerUnit.getData().getCrew() / 100.0F);
			tracePoint.y = 0;
			tracePoint.x = rewardCoins;
		}

		this.roundTimer.addReward(rewardCoins, rewardGems);
		return tracePoint;
	}

	@Override
	public void onCameraMoved(){
		// Keeps the weather layer's parallax in step with the camera.
		this.battleField.updateParallax();
	}

	public void startShake(float duration, float strength){
		// The origin is captured from the current position. onManagedUpdate jitters around it and
		// puts the scene back there when the shake ends.
		this.shakeOriginX = this.getX();
		this.shakeOriginY = this.getY();
		this.shaking = true;
		this.shakeDuration = duration;
		this.shakeStrength = strength;
		this.shakeElapsed = 0.0F;
	}

	/**
	 * In solo mode, a left-side health change with posY greater than 1.5 * posX shows the skill hint once.
	 * For example, 20 and 40 gives 60 < 80. In networked modes the ratio posX / posY is sent,
	 * which is Infinity or NaN when posY is 0.
	 */
	@Override
	public void onHealthChanged(float posX, float posY, boolean leftSide){
		// Only solo mode separates the two sides. The networked branch always updates the left
		// ratio, whatever leftSide says.
		if (GameSettings.connectionMode == 0){
			if (leftSide){
				this.battleHud.setLeftRatio(posX, posY);

				if (this.tutorialActive && 3.0F * posX < 2.0F * posY){
					SkillSprite readySkill = this.battleHud.findReadySkill();

					if (readySkill != null){
						this.tutorialActive = false;
						// The stored false keeps the hint from ever arming again in later fights.
						PreferenceStore.putBoolean("MAIN_SCENE_TUTORIAL_3", this.tutorialActive, true);

						TexturedSprite tutorialHint = FadeEffectManager.getInstance().showSprite(4, "t_4.png", readySkill);
						// The hint sits 20 pixels above the ready skill and bobs 15 pixels down
						// and back every second. A loop count of -1 repeats it without end.
						float posY2 = -tutorialHint.getHeight() - 20.0F;
						tutorialHint.setPosition(-30.0F, posY2);
						tutorialHint.registerEntityModifier(new LoopEntityModifier(
								new SequenceEntityModifier(new MoveYModifier(0.5F, posY2, posY2 + 15.0F), new MoveYModifier(0.5F, posY2 + 15.0F, posY2)), -1));
					}
				}
			} else {
				this.battleHud.setRightRatio(posX, posY);
			}
		} else {
			this.battleHud.setLeftRatio(posX, posY);

			if (GameSettings.connectionMode == -1){
				// A client sends the ratio to the host through ClientConnection, using the
				// negative packet id.
				com.syvevio.game.mop.network.message.ScaleMessage scaleMsg = (com.syvevio.game.mop.network.message.ScaleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_NEG_3.shortValue());
				scaleMsg.update(-1000, posX / posY);

				try {
					ClientConnection.getInstance().sendClientMessage(scaleMsg);
				} catch (IOException e){
					e.printStackTrace();
				}

				// The message goes back to the pool whether or not sending threw.
				MessagePool.getInstance().release(scaleMsg);
			} else {
				// The host broadcasts the same ratio with the positive packet id.
				ScaleMessage scaleMsg2 = (ScaleMessage)MessagePool.getInstance().obtain(GameSettings.PACKET_POS_3.shortValue());
				scaleMsg2.setValues(-1000, posX / posY);

				try {
					Registry.getInstance().sendBroadcastServerMessage(scaleMsg2);
				} catch (IOException e){
					e.printStackTrace();
				}

				MessagePool.getInstance().release(scaleMsg2);
			}
		}
	}

	@Override
	public void onEvent(BaseUnit unit){
		// Units not facing left earn rewards; a left-facing unit instead makes the spawner set its
		// pending batch.
		if (!unit.isFacingLeft()){
			this.animator.setRetryAllowed(true);
			int levelIndex = this.currentLevel.getKind();

			// The encounter kind is capped at 99, which bounds both the reward and the drop
			// formula.
			if (levelIndex > 99){
				levelIndex = 99;
			}

			int rewardAmount;
			if (unit instanceof CombatUnit){
				// A combat unit pays 100 + 5 * kind, plus or minus a random 10%; for example, kind
				// 20 gives 200, so 180 to 220. Other units pay 20 + kind / 4 with the same spread.
				rewardAmount = levelIndex * 5 + 100;
				rewardAmount = rewardAmount + MathUtils.random(-rewardAmount / 10, rewardAmount / 10);
			} else {
				rewardAmount = levelIndex / 4 + 20;
				rewardAmount = rewardAmount + MathUtils.random(-rewardAmount / 10, rewardAmount / 10);
			}

			rewardAmount = (int)((float)rewardAmount + (float)rewardAmount * (this.playerUnit.getData().getCrew() / 100.0F));
			this.roundTimer.addReward(rewardAmount, 0);
			int rollValue = MathUtils.random(0, 999);

			// The drop chance is out of 1000: 100 - kind, raised to 100 - current * 3 / 2 when
			// that is larger, with a floor of 30. For example, kind 80 and current 30 give max(20,
			// 55) = 55, a 5.5% chance.
			int dropChance = 100 - levelIndex;
			if (dropChance < 100 - this.playerUnit.getData().getCurrent() * 3 / 2){
				dropChance = 100 - this.playerUnit.getData().getCurrent() * 3 / 2;
			}

			if (dropChance < 30){
				dropChance = 30;
			}

			// The chance is forced to 0 for combat units, so only other units can spawn a drop.
			if (unit instanceof CombatUnit){
				dropChance = 0;
			}

			if (rollValue < dropChance){
				if (unit instanceof CombatUnit){
					ParticleManager.spawn(0, unit.getCenterX(), unit.getCenterY());
				} else {
					ParticleManager.spawn(1, unit.getCenterX(), unit.getCenterY());
				}
			}

			SparseArray<Quest> quests = FleetManager.getInstance().getActiveStage().getSkills().getQuests();
			Quest killQuest = quests.get(5);

			if (killQuest != null){
				killQuest.addProgress(1);
			}
		} else {
			this.animator.setPendingBatch(true);
		}

		// The death of a combat unit ends the fight. Spawning stops, and pause and skills are
		// locked before the delayed transition.
		if (unit instanceof CombatUnit){
			this.animator.setState(0);
			this.battleHud.setPauseEnabled(false);
			this.battleHud.setSkillsLocked(true);

			// Both sequences wait 3 seconds, run their overlay listener at 4 seconds and their
			// follow-up listener at 4.75 seconds. Which pair runs depends only on the unit's
			// facing.
			if (unit.isFacingLeft()){
				HealthBarManager.getInstance().updateNegativeBarsState(true);
				this.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(3.0F), new DelayModifier(1.0F, new HideOverlayListener(this)),
						new DelayModifier(0.75F, new ReturnToMenuListener(this))));
			} else {
				HealthBarManager.getInstance().updateNegativeBarsState(false);
				this.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(3.0F), new DelayModifier(1.0F, new ShowOverlayListener(this)),
						new DelayModifier(0.75F, new StartGameListener(this))));
			}
		}
	}

	@Override
	public void onUnitHit(CombatUnit unit){
		// The pulsed portrait side follows the hit unit's facing.
		this.battleHud.pulseCaptain(unit.isFacingLeft());
	}

	@Override
	public void onSkillPlayed(ActiveSkill skill){
		// Makes the weather layer flash its overlay whenever a skill plays.
		this.battleField.flashOverlay();
	}

	@Override
	public void onSkillUsed(ActiveSkill skill, CombatUnit unit){
		// The poison bonus is used as a percent chance to refund the cooldown. For example, 25
		// succeeds when the roll over 0 to 99 lands in 0 to 24. Only a left-facing unit's skill
		// flashes on the HUD.
		int procChance = ((Hero)unit.getData()).getPoisonBonus();

		if (procChance > 0 && MathUtils.random(0, 99) < procChance){
			unit.resetSkillCooldown(skill);

			if (unit.isFacingLeft()){
				this.battleHud.flashSkill(skill);
			}
		}
	}

	@Override
	public void onStageChanged(Encounter encounter){
		// Replaces the encounter that onEvent reads its kind from.
		this.currentLevel = encounter;
	}

	public BattleHud getBattleHud(){
		return this.battleHud;
	}

	public void setScene(int sceneType){
		// Every mode change clears GameSettings.enabled first. Only mode 2 and the non-banner path
		// of mode 1 set it again.
		GameSettings.enabled = false;
		int previousScene = this.sceneMode;
		this.sceneMode = sceneType;
		// The ad manager receives the new mode before any screen changes.
		AdManager.showAdMob2(this.sceneMode);

		// Every mode change resets the wave spawner to state 0. Mode 1 moves it to state 3
		// afterwards.
		this.animator.setState(0);

		switch (sceneType){
		case 0:
			this.childSceneLayer.clearChildScene();
			this.childSceneLayer.showOn(this, false);
			break;
		case 1:
			SoundManager.pauseMusic(0);

			// The banner plays only on the first entry after startLevel, when auto spawn is off
			// and the banner is hidden. Later entries, such as resuming from pause, go straight to
			// the fight.
			if (!this.animator.getAutoSpawn() && !this.fightBanner.isVisible()){
				this.touchEnabled = false;
				this.battleHud.setSkillsLocked(true);
				this.clearChildScene();
				this.animator.setAutoSpawn(false);
				this.animator.setState(3);
				this.fightBanner.setVisible(true);
				this.fightBanner.playAnimation("fight", 0, new TutorialListener(this));
				break;
			}

			GameSettings.enabled = true;
			this.clearChildScene();
			this.animator.setState(3);
			break;
		case 2:
			GameSettings.enabled = true;
			this.popupLayer.showOn(this, true);
			break;
		case 5:
			this.dialogManager.attachTo(this);
			break;
		case 6:
			this.finishRound();
			break;
		case 7:
			this.sceneRegistry.showScene(this);
			break;
		case 9:
			this.slowMotion = false;
			this.resetRound();
			this.mapScene.onShow(this);

			// The review prompt is considered only when arriving from mode 6 or 11. Arrivals from
			// other modes just reset the round and show the map.
			if (previousScene != 6 && previousScene != 11){
				break;
			}

			this.networkHandler.maybeShow(this.mapScene);
			break;
		case 10:
			this.popupManager.showScene(this);
			break;
		case 11:
			this.startBattle();
			break;
		case 12:
			this.rewardManager.showOn(this.childSceneLayer, true);
			break;
		case 13:
			this.questManager.showOn(this.childSceneLayer, true);
			break;
		case 14:
			this.tutorialManager.show(this.popupManager);
			break;
		// Modes 3, 4, 8 and 15 reach here, so only the steps before the switch take effect.
		default:
			break;
		}
	}

	@Override
	public boolean onSkillSelected(ActiveSkill skill){
		// Hint 4 is the skill hint from onHealthChanged, so picking any skill fades it.
		FadeEffectManager.getInstance().scheduleFade(4);
		boolean skillUsed = false;

		// The skill is refused while the player is in state 5, 2 or 4 or is bashing, and the
		// return value tells the HUD whether it was played.
		if (!this.playerUnit.isInState(5) && !this.playerUnit.isInState(2) && !this.playerUnit.isInState(4) && !this.playerUnit.isBashing()){
			this.playerUnit.playSkill(skill);
			skillUsed = true;
		}

		return skillUsed;
	}

	public MapScene getMapScene(){
		return this.mapScene;
	}

	public IEntity getLayer(int layerIndex){
		// Layers are the first five children attached in buildScene, so indices 0 to 4 resolve to
		// them as long as nothing is inserted before them.
		return this.getChildByIndex(layerIndex);
	}

	public int getScene(){
		return this.sceneMode;
	}

	public CurrencyCounter getRoundTimer(){
		return this.roundTimer;
	}

	public void showWorldMap(){
		// Enters the map mode first, which resets the round, and then restarts music 0.
		this.setScene(9);
		SoundManager.playMusic(0, false);
	}

	public void showTutorialHint(){
		// The preference is cleared before the sprite is shown, so the hint appears once only. The
		// next touch down or startLoading hides it again.
		if (PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_1", true)){
			PreferenceStore.putBoolean("MAIN_SCENE_TUTORIAL_1", false, true);

			TexturedSprite tutorialHint = FadeEffectManager.getInstance().showSprite(2, "t_2.png", this);
			tutorialHint.setPosition(RGame.cameraWidth / 2.0F - tutorialHint.getWidth() / 2.0F, 100.0F);
			tutorialHint.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5F, 100.0F, 115.0F),
					new MoveYModifier(0.5F, 115.0F, 100.0F)), -1));
		}
	}

	public PortraitSprite getTextureGroup(){
		return this.textureGroup;
	}

	public WaveSpawner getAnimator(){
		return this.animator;
	}

	public BattleTextureLoader getTextureAtlas(){
		return this.textureAtlas;
	}

	public CaptainScene getSceneRegistry(){
		return this.sceneRegistry;
	}

	@Override
	public void onEffectFinished(){
		// Each finished skill effect starts a half-second shake with strength 1.
		this.startShake(0.5F, 1.0F);
	}

	public void buildScene(){
		// Message types are registered before any other setup, so pooled network messages can be
		// obtained from the first battle on.
		this.registerMessageTypes();
		CurrencyCounter.clearInstances();
		FleetManager.create();
		this.battleField = new WeatherLayer();

		// Attaching in index order gives the LAYER_ constants their meaning: the weather layer at
		// 0, its container at 3, the HUD at 4 and plain entities at 1 and 2.
		for (int i = 0; i < 5; ++i){
			if (i == LAYER_BACKGROUND){
				this.attachChild(this.battleField);
			} else if (i == LAYER_POPUP){
				this.attachChild(this.battleField.getContainer());
			} else if (i == 4){
				this.battleHud = new BattleHud();
				this.attachChild(this.battleHud);
			} else {
				this.attachChild(new Entity());
			}
		}

		// battleHud is created inside the loop, at index 4, so it can only be initialised once
		// the loop has finished.
		this.battleHud.init(this);
		this.battleHud.setListener(this);
		// The round currency counter is drawn on the HUD near the top-right corner, 200 pixels in
		// from the camera's right edge.
		this.roundTimer = new CurrencyCounter();
		this.roundTimer.setIconPosition(RGame.cameraWidth - 200.0F, 15.0F);
		this.roundTimer.attachTo(this.battleHud);
		this.textureAtlas = new BattleTextureLoader(RGame.getInstance(), 1024, 1024);
		// The sprite batch draws from the 1024 by 1024 atlas texture and holds up to 1000 sprites.
		// textureGroup uses a 1 by 1 region at the texture origin as its base region.
		this.hudLayer = new SpriteBatch(this.textureAtlas.getTexture(), 1000, RGame.vertexBufferObjectManager);
		this.textureGroup = new PortraitSprite(this.hudLayer, TextureRegionFactory.extractFromTexture(this.textureAtlas.getTexture(), 0, 0, 1, 1),
				RGame.vertexBufferObjectManager);
		this.getLayer(2).attachChild(this.textureAtlas);
		this.getLayer(2).attachChild(this.hudLayer);
		// The HUD pools and the sub-screens are set up only after the atlas, sprite batch and
		// textureGroup exist, because both init methods use them.
		this.initHud();
		this.initModules();
		this.playerUnit = new CombatUnit(this.getTextureGroup());
		this.playerUnit.faceRight();
		// Each unit registers this scene twice, and the casts pick the unit listener and the
		// combat listener overloads.
		this.playerUnit.setListener((BaseUnit.UnitListener)this);
		this.playerUnit.setZIndex((int)this.playerUnit.getY());
		this.playerUnit.setListener((CombatUnit.Listener)this);
		this.getLayer(2).attachChild(this.playerUnit);
		HealthBarManager.initialize(this, RGame.vertexBufferObjectManager);
		this.enemyUnit = new CombatUnit(this.getTextureGroup());
		this.getLayer(2).attachChild(this.enemyUnit);
		this.enemyUnit.setListener((BaseUnit.UnitListener)this);
		this.enemyUnit.setListener((CombatUnit.Listener)this);
		// The enemy faces right and stays hidden until startLevel configures it for a battle.
		this.enemyUnit.setFacingLeft(false);
		this.enemyUnit.reset();
		this.enemyUnit.setVisible(false);
		this.enemyUnit.setFlippedHorizontal(false);
		// The fight banner sits centered on the HUD layer and stays hidden until setScene(1) plays
		// its animation.
		this.fightBanner = new AnimatedSpriteGroup(new PortraitSprite(this.getLayer(4), TextureRegistry.getLibrary("gui_4.xml").get(0), RGame.vertexBufferObjectManager));
		this.fightBanner.setData(ConfigManager.getConfig("gfx/fight.json"), null);
		this.getLayer(4).attachChild(this.fightBanner);
		this.fightBanner.setPosition(RGame.cameraWidth * 0.5F, RGame.cameraHeight * 0.5F);
		this.fightBanner.setVisible(false);
		this.animator = new WaveSpawner(this);
		// The spawner is an update handler of this scene, so it ticks with the slow-motion-scaled
		// time.
		this.registerUpdateHandler(this.animator);
		this.setOnSceneTouchListener(this);
		this.battleLoad = new BattleLoad(this);
		this.mapReturnLoad = new MapReturnLoad(this);
	}

	public void startLoading(){
		// Hides hint sprites 2, 3 and 4, shows the loading screen in style 1 and posts the battle
		// load to the Android UI thread.
		FadeEffectManager.getInstance().hideSprite(2);
		FadeEffectManager.getInstance().hideSprite(4);
		FadeEffectManager.getInstance().hideSprite(3);
		this.matchLoader.show(this, 1);
		RGame.getInstance().runOnUiThread(new BattleLoadRunnable(this));
	}

	public void resetRound(){
		// Returns the units' sprites and every pooled particle, health bar and effect, so the next
		// battle starts from empty pools. setScene(9) calls this.
		this.playerUnit.releaseSprites();
		this.enemyUnit.releaseSprites();
		this.playerUnit.setSpawnSide(true);
		ParticleManager.recycleAll();
		HealthBarManager.getInstance().reset();
		VisualEffectManager.getInstance().releaseAll();
		EffectPool.getInstance().releaseAll();
		this.textureGroup.reset();
		this.textureGroup.refresh();
	}

	@Override
	protected void onManagedUpdate(float elapsed){
		// slow motion scales the update time down until it reaches half speed
		if (this.slowMotion){
			// For example, with elapsed 0.016 and slowMotionTime 0.2, children get 0.0128. The
			// time grows while it is below 0.5, so the factor settles a little under one half.
			super.onManagedUpdate((1.0F - this.slowMotionTime) * elapsed);

			if (this.slowMotionTime < 0.5F){
				this.slowMotionTime += elapsed;
			}
		} else {
			super.onManagedUpdate(elapsed);
		}

		// screen shake that fades out over shakeDuration, then restores the scene
		if (this.shaking){
			// The shake runs on unscaled time, so slow motion does not lengthen it.
			this.shakeElapsed += elapsed;

			if (this.shakeStrength > 0.0F){
				// Each frame removes a share of strength equal to elapsed / duration. For example,
				// with a duration of 0.5 and a frame of 0.05, strength drops by 10% per frame.
				this.shakeStrength -= this.shakeStrength * elapsed / this.shakeDuration;
			}

			if (this.shakeElapsed > this.shakeDuration){
				this.shaking = false;
				this.shakeElapsed = 0.0F;
				this.setPosition(this.shakeOriginX, this.shakeOriginY);
				this.setRotationCenter(0.0F, 0.0F);
				this.setRotation(0.0F);
			} else {
				int dirX = Math.random() < 0.5D ? -1 : 1;
				int dirY = Math.random() < 0.5D ? -1 : 1;
				int dirRot = Math.random() < 0.5D ? -1 : 1;
				// Each axis moves by a random amount up to strength, and the rotation up to
				// strength degrees, pivoting within 25 * strength of the camera center.
				this.setPosition((float)((double)this.shakeOriginX + Math.random() * (double)this.shakeStrength * (double)dirX),
						(float)((double)this.shakeOriginY + Math.random() * (double)this.shakeStrength * (double)dirY));
				this.setRotationCenter(RGame.getCamera().getCenterX() + MathUtils.random(-25.0F, 25.0F) * this.shakeStrength, RGame.getCamera()
						.getCenterY() + MathUtils.random(-25.0F, 25.0F) * this.shakeStrength);
				this.setRotation((float)Math.random() * this.shakeStrength * (float)dirRot);
			}
		}
	}

	@Override
	public void onPauseBtnClicked(){
		// The HUD pause button enters mode 2, which opens the pause screen.
		this.setScene(2);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent){
		// Movement input is ignored while touch is disabled or the player is bashing, but hints
		// still fade on touch down.
		if (this.touchEnabled && !this.playerUnit.isBashing()){
			TouchMoveHandler.handleTouch(touchEvent, this.playerUnit);
		}

		if (touchEvent.isActionDown()){
			FadeEffectManager.getInstance().scheduleFade(2);
			FadeEffectManager.getInstance().scheduleFade(3);
		}

		// Returning false leaves the event unhandled for the scene.
		return false;
	}

	public void leaveBattle(){
		// Shows the loading screen in style 0 and posts the map-return load to the UI thread.
		this.matchLoader.show(this, 0);
		RGame.getInstance().runOnUiThread(new MapReturnLoadRunnable(this));
	}

	public boolean handleBack(){
		// Back is consumed in every mode except mode 0 with no open popup, which returns false so
		// the caller can handle it. Modes 5, 10, 12 and 13 go back to the menu, and mode 11 goes
		// to the map.
		boolean consumed = true;

		if (this.sceneMode != 15){
			switch (this.sceneMode){
			case 0:
				if (this.childSceneLayer.hasChildScene()){
					// The open popup closes through its own back(), so it can be shown again.
					this.childSceneLayer.getChildScene().back();
					AdMobUtils.setAdPosition(4);
				} else {
					consumed = false;
				}
				break;
			case 1:
				this.battleHud.onPauseClicked();
				break;
			case 2:
				this.popupLayer.resumeGame(this);
				break;
			case 5:
				this.setScene(0);
				break;
			case 6:
				this.roundController.handleBack(this);
				break;
			case 7:
				this.sceneRegistry.handleBack(this);
				break;
			case 9:
				this.mapScene.onBackPressed(this);
				break;
			case 10:
				this.setScene(0);
				break;
			case 11:
				this.setScene(9);
				break;
			case 12:
				this.setScene(0);
				break;
			case 13:
				this.setScene(0);
				break;
			case 14:
				this.tutorialManager.back();
				break;
			default:
				break;
			}
		}

		return consumed;
	}

	public void hidePopup(){
		// Only marks the map for a forced reload; nothing is hidden here.
		this.mapScene.setForceReload(true);
	}

	public void clearEffects(){
		// Resets the HUD's skill buttons.
		this.battleHud.resetSkills();
	}

	public void releaseResources(){
		// The atlas exists only after buildScene, so it is null-checked before being marked dirty;
		// fonts are reloaded either way.
		if (this.textureAtlas != null){
			this.textureAtlas.markDirty();
		}

		FontCache.reloadAll();
	}
}
