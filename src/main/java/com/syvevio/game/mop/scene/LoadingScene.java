/*
 * Shows a black full-screen loading overlay with a walking character, a random tip and a
 * LOADING... label, and later hands control to the next scene. init builds the children and must
 * run before show. show picks the character, either the active hero with its weapon or a random
 * crew type, and attaches the overlay as a child scene. scheduleAdvance then waits until at least
 * three seconds have passed since show before DelayedContinueListener switches scenes.
 * onManagedUpdate counts that time and keeps the overlay at the camera's left edge.
 */
package com.syvevio.game.mop.scene;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.combat.BaseUnit;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class LoadingScene extends OverlayScene {

	public static final String[] TIPS = new String[] {
			"COME BACK TO 'PIRATE EMPIRES' EVERYDAY TO GET YOUR\nDAILY REWARDS",
			"DO NOT FORGET THAT THE CREWS NEED TRAINING IN ORDER TO\nBECOME MORE STRONGER IN THE BATTLE",
			"SHARE YOUR VICTORY AND ACHIEVEMENT ON FACEBOOK TO GAIN\n20% MORE COINS",
			"THE CAPTAIN BECOMES UNTOUCHABLE WHILE CASTING A SPELL.\nMAKE USE OF THIS TO DODGE AN ATTACK",
			"AN ACCESSORY WITH REFRESH OPTION GIVES THE CAPTAIN\nA CHANCE TO RESET SKILLS COOLDOWN TO ZERO",
			"FOR EACH CREW DEPLOYED ON THE SHIP, THE CAPTAIN WILL GAIN\nBONUS DAMAGE AND ARMOR IN THE BATTLE",
			"THE CAPTAINS ATTRIBUTES ( ARMOR, DAMAGE, HEALTH AND SKILLS )\nWILL BE REINFORCED AUTOMATICALLY AS HE LEVELS UP",
			"ENABLE 'NOTIFICATION' OPTION TO KEEP YOU POSTED WHENEVER\nAN EVENT IS OCCURRING IN THE GAME",
			"COOLDOWN IS THE AMOUNT OF TIME THE CAPTAIN NEEDS TO WAIT AFTER\nUSING A SKILL BEFORE HE CAN USE IT AGAIN",
			"NORMAL ITEMS ARE ALWAYS PURCHASABLE ON THE SHOP BUT THE BEST\nONE CAN ONLY BE OBTAINED FROM THE BOSSES",
			"THE MORE TIME YOUR CAPTAIN KILLS THE BOSSES, THE MORE CHANGE\nHE HAS TO OBTAIN INVALUABLE ITEMS",
			"FINAL BOSSES ALWAYS RESPAWN IN A FEW HOURS AFTER THEIR DEFEAT.\nPAY COINS AND GEMS TO BRING THEM BACK IMMEDIATELY",
			"A WEAPON WITH CLEAVE OPTION GIVES YOUR CAPTAIN A CHANCE TO DEAL\nDAMAGE TO ALL NEARBY ENEMIES",
			"ACCOMPLISHING EVERY SINGLE QUEST GIVE YOU A CHANCE TO OPTAIN\nAMAZING REWARDS",
			"DO NOT FORGET THAT NEW MISSION COMES OUT EVERY 10 MINUTES.",
			"KEEP BATTLING IN ONE CAMPAIGN TO INCREASE THE CHANCE TO FIND\nPIRATE TREASURE AND RARE ITEMS",
			"IF YOU CAN NOT PASS A FIGHT - TRY TO BUY BETTER EQUIPEMENT\nOR TRAIN YOUR CREWS", };

	/**
	 * Values for show's rewardType: 0 shows the hero, and any other value shows a random crew
	 * type.
	 */
	public static final int MODE_CAPTAIN = 0;
	public static final int MODE_RANDOM = 1;
	private Text loadingText;
	private Text tipText;
	private CharacterSprite character;
	/**
	 * Seconds since the last show; it is reset there and advanced each frame in onManagedUpdate.
	 */
	private float elapsed;

	public LoadingScene() {
		setBackground(new Background(0, 0, 0));
	}

	public void init() {
		PortraitSprite p = new PortraitSprite(this, TextureRegistry.getLibrary(
				"pack_0.xml").get(0), RGame.vertexBufferObjectManager);
		character = new CharacterSprite(p);
		attachChild(character);
		loadingText = new Text(0, 0, FontCache.getFont("comic48.fnt"),
				"LOADING...", RGame.vertexBufferObjectManager);
		// Places the label at the bottom-right corner with a 30 px margin, using its own measured
		// size.
		loadingText.setPosition(RGame.cameraWidth - 30 - loadingText.getWidth(),
				RGame.cameraHeight - loadingText.getHeight() - 30);
		attachChild(loadingText);
		tipText = new Text(0, 0, FontCache.getFont("comic32.fnt"), "", 500,
				new TextOptions(HorizontalAlign.CENTER),
				RGame.vertexBufferObjectManager);
		attachChild(tipText);
		UiUtils.centerShape(tipText, RGame.cameraWidth, RGame.cameraHeight);
	}

	public void show(final MainScene current, final int rewardType) {
		current.setScene(15);
		SoundManager.pauseAllMusic(false);
		elapsed = 0;
		// Drops a DelayModifier still pending from an earlier scheduleAdvance so it cannot switch
		// scenes during this showing.
		clearEntityModifiers();
		Hero hero = FleetManager.getInstance().getActiveStage();
		if (rewardType == MODE_CAPTAIN) {
			character.setData(BaseUnit.loadAnimationData(hero), null);
			character.attachWeapon(hero);
		} else {
			Array<? extends ShipInfo> ships = hero.getGrid().getItemsUpTo(hero.getCurrent());
			// Falls back to every crew type when none is unlocked at the hero's level.
			if (ships.size <= 0) {
				ships = hero.getGrid().getAllItems();
			}
			// libGDX MathUtils.random(0, size - 1) is inclusive at both ends, so any crew type in
			// the list can be picked.
			character.setData(BaseUnit.loadAnimationData(ships.get(MathUtils.random(0, ships.size - 1))), null);
		}
		character.playAnimation("walk");
		character.setPosition(RGame.cameraWidth * 0.5f, RGame.cameraHeight
				* 0.5f + 100);
		// MathUtils.random(n) returns 0 to n inclusive, so passing TIPS.length - 1 keeps the index
		// in range.
		tipText.setText(TIPS[MathUtils.random(TIPS.length - 1)]);
		// The tip is centred again after setText, because the new text changes its width.
		tipText.setY(RGame.cameraHeight * 0.5f + 125);
		UiUtils.centerTextX(tipText, RGame.cameraWidth);
		// Not modal for drawing or updating, so the parent keeps running underneath; touches are
		// modal, so the parent gets none.
		current.setChildScene(LoadingScene.this, false, false, true);
	}

	public void scheduleAdvance(MainScene current, final int rewardType) {
		// The loading screen stays up for at least three seconds
		float elapsed = 3 - this.elapsed;
		if (elapsed < 0) {
			elapsed = 0;
		}
		// Example: scheduleAdvance called 1.2 s after show waits 1.8 s; called after 3 s or more,
		// it fires with no delay.
		this.registerEntityModifier(new DelayModifier(elapsed,
				new DelayedContinueListener(this, rewardType, current)));
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Re-anchored every frame so the overlay follows the camera as it moves.
		this.setX(UiUtils.cameraLeftFor(RGame.cameraWidth));
		elapsed += pSecondsElapsed;
	}
}
