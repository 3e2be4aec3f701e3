/*
 * Draws a character as an animated sprite group built on a PortraitSprite, with an optional weapon
 * sprite and a pooled effect sprite kept aligned with it. loadAnimationData turns a ship's level
 * and range into a config key and loads that animation data, and attachWeapon swaps the weapon
 * regions of the current frames for the hero's selected weapon. startEffect and stopEffect take
 * and return the effect sprite from VisualEffectManager, and releaseSprites also returns it. Each
 * setPosition call moves the weapon and effect sprites after the group itself.
 */
package com.syvevio.game.mop.sprite;

import android.graphics.PointF;

import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.content.Weapon;
import com.syvevio.game.mop.effects.VisualEffectManager;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * <p>
 * CharacterSprite class.
 * </p>
 */
public class CharacterSprite extends AnimatedSpriteGroup {

	protected boolean mirrored;
	/**
	 * <p>
	 * The weapon sprite drawn with this character.
	 * </p>
	 * 
	 */
	public Sprite weaponSprite;
	/**
	 * Taken from the VisualEffectManager pool; it is non-null only between startEffect and either
	 * stopEffect or releaseSprites, which both hand it back and clear it.
	 */
	private AnimatedSprite effectSprite;

	/**
	 * <p>
	 * Constructor for CharacterSprite.
	 * </p>
	 * 
	 * @param theBaseSprite
	 *            a {@link PortraitSprite} object.
	 */
	public CharacterSprite(PortraitSprite theBaseSprite) {
		super(theBaseSprite);
	}

	/**
	 * <p>
	 * loadAnimationData.
	 * </p>
	 * 
	 * @param theInfo
	 *            a {@link ShipInfo} object.
	 * @return a {@link AnimationData} object.
	 */
	public static AnimationData loadAnimationData(ShipInfo theInfo) {
		// Builds the key as a level letter, an optional "c", then the range. For example a Hero at
		// level 1 with range 2 gives "nc2" and loads "gfx/nc2.json", while a non-Hero at level 0
		// with range 7 gives "p7". A level outside 0 to 2 adds no letter.
		StringBuilder aScope = new StringBuilder();
		switch (theInfo.getLevel()) {
		case 0:
			aScope.append("p");
			break;
		case 1:
			aScope.append("n");
			break;
		case 2:
			aScope.append("u");
			break;
		}
		int aRange = theInfo.getRange();
		// The "c" is added only for Hero instances whose range is below 6, so a Hero with range 6
		// or more uses the same key as any other ship.
		if (theInfo instanceof Hero
				&& aRange < 6) {
			aScope.append("c");
		}
		aScope.append(aRange);
		return ConfigManager.getConfig("gfx/" + aScope.toString() + ".json");
	}

	/** {@inheritDoc} */
	@Override
	public void releaseSprites() {
		super.releaseSprites();
		if (effectSprite != null) {
			VisualEffectManager.getInstance().releaseSprite(effectSprite);
			effectSprite = null;
		}
	}

	public void attachWeapon(Hero aHero) {
		// With no selected weapon nothing is replaced. Ranges other than 0, 1 and 2 also leave the
		// regions unchanged.
		Weapon aWeapon = (Weapon) aHero.getWeapons().getSelected();
		if (aWeapon != null) {
			switch (aHero.getRange()) {
			case 0:
				String leftKey;
				String rightKey;
				// Both the left and right blade keys get the same weapon region, so a weapon id of
				// 3 maps both to "weapon_03".
				leftKey = "mc0_blade1#1";
				rightKey = "mc0_blade1#0";
				replaceRegions(
						new String[] { leftKey },
						new String[] { "weapon_0"
								+ aWeapon.getId() },
						new PointF[] { new PointF(0, 0) });
				replaceRegions(
						new String[] { rightKey },
						new String[] { "weapon_0"
								+ aWeapon.getId() },
						new PointF[] { new PointF(0, 0) });
				break;
			case 1:
				leftKey = "nc_weapon#0";
				rightKey = "nc_weapon#1";
				replaceRegions(
						new String[] { leftKey },
						new String[] { "weapon_1"
								+ aWeapon.getId() },
						new PointF[] { new PointF(0, 0) });
				replaceRegions(
						new String[] { rightKey },
						new String[] { "weapon_1"
								+ aWeapon.getId() },
						new PointF[] { new PointF(0, 0) });
				break;
			case 2:
				// Range 2 has a single weapon key rather than a left and right pair.
				String scabKey = "mc1_weapon";
				replaceRegions(
						new String[] { scabKey },
						new String[] { "weapon_2"
								+ aWeapon.getId() },
						new PointF[] { new PointF(0, 0) });
				break;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void playAnimation(String theAnimation, int theStart, int theEnd,
			AnimationListener theListener) {
		super.playAnimation(theAnimation, theStart, theEnd, theListener);
		// The play mode is set after the superclass call, so for these four animations it is 1 and
		// for every other name it is 0, whatever the call before it set.
		if (theAnimation.equals("idle")
				|| theAnimation.equals("bash")
				|| theAnimation.equals("defeat")
				|| theAnimation.equals("skill_0")) {
			setPlayMode(1);
		} else {
			setPlayMode(0);
		}
	}

	/**
	 * <p>
	 * Setter for the field <code>weaponSprite</code>.
	 * </p>
	 * 
	 * @param aWeaponSprite
	 *            the weaponSprite to set
	 */
	public void setWeaponSprite(Sprite aWeaponSprite) {
		weaponSprite = aWeaponSprite;
	}

	/** The right edge of the scaled body, which is centred on x. */
	public float getRightX() {
		return getX() + getBodyWidth() * 0.5f * getScaleX();
	}

	/** {@inheritDoc} */
	@Override
	protected ITextureRegion getRegion(String aScope) {
		ITextureRegion aRegion = super.getRegion(aScope);
		// Falls back to the first region of the texture library when the scope has no region of
		// its own, so a lookup here does not return null from a non-null library entry.
		if (aRegion == null) {
			aRegion = textureLibrary.get(0);
		}
		return aRegion;
	}

	/**
	 * <p>
	 * startEffect.
	 * </p>
	 * 
	 * @param anEffectId
	 *            a int.
	 */
	public void startEffect(int anEffectId, int theDirection) {
		VisualEffectManager.getInstance().sendSimpleEffect(anEffectId,
				theDirection, true);
		// The effect message is sent on every call, but the sprite is obtained only once, so
		// repeated calls reuse one sprite. It is centred on the group's x and sits one body height
		// above y.
		if (effectSprite == null) {
			effectSprite = VisualEffectManager.getInstance().obtainSprite();
			effectSprite.setPosition(
					getPositionX() - effectSprite.getWidth() * .5f, getY()
							- getBodyHeight() - effectSprite.getHeight() * .5f);
		}
	}

	/**
	 * <p>
	 * Setter for the field <code>mirrored</code>.
	 * </p>
	 * 
	 * @param theValue
	 *            a boolean.
	 */
	public void setMirrored(boolean theValue) {
		mirrored = theValue;
	}

	/**
	 * <p>
	 * stopEffect.
	 * </p>
	 * 
	 * @param anEffectId
	 *            a int.
	 */
	public void stopEffect(int anEffectId, int theDirection) {
		VisualEffectManager.getInstance().sendSimpleEffect(anEffectId,
				theDirection, false);
		if (effectSprite != null) {
			VisualEffectManager.getInstance().releaseSprite(effectSprite);
			effectSprite = null;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setPosition(float pX, float pY) {
			super.setPosition(pX, pY);
			// The weapon is shown again on each move and centred on pY itself, while the effect
			// sprite below is centred one body height above pY.
			if (weaponSprite != null) {
				UiUtils.showEntity((IEntity) weaponSprite);
				weaponSprite.setPosition(
						getPositionX() - weaponSprite.getWidth() * .5f, pY
								- weaponSprite.getHeight() * .5f);
			}
			if (effectSprite != null) {
				// Keeps the effect sprite centred at body height above pY.
				effectSprite.setPosition(
						getPositionX() - effectSprite.getWidth() * .5f, pY
								- getBodyHeight() - effectSprite.getHeight() * .5f);
			}

	}
}
