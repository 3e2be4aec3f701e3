/*
 * Works out which packed texture regions a battle between two heroes needs and hands them to
 * setRegions. The add* helpers build a list of names from several sources: animation names for
 * each hero and its grid units with a colour suffix ($0 for the first hero, $1 for the second),
 * weapon swaps, fixed effect textures, and gfx configs chosen by equipped skill ids. loadTextures
 * and loadBattleTextures look up every name in each library from TextureRegistry, falling back to
 * the name without its suffix, and keep each distinct region once.
 */
package com.syvevio.game.mop.util;

import com.badlogic.gdx.utils.Array;

import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.skill.texture.PackedTextureEntity;
import com.syvevio.game.mop.sprite.AnimatedSpriteGroup;
import com.syvevio.game.mop.sprite.AnimationData;
import com.syvevio.game.mop.sprite.CharacterSprite;

public class BattleTextureLoader extends PackedTextureEntity {
	/**
	 * Prefixes that mark a texture name as a generic weapon image; addWeaponVariants swaps one
	 * such name for the hero's selected weapon.
	 */
	private static final String[] weaponNames = { "mc0_blade1", "nc_weapon",
			"mc1_weapon" };

	public BattleTextureLoader(BaseGameActivity activity, int baseAtlasSize,
			int numAtlases) {
		super(activity, baseAtlasSize, numAtlases);

		// GestureTouchDetector is not involved here; GestureConstants.texturePackLibrary is
		// static, so each new loader replaces the library that other code reads through it.
		GameConstants.texturePackLibrary = this.library;
	}

	// Drops a "$n" colour suffix, e.g. "name$1.png" becomes "name.png"
	private String toPngName(String textureName) {
		int i = textureName.indexOf("$");
		// i > 0 leaves names with no "$", or with a leading "$", as they are; no ".png" is
		// appended to them.
		if (i > 0) {
			return textureName.substring(0, i) + ".png";
		}
		return textureName;
	}

	// Replaces the first generic weapon texture with the hero's equipped weapon texture
	private void addWeaponVariants(Hero hero, Array<String> textureNames) {
		int weaponRange = hero.getRange();
		// Only ranges 0, 1 and 2 get a weapon swap; any other range leaves the list unchanged.
		if (weaponRange != 0 && weaponRange != 1 && weaponRange != 2) {
			return;
		}
		// Scans from the end, so the last matching name in the list is the one replaced; after the
		// second hero's models are added, its entries are met first.
		for (int i = textureNames.size - 1; i >= 0; i--) {
			String textureName = textureNames.get(i);
			for (int j = 0; j < weaponNames.length; j++) {
				if (textureName.startsWith(weaponNames[j])
						&& hero.getWeapons().getSelected() != null) {
					// Level and weapon id are concatenated, e.g. level 3 with weapon id 12 gives
					// "weapon_312.png".
					String weaponTexture = "weapon_" + hero.getLevel()
							+ hero.getWeapons().getSelected().getId() + ".png";
					if (!textureNames.contains(weaponTexture, false)) {
						textureNames.add(weaponTexture);
					}
					// The new name was appended at the end, so index i still points at the generic
					// name; the return stops after one swap.
					textureNames.removeIndex(i);
					return;
				}
			}
		}
	}

	/**
	 * Adds the hero's own animation names and those of every non-null unit in its grid, all with
	 * the same colour suffix.
	 */
	private void addModelTextures(Hero hero, Array<String> textureNames,
			int color) {
		AnimationData animData = CharacterSprite.loadAnimationData(hero);
		addAnimationTextures(animData, textureNames, color);

		UnitType[][] units = hero.getGrid().getGrid();
		for (int slot1 = 0; slot1 < units.length; slot1++) {
			// Every row is read to the length of row 0, so the grid is treated as rectangular.
			for (int slot2 = 0; slot2 < units[0].length; slot2++) {
				UnitType unit = units[slot1][slot2];
				if (unit != null) {
					AnimationData unitAnimData = CharacterSprite
							.loadAnimationData(unit);
					addAnimationTextures(unitAnimData, textureNames, color);
				}
			}
		}
	}

	/**
	 * Colour -1 gives the plain base name and any other colour a "$colour" suffix, so with colour
	 * 1 base "foo" becomes "foo$1.png"; addIfAbsent keeps repeats across heroes and units to one
	 * entry.
	 */
	private void addAnimationTextures(AnimationData animData,
			Array<String> textureNames, int color) {
		String[] spriteNames = animData.regionNames;
		for (int i = 0; i < spriteNames.length; i++) {
			String colorizedName = null;
			if (color == -1) {
				colorizedName = AnimatedSpriteGroup.baseName(spriteNames[i])
						+ ".png";
			} else {
				colorizedName = AnimatedSpriteGroup.baseName(spriteNames[i])
						+ "$" + color + ".png";
			}
			addIfAbsent(colorizedName, textureNames);
		}
	}

	/**
	 * Skips a name if it or its suffix-free form is already listed: after "a.png", "a$1.png" is
	 * not added, but after "a$1.png", "a.png" still is, since stripping leaves "a.png" unchanged.
	 */
	private void addIfAbsent(String textureName, Array<String> textureNames) {
		if (!textureNames.contains(textureName, false)
				&& !textureNames.contains(toPngName(textureName), false)) {
			textureNames.add(textureName);
		}
	}

	/**
	 * Builds the name list for one hero and the hero from getBuild().getCurrent().getVessel();
	 * each weapon pass runs right after its model pass.
	 */
	private Array<String> collectTextures(Hero hero) {
		Array<String> textureNames = new Array<String>();

		addModelTextures(hero, textureNames, 0);
		addWeaponVariants(hero, textureNames);

		Hero oppHero = hero.getBuild().getCurrent().getVessel();
		addModelTextures(oppHero, textureNames, 1);
		addWeaponVariants(oppHero, textureNames);

		AnimationData explosionAnimData = ConfigManager
				.getConfig("gfx/explosion.json");
		addAnimationTextures(explosionAnimData, textureNames, -1);

		addSkillTextures(hero, textureNames);
		return textureNames;
	}

	/**
	 * Four fixed effect and item textures that every battle list includes.
	 */
	private void addCommonTextures(Array<String> textureNames) {
		addIfAbsent("p5_bomb.png", textureNames);
		addIfAbsent("p5_fire2.png", textureNames);
		addIfAbsent("icon_item.png", textureNames);
		addIfAbsent("item_boundary.png", textureNames);
	}

	/**
	 * Adds the fixed textures, the two shared skill configs, then the effect configs for the
	 * equipped skills of the hero and of its vessel hero.
	 */
	private void addSkillTextures(Hero hero, Array<String> textureNames) {
		addCommonTextures(textureNames);

		AnimationData trailsAnimData = ConfigManager.getConfig("gfx/skill_02.json");
		addAnimationTextures(trailsAnimData, textureNames, -1);

		AnimationData explosionAnimData = ConfigManager.getConfig("gfx/skill_explosion.json");
		addAnimationTextures(explosionAnimData, textureNames, -1);

		addSkillEffectTextures(hero, textureNames);
		Hero oppHero = hero.getBuild().getCurrent().getVessel();
		addSkillEffectTextures(oppHero, textureNames);
	}

	private void addSkillEffectTextures(Hero hero, Array<String> textureNames) {
		Unit[] skills = hero.getEquipment().getSlots();

		for (int i = 0; i < skills.length; i++) {
			Unit skill = skills[i];
			if (skill != null) {
				// Maps each equipped skill id to one gfx config; several ids share a config, ids
				// not listed add nothing, and a config met twice adds no new names.
				switch (skill.getId()) {
				case 0:
				case 100:
				case 200:
				case 203:					
				case 205:
					AnimationData darkBallAnimData = ConfigManager.getConfig("gfx/skill_00.json");
					addAnimationTextures(darkBallAnimData, textureNames, -1);
					break;
				case 1:
				case 21:
					AnimationData grenadeAnimData = ConfigManager.getConfig("gfx/skill_03.json");
					addAnimationTextures(grenadeAnimData, textureNames, -1);
					break;
				case 2:
				case 102:
				case 202:
					AnimationData eyeLightAnimData = ConfigManager.getConfig("gfx/skill_01.json");
					addAnimationTextures(eyeLightAnimData, textureNames, -1);
					break;
				case 120:
					AnimationData skill5AnimData = ConfigManager.getConfig("gfx/skill_05.json");
					addAnimationTextures(skill5AnimData, textureNames, -1);
					break;
				case 105:
					AnimationData smokeAnimData = ConfigManager.getConfig("gfx/skill_15.json");
					addAnimationTextures(smokeAnimData, textureNames, -1);
					break;
				case 107:
					AnimationData allOutAnimData = ConfigManager.getConfig("gfx/skill_10.json");
					addAnimationTextures(allOutAnimData, textureNames, -1);
					break;
				case 207:
					AnimationData skill11AnimData = ConfigManager.getConfig("gfx/skill_11.json");
					addAnimationTextures(skill11AnimData, textureNames, -1);
					break;
				case 121:
					AnimationData skill8AnimData = ConfigManager.getConfig("gfx/skill_08.json");
					addAnimationTextures(skill8AnimData, textureNames, -1);
					break;
				case 101:
				case 124:
				case 125:
				case 131:
					AnimationData skill9AnimData = ConfigManager.getConfig("gfx/skill_09.json");
					addAnimationTextures(skill9AnimData, textureNames, -1);
					break;
				case 206:
					AnimationData skill14AnimData = ConfigManager.getConfig("gfx/skill_14.json");
					addAnimationTextures(skill14AnimData, textureNames, -1);
					break;
				case 5:
					AnimationData skill7AnimData = ConfigManager.getConfig("gfx/skill_07.json");
					addAnimationTextures(skill7AnimData, textureNames, -1);
					break;
				case 204:
					AnimationData skill13AnimData = ConfigManager.getConfig("gfx/skill_13.json");
					addAnimationTextures(skill13AnimData, textureNames, -1);
					break;
				case 7:
					AnimationData skill6AnimData = ConfigManager.getConfig("gfx/skill_06.json");
					addAnimationTextures(skill6AnimData, textureNames, -1);
					break;
				case 104:
					AnimationData skill4AnimData = ConfigManager.getConfig("gfx/skill_04.json");
					addAnimationTextures(skill4AnimData, textureNames, -1);
					break;
				}
			}
		}
	}

	/**
	 * Resolves the names from collectTextures against every registry library and passes the
	 * distinct regions found to setRegions.
	 */
	public void loadTextures(Hero hero) {
		Array<TexturePackTextureRegion> textures = new Array<TexturePackTextureRegion>();
		Array<String> textureNames = collectTextures(hero);

		Array<String> foundTextures = new Array<String>();
		Array<TexturePackTextureRegionLibrary> libraries = TextureRegistry
				.getAllLibraries();
		for (int i = 0; i < libraries.size; i++) {
			TexturePackTextureRegionLibrary library = libraries.get(i);
			for (int j = 0; j < textureNames.size; j++) {
				String textureName = textureNames.get(j);
				TexturePackTextureRegion texture = library.get(textureName);
				if (texture == null) {
					// Fallback for coloured names missing from this library: "a$1.png" is retried
					// as "a.png".
					textureName = toPngName(textureName);
					texture = library.get(textureName);
				}
				// foundTextures holds the name that resolved, so the first library holding a name
				// wins and later ones skip it; two coloured names that fall back to the same plain
				// name add it once.
				if (texture != null && !foundTextures.contains(textureName, false)) {
					foundTextures.add(textureName);
					// Identity check keeps one copy of a region reached through different names.
					if (!textures.contains(texture, true)) {
						textures.add(texture);
					}
				}
			}
		}
		setRegions(textures);
	}

	/**
	 * Same lookup as loadTextures, but the second hero is passed in rather than read from the
	 * build, and the list is built inline with the common textures ahead of the explosion config.
	 */
	public void loadBattleTextures(Hero hero, Hero opp) {
		Array<TexturePackTextureRegion> textures = new Array<TexturePackTextureRegion>();
		Array<String> textureNames = new Array<String>();
		
		addModelTextures(hero, textureNames, 0);
		addWeaponVariants(hero, textureNames);
		addModelTextures(opp, textureNames, 1);
		addWeaponVariants(opp, textureNames);
		
		addCommonTextures(textureNames);
		AnimationData explosionAnimData = ConfigManager
				.getConfig("gfx/explosion.json");
		addAnimationTextures(explosionAnimData, textureNames, -1);		

		AnimationData trailsAnimData = ConfigManager.getConfig("gfx/skill_02.json");
		addAnimationTextures(trailsAnimData, textureNames, -1);

		AnimationData explosionAnimData2 = ConfigManager.getConfig("gfx/skill_explosion.json");
		addAnimationTextures(explosionAnimData2, textureNames, -1);
		
		addSkillEffectTextures(hero, textureNames);
		addSkillEffectTextures(opp, textureNames);
		
		Array<String> foundTextures = new Array<String>();
		Array<TexturePackTextureRegionLibrary> libraries = TextureRegistry
				.getAllLibraries();
		for (int i = 0; i < libraries.size; i++) {
			TexturePackTextureRegionLibrary library = libraries.get(i);
			for (int j = 0; j < textureNames.size; j++) {
				String textureName = textureNames.get(j);
				TexturePackTextureRegion texture = library.get(textureName);
				if (texture == null) {
					textureName = toPngName(textureName);
					texture = library.get(textureName);
				}
				if (texture != null && !foundTextures.contains(textureName, false)) {
					foundTextures.add(textureName);
					if (!textures.contains(texture, true)) {
						textures.add(texture);
					}
				}
			}
		}
		setRegions(textures);
	}
}
