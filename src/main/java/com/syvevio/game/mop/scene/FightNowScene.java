/*
 * Builds a modal overlay for a map enemy whose respawn timer is running, offering to pay coins and
 * gems to fight early or to wait. show2 loads the enemy's pose, portrait and price totals, calls
 * refreshTimer once, then registers a repeating one-second TimerHandler. On each tick its
 * RespawnTimerCallback lowers remainingTime and calls refreshTimer again. refreshTimer turns the
 * time left into a current price and lays out the price widgets. Once time reaches zero it
 * switches to a free "come back" message. The package-visible fields are shared with
 * FightButtonListener and RespawnTimerCallback, and buildScene must run before anything else
 * because it creates every widget.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.CampaignManager;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.sprite.LayeredSpriteGroup;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;

public class FightNowScene extends OverlayScene {

	/**
	 * %S upper-cases its arguments, so both the enemy name and the clock text appear in capitals.
	 */
	private static final String RESPAWN_FORMAT = "%S WILL RESPAWN IN %S";
	private static final String FIGHT_PROMPT = "PAY TO FIGHT HIM NOW?";

	private UncoloredSprite background;
	private UncoloredSprite coinIcon;
	private UncoloredSprite gemIcon;

	private TexturedSprite portrait;
	private Text message;
	private Text subtitle;
	private Text coinText;
	private Text gemText;
	private PressableSprite fightButton;
	private PressableSprite giveUpButton;

	private LayeredSpriteGroup enemyAvatar;
	private Text levelText;

	/**
	 * This is the map scene hidden through onHide when the player goes on to fight.
	 */
	MapScene owner;
	Encounter campaign;
	/**
	 * Price totals for a full divisor period, fixed in show2 after the tier lookup, the
	 * multipliers and the level scaling.
	 */
	private int mCoinTotal;
	private int mGemTotal;

	/**
	 * Current prices shown and charged by FightButtonListener; refreshTimer sets them, and they
	 * are zero once time runs out.
	 */
	int coinCost;
	int gemCost;
	int enemyIndex;
	/**
	 * Seconds left until respawn; RespawnTimerCallback lowers it by one each second, so it can
	 * drop below zero.
	 */
	float remainingTime;
	/**
	 * refreshTimer divides the minutes left by this, so when the minutes left equal timeDivisor
	 * the price equals the full total.
	 */
	private int timeDivisor;
	/**
	 * Makes the expiry branch of refreshTimer reset the MissionTimer slot only once per showing.
	 */
	private boolean comebackNotified;

	public FightNowScene(MapScene pOwner) {
		owner = pOwner;
		buildScene();
	}

	/**
	 * All widgets are children of background, so the coordinates here are relative to the panel,
	 * not the camera.
	 */
	private void buildScene() {
		setBackgroundEnabled(false);
		attachDimmer(this);

		background = new UncoloredSprite(0, 0, 787, 541,
				TextureRegistry.getRegion("bg_credit.png"), RGame.vertexBufferObjectManager);
		background.setIgnoreUpdate(true);
		UiUtils.centerShape(background, RGame.cameraWidth, RGame.cameraHeight);
		attachChild(background);

		portrait = new TexturedSprite(TextureRegistry.getRegion("t_sure.png"),
				RGame.vertexBufferObjectManager);
		portrait.setY(50);
		background.attachChild(portrait);

		enemyAvatar = new LayeredSpriteGroup();
		background.attachChild(enemyAvatar);

		// The buffer holds at most 10 characters, which must fit "LV. " plus the level number.
		levelText = new Text(0, 240, FontCache.getFont("comic36.fnt"), "LV. ",
				10, new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
		levelText.setZIndex(500);
		UiUtils.setColor(levelText, 0x462612);
		background.attachChild(levelText);

		// The 200-character buffer has to hold the wrapped comeback message as well as the
		// countdown line.
		message = new Text(0, 283, FontCache.getFont("comic32.fnt"), "", 200,
				new TextOptions(HorizontalAlign.CENTER), RGame.vertexBufferObjectManager);
		UiUtils.setColor(message, 0x462612);
		background.attachChild(message);

		subtitle = new Text(0, 315, FontCache.getFont("comic32.fnt"),
				FIGHT_PROMPT, FIGHT_PROMPT.length(), RGame.vertexBufferObjectManager);
		UiUtils.setColor(subtitle, 0x462612);
		background.attachChild(subtitle);
		UiUtils.centerTextX(subtitle, background.getWidth());

		fightButton = new PressableSprite(157, 397,
				TextureRegistry.getRegion("b_fight.png"), RGame.vertexBufferObjectManager);
		// The two buttons sit 100 px left and right of the panel's centre line, each centred on
		// its own point.
		fightButton.setX(background.getWidth() * 0.5f - 100
				- fightButton.getWidth() * 0.5f);
		fightButton.attachToScene(background, this);
		fightButton.setListener(new FightButtonListener(this));

		giveUpButton = new PressableSprite(446, 397,
				TextureRegistry.getRegion("b_giveup.png"), RGame.vertexBufferObjectManager);
		giveUpButton.setX(background.getWidth() * 0.5f + 100
				- giveUpButton.getWidth() * 0.5f);
		giveUpButton.attachToScene(background, this);
		giveUpButton.setListener(new GiveUpButtonListener(this));

		// "TEST" is only there until refreshTimer writes the formatted prices; each text holds up
		// to 15 characters.
		coinText = new Text(280, 353, FontCache.getFont("comic36.fnt"),
				"TEST", 15, RGame.vertexBufferObjectManager);
		background.attachChild(coinText);
		gemText = new Text(438, 353, FontCache.getFont("comic36.fnt"), "TEST",
				15, RGame.vertexBufferObjectManager);
		background.attachChild(gemText);
		coinIcon = new UncoloredSprite(234, 357,
				TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);
		background.attachChild(coinIcon);
		gemIcon = new UncoloredSprite(392, 357,
				TextureRegistry.getRegion("gem.png"), RGame.vertexBufferObjectManager);
		background.attachChild(gemIcon);

		UiUtils.setColor(coinText, 0x462612);
		UiUtils.setColor(gemText, 0x462612);

		// Applies levelText's z-index of 500 so the level label draws above enemyAvatar.
		background.sortChildren();
	}

	/**
	 * When isCheckCount is true the prices are recomputed from remainingTime; when false the
	 * earlier prices stay and only the clock and layout change.
	 */
	void refreshTimer(boolean isCheckCount) {
		if (remainingTime > 0) {
			// For example, 3725 s gives minutes 62.08, h 1, m 2, s 5, shown as "01:02:05".
			float minutes = remainingTime / 60f;
			int h = (int) (minutes / 60);
			int m = (int) (minutes % 60);
			int s = (int) remainingTime % 60;
			// Format as HH:MM:SS
			String text = "" + (h < 10 ? "0" : "") + h + ":"
					+ (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
			message.setText(String.format(RESPAWN_FORMAT, campaign.getVessel()
					.getName(), text));
			UiUtils.setEntityVisible(subtitle, true);

			if (isCheckCount == true) {
				// Prices fall in proportion to the minutes left and are rounded up. With total
				// 1000, divisor 120 and 62.08 minutes, that is ceil(517.4) = 518.
				coinCost = (int) Math.ceil(mCoinTotal * minutes / timeDivisor);
				gemCost = (int) Math.ceil(mGemTotal * minutes / timeDivisor);
				coinText.setText(UiUtils.formatThousands(coinCost));
				gemText.setText(UiUtils.formatThousands(gemCost));
			}

			fightButton.setTextureRegion(TextureRegistry.getRegion("b_yes.png"));
			giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_no.png"));

			// 40 px covers the 10 px icon gaps and the 20 px gap between the two pairs. The row
			// starts at centre minus half its width so the whole row is centred.
			if (coinCost > 0 && gemCost > 0) {
				UiUtils.setEntityVisible(gemText, true);
				UiUtils.setEntityVisible(gemIcon, true);
				UiUtils.setEntityVisible(coinText, true);
				UiUtils.setEntityVisible(coinIcon, true);
				float occupied = coinIcon.getWidth() + coinText.getWidth()
						+ gemIcon.getWidth() + gemText.getWidth() + 40;
				coinIcon.setX(background.getWidth() * 0.5f - occupied * 0.5f);
				coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 10);
				gemIcon.setX(coinText.getX() + coinText.getWidth() + 20);
				gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 10);
			} else if (coinCost > 0) {
				UiUtils.setEntityVisible(gemText, false);
				UiUtils.setEntityVisible(gemIcon, false);
				UiUtils.setEntityVisible(coinText, true);
				UiUtils.setEntityVisible(coinIcon, true);
				float occupied = coinIcon.getWidth() + coinText.getWidth() + 10;
				coinIcon.setX(background.getWidth() * 0.5f - occupied * 0.5f);
				coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 10);
			}
		} else {
			// Timer expired: fighting is now free, and the comeback text replaces the price row.
			coinCost = 0;
			gemCost = 0;
			// comebackNotified ensures this reset runs only once, even though the timer keeps
			// ticking and calling this branch every second.
			if (!comebackNotified) {
				comebackNotified = true;
				MissionTimer.getInstance().resetSlot(enemyIndex);
			}

			// The message is wrapped at 40 characters per line and then centred, since its width
			// changes with the enemy name.
			message.setText(UiUtils.wrapText(String.format(
					"%s HAS COME BACK AGAIN. YOU CAN NOW CHALLENGE HIM A "
							+ "FIGHT TO GAIN REMARKABLE REWARDS!", campaign
							.getVessel().getName()), 40));
			UiUtils.centerTextX(message, background.getWidth());
			UiUtils.setEntityVisible(subtitle, false);
			UiUtils.setEntityVisible(gemText, false);
			UiUtils.setEntityVisible(gemIcon, false);
			UiUtils.setEntityVisible(coinText, false);
			UiUtils.setEntityVisible(coinIcon, false);

			fightButton.setTextureRegion(TextureRegistry.getRegion("b_fight.png"));
			giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_later.png"));
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

	}

	/**
	 * Sets up and shows the prompt for one enemy. pCampaign must have a vessel. pRemainingTime is
	 * in seconds, and zero or less opens straight into the expired state.
	 */
	public void show2(Scene pParentScene, int pEnemyIndex,
			float pRemainingTime, Encounter pCampaign) {
		final Hero enemy = pCampaign.getVessel();
		enemyAvatar.applyPose(enemy, 1);
		// Range values 11, 111 and 211 refresh the vessel through updateVesselByCount and keep
		// scale 1; every other range is drawn at 1.15.
		if (enemy.getRange() == 11 || enemy.getRange() == 111
				|| enemy.getRange() == 211) {
			pCampaign.updateVesselByCount();
			enemyAvatar.setScale(1f);
		} else
			enemyAvatar.setScale(1.15f);

		remainingTime = pRemainingTime;
		// If the prompt opens already expired, the flag starts true, so refreshTimer does not
		// reset the slot on this showing.
		if (remainingTime > 0)
			comebackNotified = false;
		else
			comebackNotified = true;

		campaign = pCampaign;
		enemyIndex = pEnemyIndex;
		// Indices 1 to 3 select tierTable row index-1 and WARNING_LEVELS[index]. Any other
		// value falls back to the values for index 1.
		switch (pEnemyIndex) {
		case 1:
			portrait.setTextureRegion(TextureRegistry.getRegion("h_davyjones.png"));
			mCoinTotal = CampaignManager.tierTable[0][2];
			mGemTotal = CampaignManager.tierTable[0][3];
			timeDivisor = MissionTimer.WARNING_LEVELS[1];
			break;
		case 2:
			portrait.setTextureRegion(TextureRegistry.getRegion("h_hawky.png"));
			mCoinTotal = CampaignManager.tierTable[1][2];
			mGemTotal = CampaignManager.tierTable[1][3];
			timeDivisor = MissionTimer.WARNING_LEVELS[2];
			break;
		case 3:
			portrait.setTextureRegion(TextureRegistry
					.getRegion("h_blackbread.png"));
			mCoinTotal = CampaignManager.tierTable[2][2];
			mGemTotal = CampaignManager.tierTable[2][3];
			timeDivisor = MissionTimer.WARNING_LEVELS[3];
			break;
		default:
			portrait.setTextureRegion(TextureRegistry.getRegion("h_davyjones.png"));
			mCoinTotal = CampaignManager.tierTable[0][2];
			mGemTotal = CampaignManager.tierTable[0][3];
			timeDivisor = MissionTimer.WARNING_LEVELS[1];
			break;
		}

		// refreshTimer changes these textures again when the timer expires, so each new showing
		// starts with yes/no.
		fightButton.setTextureRegion(TextureRegistry.getRegion("b_yes.png"));
		giveUpButton.setTextureRegion(TextureRegistry.getRegion("b_no.png"));

		// When gameEnabled, both totals are multiplied, coins by 5 and gems by 3; otherwise gems
		// are zeroed, so refreshTimer lays out only a coin price.
		if (ScreenConfig.gameEnabled) {
			Logger.info("FightNowScene::show() mCoinTotal(B) = ", mCoinTotal);
			Logger.info("FightNowScene::show() mGemTotal(B) = ", mGemTotal);

			mCoinTotal *= 5;
			mGemTotal *= 3;
			Logger.info("FightNowScene::show() mCoinTotal(A) = ", mCoinTotal);
			Logger.info("FightNowScene::show() mGemTotal(A) = ", mGemTotal);

		} else {
			mCoinTotal *= 5;
			mGemTotal = 0;
		}

		// Scale totals by the enemy level relative to the campaign level
		Logger.info("FightNowScene::show() - pCampaign.getEnemy().getLevel()",
				pCampaign.getVessel().getCurrent());
		Logger.info("FightNowScene::show() - pCampaign.getLevel()",
				pCampaign.getStage());
		// This uses integer math, dividing by 59 after the multiply. For total 500 and a level
		// difference of 10, 500 + 5000/59 = 584; a negative difference lowers the total.
		mCoinTotal += (pCampaign.getVessel().getCurrent() - pCampaign
				.getStage())
				* mCoinTotal / 59;
		mGemTotal += (pCampaign.getVessel().getCurrent() - pCampaign
				.getStage())
				* mGemTotal / 59;
		Logger.info("FightNowScene::show() mCoinTotal(C) = ", mCoinTotal);
		Logger.info("FightNowScene::show() mGemTotal(C) = ", mGemTotal);

		UiUtils.centerX(portrait, background.getWidth());
		float x = background.getWidth() * 0.5f;
		enemyAvatar.setPosition(x, 180);
		levelText.setText("LV. " + enemy.getCurrent());
		// enemyAvatar sits at the panel's horizontal centre, so this centres the label under it.
		levelText.setX(enemyAvatar.getX() - levelText.getWidth() * 0.5f);

		// Update remaining timer
		message.setText(String.format(RESPAWN_FORMAT, enemy.getName(),
				"00:00:00"));
		UiUtils.centerTextX(message, background.getWidth());
		refreshTimer(true);

		// This removes the handler from any earlier showing so that two timers do not both tick
		// remainingTime down.
		clearUpdateHandlers();
		registerUpdateHandler(new TimerHandler(1.0f, true,
				new RespawnTimerCallback(this)));

		super.showOn(pParentScene, true);
	}

}
