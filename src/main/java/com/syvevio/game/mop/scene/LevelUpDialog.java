/*
 * Builds and runs the level-up popup, a centred panel that shows the new level, what was unlocked
 * (up to two item icons, a skill frame or an animated ship character) and the coin and gem
 * rewards. The constructor creates every child once through initViews, and show then resets the
 * closing flag, fills the children through populate, plays a shrink from 2.5x with fade-in, and
 * attaches the dialog as a child scene of the caller. The close button stays hidden until that
 * fade-in completes and then calls dismiss. dismiss credits the stored rewards to the active
 * stage's crew set once and plays the reverse animation, after which DismissModifierListener calls
 * back().
 */
package com.syvevio.game.mop.scene;

import android.opengl.GLES20;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.Equipment;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.content.Weapon;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class LevelUpDialog extends OverlayScene {

	/**
	 * Root of all dialog content. It is package-visible because PropagatingSprite reads its
	 * children to spread alpha, and both scale modifiers act on it as a whole.
	 */
	Sprite panel;
	private int level;
	private Text levelText;

	private Sprite skillFrame;
	private TexturedSprite weaponIcon1;
	private TexturedSprite weaponIcon2;
	private CharacterSprite character;
	private Text rewardsText;
	private Text coinText;
	private Text gemText;
	private Text titleText;
	private Sprite coinIcon;
	private Sprite gemIcon;
	/**
	 * Package-visible so CloseButtonFadeListener can toggle its visibility.
	 */
	PressableSprite closeButton;
	/**
	 * Set by the first dismiss and cleared by show, so repeated presses credit the rewards only
	 * once per showing.
	 */
	private boolean closing;
	/**
	 * Amounts credited on dismiss, already doubled by populate when nothing was unlocked.
	 */
	private int coinReward;
	private int gemReward;;

	public LevelUpDialog() {
		initViews();
	}

	private void initViews() {
		setBackgroundEnabled(false);
		// A PropagatingSprite, so that the AlphaModifiers in show and dismiss fade every child of
		// the panel along with it.
		panel = new PropagatingSprite(this, 0, 0, 715,
				492, TextureRegistry.getRegion("bg_credit.png"),
				RGame.vertexBufferObjectManager);
		
		panel.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		UiUtils.centerShape(panel, RGame.cameraWidth, RGame.cameraHeight);
		attachChild(panel);

		final Sprite sprite = new Sprite(0, 0,
				TextureRegistry.getRegion("h_levelup.png"),
				RGame.vertexBufferObjectManager);
		sprite.setIgnoreUpdate(true);
		// Centres the header horizontally inside the 715 px panel, 42 px from its top.
		sprite.setPosition(panel.getWidth() * 0.5f - sprite.getWidth() * 0.5f,
				42);
		panel.attachChild(sprite);
		
		sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		// The capacity of 20 must hold the text set later by populate: "YOU ARE NOW LEVEL " is 18
		// characters, leaving two for the level digits.
		levelText = new Text(0, 100, FontCache.getFont("comic48.fnt"),
				"YOU ARE NOW LEVEL ", 20, RGame.vertexBufferObjectManager);
		
		
		levelText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		panel.attachChild(levelText);
		levelText.setZIndex(500);
		
		titleText = new Text(0, 145, FontCache.getFont("comic32.fnt"),
				"YOU'VE UNLOCKED", 20, RGame.vertexBufferObjectManager);
		titleText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		panel.attachChild(titleText);
		titleText.setZIndex(500);
		UiUtils.centerTextX(titleText, panel.getWidth());

		rewardsText = new Text(0, 325, FontCache.getFont("comic36.fnt"),
				"REWARDS:", 80, RGame.vertexBufferObjectManager);
		rewardsText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		rewardsText.setZIndex(500);
		panel.attachChild(rewardsText);

		// The portrait comes from the first entry of pack_0.xml; populate replaces the animation
		// data whenever a ship is shown.
		PortraitSprite p = new PortraitSprite(panel,
				TextureRegistry.getLibrary("pack_0.xml").get(0),
				RGame.vertexBufferObjectManager);
		character = new CharacterSprite(p);
		character.setPosition(120, 320);
		panel.attachChild(character);
		character.setFlippedHorizontal(true);

		// populate assigns a texture, position, flip and rotation every time it makes this icon
		// visible.
		weaponIcon1 = new TexturedSprite(TextureRegistry
				.getRegion("weapon_00.png"), RGame.vertexBufferObjectManager);
		weaponIcon1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		weaponIcon1.setY(175);
		panel.attachChild(weaponIcon1);

		weaponIcon2 = new TexturedSprite(TextureRegistry
				.getRegion("weapon_010.png"), RGame.vertexBufferObjectManager);
		weaponIcon2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		weaponIcon2.setY(weaponIcon1.getY());
		panel.attachChild(weaponIcon2);

		// Stays hidden unless populate shows a single ActiveSkill.
		skillFrame = new Sprite(38, 45, TextureRegistry
				.getRegion("skill_frame.png"), RGame.vertexBufferObjectManager);
		skillFrame.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		panel.attachChild(skillFrame);
		UiUtils.setEntityVisible(skillFrame, false);

		// Only the y of 326 lasts; populate recomputes the x of both icons to centre the reward
		// row.
		coinIcon = new UncoloredSprite(234, 326,
				TextureRegistry.getRegion("coin.png"),
				RGame.vertexBufferObjectManager);
		coinIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		panel.attachChild(coinIcon);
		coinIcon.setZIndex(500);
		gemIcon = new UncoloredSprite(392, 326,
				TextureRegistry.getRegion("gem.png"),
				RGame.vertexBufferObjectManager);
		gemIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		panel.attachChild(gemIcon);
		gemIcon.setZIndex(500);

		// A capacity of 15 characters bounds the formatted reward amount.
		coinText = new Text(280, 325, FontCache.getFont("comic36.fnt"), "0", 15,
				RGame.vertexBufferObjectManager);
		coinText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		panel.attachChild(coinText);

		gemText = new Text(438, 325, FontCache.getFont("comic36.fnt"), "0", 15,
				RGame.vertexBufferObjectManager);
		gemText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		panel.attachChild(gemText);

		closeButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_close.png"),
				RGame.vertexBufferObjectManager);
		closeButton.setPosition(
				panel.getWidth() * 0.5f - closeButton.getWidth() * 0.5f, 365);
		closeButton.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		UiUtils.centerX(closeButton, panel.getWidth());
		closeButton.attachToScene(panel, this);
		closeButton.setListener(new CloseClickListener(this));
		// Kept hidden until CloseButtonFadeListener reveals it at the end of the opening
		// animation.
		closeButton.setVisible(false);
		UiUtils.setColor(levelText, 4597266);
		UiUtils.setColor(titleText, 4597266);
		UiUtils.setColor(rewardsText, 4597266);
		UiUtils.setColor(coinText, 4597266);
		UiUtils.setColor(gemText, 4597266);
	}

	/**
	 * Plays a 0.2 s grow to 2.5x while fading to transparent; DismissModifierListener then calls
	 * back().
	 */
	final void dismiss() {
		if (!closing) {
			closing = true;
			FleetManager.getInstance().getActiveStage()
					.getCrewSet().addResources(coinReward, gemReward);

			// Removes a still-running opening modifier so the closing scale does not run alongside
			// it.
			panel.clearEntityModifiers();
			closeButton.setVisible(false);
			panel.registerEntityModifier(new ParallelEntityModifier(
					new DismissModifierListener(this), new ScaleModifier(0.2f,
							1.0f, 2.5f, EaseQuadOut.getInstance()),
					new AlphaModifier(0.2f, 1.0f, 0.0f)));
		}
	}

	/**
	 * Chooses the layout from which arguments are null. With all three null, the rewards are
	 * doubled and a fixed reward image is shown; with info1 and info2 both set, two icons sit 100
	 * px either side of centre; with only info1 set, one centred icon is shown. In any other case,
	 * including info2 without info1, the item icons are hidden and the ship, if any, is shown
	 * animated.
	 */
	public void populate(int level, int coinReward, int gemReward, Unit info1,
			Unit info2, UnitType ship) {
		
		// Set rewards
		this.coinReward = coinReward;
		this.gemReward = gemReward;
		this.level = level;
		levelText.setText("YOU ARE NOW LEVEL " + level);
		UiUtils.centerTextX(levelText, panel.getWidth());
		// Example: with coinReward 100 and gemReward 5 and nothing unlocked, the panel shows 200
		// and 10, and dismiss later credits those doubled values.
		if (info1 == null && info2 == null && ship == null) {
			// Nothing unlocked at this level: the rewards are doubled
			this.coinReward = coinReward * 2;
			this.gemReward = gemReward * 2;
			coinText.setText(UiUtils.formatThousands(this.coinReward));
			gemText.setText(UiUtils.formatThousands(this.gemReward));
			titleText.setText("YOU'VE RECEIVED");
			UiUtils.setEntityVisible(weaponIcon1, true);
			UiUtils.setEntityVisible(titleText, true);
			UiUtils.setEntityVisible(rewardsText, false);
			UiUtils.setEntityVisible(weaponIcon2, false);
			UiUtils.setEntityVisible(skillFrame, false);
			UiUtils.setEntityVisible(character, false);
			weaponIcon1.setTextureRegion(TextureRegistry.getRegion("day3.png"));
			weaponIcon1.setFlippedHorizontal(false);
			weaponIcon1.setRotation(0);
			weaponIcon1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			// Centres the image horizontally and places it around y 265, using half its width as
			// the vertical offset.
			weaponIcon1.setPosition(panel.getWidth() * 0.5f - weaponIcon1.getWidth()* 0.5f,  265 - weaponIcon1.getWidth() * 0.5f);
			
			// The reward row is coin icon, gap of 10, coin text, gap of 20, gem icon, gap of 10,
			// gem text, giving the extra 40. Example: texts 50 px wide and icons 40 px wide give
			// 220, so coinIcon starts at 357.5 - 110 = 247.5.
			float totalWidth = coinText.getWidth() + coinIcon.getWidth() + gemText.getWidth() + gemIcon.getWidth() + 40;
			coinIcon.setX(panel.getWidth() * 0.5f - totalWidth * 0.5f);
			coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 10);
			gemIcon.setX(coinText.getX() + coinText.getWidth() + 20);
			gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 10);
			
		} else {
			coinText.setText(UiUtils.formatThousands(this.coinReward));
			gemText.setText(UiUtils.formatThousands(this.gemReward));
			// This row adds the REWARDS: label in front, with a gap of 20 after it, so the gaps
			// total 60 and the label's x becomes the start of the row.
			float totalWidth = rewardsText.getWidth() + coinText.getWidth() + coinIcon.getWidth() + gemText.getWidth() + gemIcon.getWidth() + 60;
			rewardsText.setX(panel.getWidth() * 0.5f - totalWidth * 0.5f);
			coinIcon.setX(rewardsText.getX() + rewardsText.getWidth() + 20);
			coinText.setX(coinIcon.getX() + coinIcon.getWidth() + 10);
			gemIcon.setX(coinText.getX() + coinText.getWidth() + 20);
			gemText.setX(gemIcon.getX() + gemIcon.getWidth() + 10);
			titleText.setText("YOU'VE UNLOCKED");
			UiUtils.setEntityVisible(titleText, true);
			UiUtils.setEntityVisible(rewardsText, true);
			if (info1 != null && info2 != null) {
				UiUtils.setEntityVisible(weaponIcon1, true);
				UiUtils.setEntityVisible(weaponIcon2, true);
				UiUtils.setEntityVisible(skillFrame, false);
				UiUtils.setEntityVisible(character, false);
				weaponIcon1.setTextureRegion(UiUtils.getItemRegion(info1));
				weaponIcon2.setTextureRegion(UiUtils.getItemRegion(info2));
				weaponIcon1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				weaponIcon2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				// Weapon icons are mirrored and tilted -35 degrees at y 245, while other items
				// stay upright and are centred around y 250.
				if (info1 instanceof Weapon) {
					weaponIcon1.setPosition(
							panel.getWidth() * 0.5f - 100 - weaponIcon1.getWidth()
									* 0.5f, 245);
					weaponIcon2.setPosition(
							panel.getWidth() * 0.5f + 100 - weaponIcon2.getWidth()
									* 0.5f, 245);
					weaponIcon1.setFlippedHorizontal(true);
					weaponIcon2.setFlippedHorizontal(true);
					weaponIcon1.setRotation(-35);
					weaponIcon2.setRotation(-35);
				} else {
					weaponIcon1.setPosition(
							panel.getWidth() * 0.5f - 100 - weaponIcon1.getWidth()
									* 0.5f, 250 - weaponIcon1.getWidth() * 0.5f);
					weaponIcon2.setPosition(
							panel.getWidth() * 0.5f + 100
									- weaponIcon2.getWidth() * 0.5f, 250 - weaponIcon1.getWidth()
									* 0.5f);
					weaponIcon1.setFlippedHorizontal(false);
					weaponIcon2.setFlippedHorizontal(false);
					weaponIcon1.setRotation(0);
					weaponIcon2.setRotation(0);
				}

			} else if (info1 != null) {
				// Only an ActiveSkill gets the frame; every other single item hides it again after
				// an earlier showing.
				if (info1 instanceof ActiveSkill) {
					UiUtils.setEntityVisible(skillFrame, true);
				} else {
					UiUtils.setEntityVisible(skillFrame, false);
				}
				UiUtils.setEntityVisible(weaponIcon1, true);
				UiUtils.setEntityVisible(weaponIcon2, false);
				UiUtils.setEntityVisible(character, false);
				weaponIcon1.setTextureRegion(UiUtils.getItemRegion(info1));
				weaponIcon1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
				if (info1 instanceof Weapon) {
					weaponIcon1.setPosition(panel.getWidth() * 0.5f - weaponIcon1.getWidth()
							* 0.5f, 245);

					weaponIcon1.setFlippedHorizontal(true);
					weaponIcon1.setRotation(-35);
				} else if (info1 instanceof Equipment) {
					weaponIcon1.setPosition(panel.getWidth() * 0.5f - weaponIcon1.getWidth()
							* 0.5f, 250 - weaponIcon1.getWidth() * 0.5f);

					weaponIcon1.setFlippedHorizontal(false);
					weaponIcon1.setRotation(0);
				} else {
					weaponIcon1.setPosition(panel.getWidth() * 0.5f - weaponIcon1.getWidth()
							* 0.5f, 250 - weaponIcon1.getWidth() * 0.5f);
					weaponIcon1.setFlippedHorizontal(false);
					weaponIcon1.setRotation(0);
					// The skill frame sits 14 px up and left of the icon. Only this branch, for
					// items that are neither Weapon nor Equipment, moves the frame.
					skillFrame.setPosition(weaponIcon1.getX() - 14, weaponIcon1.getY() -14);
				}
			} else {
				UiUtils.setEntityVisible(skillFrame, false);
				UiUtils.setEntityVisible(weaponIcon1, false);
				UiUtils.setEntityVisible(weaponIcon2, false);
				// The character keeps the y of 320 from initViews; only its x is centred.
				if (ship != null) {
					UiUtils.setEntityVisible(character, true);
					character.setData(CharacterSprite.loadAnimationData(ship), null);
					character.setX(panel.getWidth() * 0.5f);
					character.playAnimation("idle");
				} else {
					UiUtils.setEntityVisible(character, false);
				}
			}
		}
	}

	/**
	 * Needs the views built by the constructor. It populates before starting the 0.3 s opening
	 * modifier so the first frame already shows the new content.
	 */
	public void show(Scene current, int level, int coinReward, int gemReward,
			Unit item1, Unit item2, UnitType ship) {
		closing = false;
		SoundManager.playSound(20);
		populate(level, coinReward, gemReward, item1, item2, ship);
		panel.registerEntityModifier(new ParallelEntityModifier(
				new CloseButtonFadeListener(this), new ScaleModifier(0.3f,
						2.5f, 1.0f, EaseQuadIn.getInstance()),
				new AlphaModifier(0.3f, 0.0f, 1.0f)));
		// Aligns the overlay with the camera's current left edge before attaching it.
		setX(UiUtils.cameraLeftFor(RGame.cameraWidth));
		// The AndEngine flags keep the parent drawing but stop its updates and touch handling
		// while the dialog is attached.
		current.setChildScene(this, false, true, true);
	}
}
