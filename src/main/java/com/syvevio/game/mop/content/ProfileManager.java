/*
 * Saves one player profile at a time into PreferenceStore and rebuilds a Hero from it, with every
 * key of the form "profile_" + profileId + suffix. createProfile or loadProfile sets profileId and
 * the cached Hero, and the methods that write Hero fields (name, currency, items, barracks,
 * quests) read from that Hero, so one of these two calls must come first. Item, barrack and crew
 * records are stored per id as comma-separated or offset integers, currency goes through the
 * nested ValueCodec, and experience is stored as hex. deleteProfile only clears the existence flag
 * and mission timer data. clearProfileData wipes the remaining keys the next time that index is
 * loaded, or created while a name is still stored.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.util.HexUtils;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PbeCipher;
import com.syvevio.game.mop.util.PreferenceStore;

public class ProfileManager {
	private static final String PREFIX = "profile_";
	private static final String NAME_SUFFIX = "_name";
	private static final String ID_SUFFIX = "_id";
	private static final String EXP_SUFFIX = "_exp";
	private static final String LANDSLOTS_SUFFIX = "_landslots";
	private static final String WEAPON_SUFFIX = "_weapon";
	private static final String ARMOR_SUFFIX = "_armor";
	private static final String ACCESSORY_SUFFIX = "_accessory";
	private static final String SKILL_SUFFIX = "_skill";
	private static final String BARRACK_SUFFIX = "_barrack";
	private static final String CREW_SUFFIX = "_crew";
	private static final String COIN_SUFFIX = "_coin";
	private static final String GEM_SUFFIX = "_gem";
	private static final String QUEST_SUFFIX = "_quest";
	private static final String CAMPAIGN_WIN_SUFFIX = "_campaign_win_count";
	private static final String MISSION_WIN_SUFFIX = "_mission_win_count";
	private static final String LAST_CAMPAIGN_SUFFIX = "_lastcampaign";
	private static final String COWARD_SUFFIX = "_coward";
	private static final String MISSION_ID_SUFFIX = "_mission_id";
	private static final String MISSION_CAMPAIGN_ID_SUFFIX = "_mission_campaign_id";
	private static final String CAMPAIGN_CAPTAIN_KEY = "mission_campaign_captain_id";
	/**
	 * Shared by every instance and created by the first constructor call, so all profiles encode
	 * currency through the same codec.
	 */
	private static ValueCodec codec;
	/**
	 * Index embedded in every key; for profileId 2 the coin key is "profile_2_coin" and the weapon
	 * record for item 5 is "profile_2_weapon5".
	 */
	private int profileId;
	/**
	 * Null before any load, after loadProfile finds no existence flag, and after clearProfileData.
	 */
	private Hero profile;

	public ProfileManager() {
		if (codec == null) {
			codec = new ValueCodec();
		}
	}

	private String idKey() {
		return PREFIX + profileId + ID_SUFFIX;
	}

	private String expKey() {
		return PREFIX + profileId + EXP_SUFFIX;
	}

	private String landSlotsKey() {
		return PREFIX + profileId + LANDSLOTS_SUFFIX;
	}

	private String coinKey() {
		return PREFIX + profileId + COIN_SUFFIX;
	}

	private String gemKey() {
		return PREFIX + profileId + GEM_SUFFIX;
	}

	private void clearProfileData() {
		// The Hero is rebuilt from the stored id before the id key is removed below, because its
		// item lists supply the ids whose per-item keys are deleted.
		profile = Hero.forId(getId());

		clearCampaignWinKeys();
		clearMissionWinKeys();
		PreferenceStore.remove(lastCampaignKey(), false);
		PreferenceStore.remove(nameKey(), false);
		PreferenceStore.remove(idKey(), false);
		PreferenceStore.remove(expKey(), false);
		PreferenceStore.remove(landSlotsKey(), false);
		PreferenceStore.remove(coinKey(), false);
		PreferenceStore.remove(gemKey(), false);

		// Only ids present in the rebuilt Hero's lists are visited, each removing the record under
		// the matching suffix.
		Array<Unit> weapons = profile.getWeapons().getItems();
		for (int i = 0; i < weapons.size; ++i) {
			PreferenceStore.remove(weaponKey(weapons.get(i).getId()), false);
		}

		Array<Unit> passives = profile.getPassives().getItems();
		for (int i = 0; i < passives.size; ++i) {
			PreferenceStore.remove(armorKey(passives.get(i).getId()), false);
		}

		Array<Unit> loadout = profile.getLoadout().getItems();
		for (int i = 0; i < loadout.size; ++i) {
			PreferenceStore.remove(accessoryKey(loadout.get(i).getId()), false);
		}

		Array<Unit> equipment = profile.getEquipment().getItems();
		for (int i = 0; i < equipment.size; ++i) {
			PreferenceStore.remove(skillKey(equipment.get(i).getId()), false);
		}

		Array<UnitType> gridItems = profile.getGrid().getAllItems();
		for (int i = 0; i < gridItems.size; ++i) {
			// Barrack records are keyed by each grid item's getRange, the same id loadProfile uses
			// to look them up.
			PreferenceStore.remove(barrackKey(gridItems.get(i).getRange()), false);
		}

		// One crew key exists per grid cell, numbered 0 to rows*columns-1; reading cells[0]
		// requires the grid to have at least one row.
		UnitType[][] cells = profile.getGrid().getGrid();
		int gridLength = cells.length * cells[0].length;
		for (int i = 0; i < gridLength; ++i) {
			PreferenceStore.remove(crewKey(i), false);
		}

		// Every removal above passes false as its second argument and is followed by this single
		// commit; profile is then dropped so no stale Hero is kept.
		PreferenceStore.commit();
		profile = null;
	}

	private void clearCampaignWinKeys() {
		// Campaign ids 0 to 98 are cleared by range, then the first column of
		// CampaignManager.tierTable covers any campaign ids listed there.
		for (int i = 0; i < 99; ++i) {
			PreferenceStore.remove(campaignWinKey(i), false);
		}

		for (int i = 0; i < CampaignManager.tierTable.length; ++i) {
			int campaignId = CampaignManager.tierTable[i][0];
			PreferenceStore.remove(campaignWinKey(campaignId), false);
		}

	}

	private void clearMissionWinKeys() {
		// Mission win keys are cleared only for ids 0 to 98.
		for (int i = 0; i < 99; ++i) {
			PreferenceStore.remove(missionWinKey(i), false);
		}

	}

	/**
	 * Integer.parseInt throws NumberFormatException on text that is not a decimal integer, and
	 * loadProfile does not catch it.
	 */
	private int parseInt(String value) {
		return Integer.parseInt(value);
	}

	private String campaignWinKey(int campaignId) {
		return PREFIX + profileId + CAMPAIGN_WIN_SUFFIX + campaignId;
	}

	private String missionWinKey(int missionId) {
		return PREFIX + profileId + MISSION_WIN_SUFFIX + missionId;
	}

	private String weaponKey(int itemId) {
		return PREFIX + profileId + WEAPON_SUFFIX + itemId;
	}

	private String armorKey(int itemId) {
		return PREFIX + profileId + ARMOR_SUFFIX + itemId;
	}

	private String accessoryKey(int itemId) {
		return PREFIX + profileId + ACCESSORY_SUFFIX + itemId;
	}

	private String skillKey(int itemId) {
		return PREFIX + profileId + SKILL_SUFFIX + itemId;
	}

	private String barrackKey(int index) {
		return PREFIX + profileId + BARRACK_SUFFIX + index;
	}

	private String crewKey(int crewId) {
		return PREFIX + profileId + CREW_SUFFIX + crewId;
	}

	private String lastCampaignKey() {
		return PREFIX + profileId + LAST_CAMPAIGN_SUFFIX;
	}

	private String nameKey() {
		return PREFIX + profileId + NAME_SUFFIX;
	}

	public Hero createProfile(int index, String name, int category) {
		int level = 200;
		int xp = 100;
		profileId = index;

		// A stored name at this index means old keys remain, so they are wiped before the new
		// profile is written.
		if (getName() != null) {
			Logger.info("remove complete profile ", getName());
			clearProfileData();
		}

		// level and xp feed the writes below: level goes to crew keys 0 to 2 and xp picks the
		// equipment record saved. For category 1, xp keeps its initial 100, so the crew keys hold
		// 101, which loadProfile turns back into grid item 100, and setSkill(100) saves the item
		// given setSlot(100, 0) here.
		switch (category) {
			case 1:
				profile = Hero.BASIC_HERO_ONE.copy();
				profile.getGrid().setCell(100, 0, 0, 1);
				profile.getGrid().setCell(100, 1, 0, 1);
				profile.getGrid().setCell(100, 2, 0, 1);
				profile.getEquipment().setSlot(100, 0);
				profile.getCrewInventory().updateBest(100, 1);
				level = 100;
				break;
			case 2:
				profile = Hero.BASIC_HERO_TWO.copy();
				profile.getGrid().setCell(200, 0, 0, 1);
				profile.getGrid().setCell(200, 1, 0, 1);
				profile.getGrid().setCell(200, 2, 0, 1);
				profile.getEquipment().setSlot(200, 0);
				profile.getCrewInventory().updateBest(200, 1);
				level = 200;
				xp = 200;
				break;
			case 0:
				profile = Hero.BASE_HERO.copy();
				profile.getGrid().setCell(0, 0, 0, 1);
				profile.getGrid().setCell(0, 1, 0, 1);
				profile.getGrid().setCell(0, 2, 0, 1);
				profile.getEquipment().setSlot(0, 0);
				profile.getCrewInventory().updateBest(0, 1);
				level = 0;
				xp = 0;
				break;
			default:
				level = 0;
				xp = 0;
				break;
		}

		profile.setName(name);
		// The bare "profile_" + index key is the existence flag that loadProfile checks and
		// deleteProfile clears.
		PreferenceStore.putBoolean(PREFIX + profileId, true, false);
		PreferenceStore.putInt(getSaveKey(), 0, false);
		saveName();
		saveId();
		saveExp();
		saveLandSlots();
		saveCoin();
		saveGem();
		// setCrewLevel adds one, so a level of 0 is stored as 1 and is not read as an empty cell.
		setCrewLevel(0, level);
		setCrewLevel(1, level);
		setCrewLevel(2, level);
		setSkill(xp);
		String profileKey = PREFIX + profileId;

		// Purchase state under the profile key is cleared for weapons, passives and equipment, the
		// same three lists loadProfile reloads.
		for (Unit unit : profile.getWeapons().getItems()) {
			unit.clearPurchased(profileKey);
		}

		for (Unit unit : profile.getPassives().getItems()) {
			unit.clearPurchased(profileKey);
		}

		for (Unit unit : profile.getEquipment().getItems()) {
			unit.clearPurchased(profileKey);
		}

		// Quest state is reset under the quest key, and a single commit then writes everything
		// above.
		profile.getSkills().reset(getQuestKey());
		PreferenceStore.commit();
		return profile;
	}

	/**
	 * Null means no name is stored at this index, which createProfile and loadProfile treat as
	 * nothing to clear.
	 */
	public String getName() {
		return PreferenceStore.getString(nameKey(), null);
	}

	/**
	 * The argument is an item id, as loadProfile passes it; loadProfile compares the first two
	 * fields of the record with 0.
	 */
	public String getWeapon(int slot) {
		return PreferenceStore.getString(weaponKey(slot), null);
	}

	/**
	 * Offset by one so that 0 can mean an empty cell; an amount of 0 is stored as 1 and read back
	 * as grid item 0.
	 */
	public void setCrewLevel(int index, int amount) {
		PreferenceStore.putInt(crewKey(index), amount + 1, false);
	}

	/**
	 * The three values share one commit; getMissionState reads them back with -1 as the default
	 * for each.
	 */
	public void saveMissionState(int missionId, int campaignId, int vesselId) {
		PreferenceStore.putInt(getMissionIdKey(), missionId, false);
		PreferenceStore.putInt(getMissionCampaignIdKey(), campaignId, false);
		PreferenceStore.putInt(getCaptainKey(), vesselId, false);
		PreferenceStore.commit();
	}

	/**
	 * Campaign wins are keyed by the stage's getKind, while mission wins below use getSlot; both
	 * pass true rather than batching.
	 */
	public void saveCampaignProgress(Encounter stage) {
		PreferenceStore.putInt(campaignWinKey(stage.getKind()), stage.getCount(), true);
	}

	public int getId() {
		return PreferenceStore.getInt(idKey(), 0);
	}

	public String getArmor(int slot) {
		return PreferenceStore.getString(armorKey(slot), null);
	}

	public void saveMissionProgress(Encounter stage) {
		PreferenceStore.putInt(missionWinKey(stage.getSlot()), stage.getCount(), true);
	}

	/**
	 * A missing key falls back to the hex form of 0, so it parses to 0.
	 */
	public int getExp() {
		return HexUtils.parseHex(PreferenceStore.getString(expKey(), HexUtils.toHex(0)));
	}

	public String getAccessory(int slot) {
		return PreferenceStore.getString(accessoryKey(slot), null);
	}

	/**
	 * Defaults to 1 when nothing is stored.
	 */
	public int getLandSlots() {
		return PreferenceStore.getInt(landSlotsKey(), 1);
	}

	public String getSkill(int slot) {
		return PreferenceStore.getString(skillKey(slot), null);
	}

	/**
	 * A missing key yields the hex form of 0, which ValueCodec reads as hex before trying
	 * decryption.
	 */
	public int getCoin() {
		return codec.decode(PreferenceStore.getString(coinKey(), HexUtils.toHex(0)));
	}

	public String getBarrack(int id) {
		return PreferenceStore.getString(barrackKey(id), null);
	}

	public int getGem() {
		return codec.decode(PreferenceStore.getString(gemKey(), HexUtils.toHex(0)));
	}

	/**
	 * Returns the raw stored value, still offset by one; 0 means an empty or unset cell.
	 */
	public int getCrew(int index) {
		return PreferenceStore.getInt(crewKey(index), 0);
	}

	public Hero getProfile() {
		return profile;
	}

	/**
	 * Resets the cached Hero first, so a missing existence flag returns null. Otherwise the Hero
	 * is rebuilt from its stored id, and each list is then replayed from its per-item records.
	 */
	public Hero loadProfile(int id) {
		profile = null;
		profileId = id;
		String profileKey = PREFIX + id;

		if (PreferenceStore.getBoolean(profileKey, false)) {
			int heroId = getId();
			int heroXp = getExp();
			profile = Hero.forId(heroId);
			profile.setXp(heroXp);
			profile.setName(getName());
			profile.setLevelIndex(getLandSlots());
			profile.getCrewSet().setAmounts(getCoin(), getGem());
			ItemManager weaponManager = profile.getWeapons();
			Array<Unit> weaponItems = weaponManager.getItems();

			for (int i = 0; i < weaponItems.size; ++i) {
				int weaponId = ((Unit) weaponItems.get(i)).getId();
				String weaponData = getWeapon(weaponId);

				if (weaponData != null) {
					// A first field above 0 calls refreshItemById, and only then does a second
					// field above 0 select the item; "1,0" refreshes without selecting, while "1"
					// alone throws ArrayIndexOutOfBoundsException.
					String[] parts = weaponData.split(",");

					if (parseInt(parts[0]) > 0) {
						weaponManager.refreshItemById(weaponId);

						if (parseInt(parts[1]) > 0) {
							weaponManager.select(weaponId);
						}
					}
				}
			}

			ItemManager armorManager = profile.getPassives();
			Array<Unit> armorItems = armorManager.getItems();

			for (int i = 0; i < armorItems.size; ++i) {
				int armorId = ((Unit) armorItems.get(i)).getId();
				String armorData = getArmor(armorId);

				if (armorData != null) {
					String[] parts = armorData.split(",");

					if (parseInt(parts[0]) > 0) {
						armorManager.refreshItemById(armorId);

						if (parseInt(parts[1]) > 0) {
							armorManager.select(armorId);
						}
					}
				}
			}

			SlotArray accessoryArray = profile.getLoadout();
			Array<Unit> accessoryItems = accessoryArray.getItems();

			for (int i = 0; i < accessoryItems.size; ++i) {
				int accessoryId = ((Unit) accessoryItems.get(i)).getId();
				String accessoryData = getAccessory(accessoryId);

				if (accessoryData != null) {
					// Loadout and equipment records carry a third field, the slot index written by
					// setAccessory or setSkill; "1,1,2" refreshes the item and calls setSlot with
					// 2.
					String[] parts = accessoryData.split(",");

					if (parseInt(parts[0]) > 0) {
						accessoryArray.refreshItemById(accessoryId);

						if (parseInt(parts[1]) > 0) {
							accessoryArray.setSlot(accessoryId, parseInt(parts[2]));
						}
					}
				}
			}

			SlotArray skillArray = profile.getEquipment();
			Array<Unit> skillItems = skillArray.getItems();

			for (int i = 0; i < skillItems.size; ++i) {
				int skillId = ((Unit) skillItems.get(i)).getId();
				String skillData = getSkill(skillId);

				if (skillData != null) {
					String[] parts = skillData.split(",");

					if (parseInt(parts[0]) > 0) {
						skillArray.refreshItemById(skillId);

						if (parseInt(parts[1]) > 0) {
							skillArray.setSlot(skillId, parseInt(parts[2]));
						}
					}
				}
			}

			ItemCounter counter = profile.getCrewInventory();
			ItemGrid grid = profile.getGrid();
			// Only grid items up to profile.getCurrent() are restored. A record "3,1" adds a
			// counter entry with 3 and 1 and sets that grid item's current value to 1.
			Array<UnitType> gridItems = grid.getItemsUpTo(profile.getCurrent());

			for (int i = 0; i < gridItems.size; ++i) {
				int unitId = ((UnitType) gridItems.get(i)).getRange();
				String barrackData = getBarrack(unitId);

				if (barrackData != null) {
					String[] parts = barrackData.split(",");
					int available = parseInt(parts[0]);
					int current = parseInt(parts[1]);
					counter.addEntry(unitId, available, current);
					grid.getItemById(unitId).setCurrent(current);
				}
			}

			UnitType[][] cells = grid.getGrid();
			int columns = cells[0].length;
			int rows = cells.length;
			int cellCount = rows * columns;

			// Each cell index has its own crew key; a stored 5 places grid item 4 into that cell.
			for (int i = 0; i < cellCount; ++i) {
				int crewValue = getCrew(i);

				// Stored crew values are offset by one so that zero means an empty cell
				if (crewValue > 0) {
					--crewValue;
					grid.placeEntry(grid.getItemById(crewValue), i);
				}
			}

			// Quest state loads with the same profile.getCurrent() limit used for barracks above.
			profile.getSkills().load(getQuestKey(), profile.getCurrent());

			// Purchase state is reloaded for the same three lists that createProfile clears.
			for (Unit unit : profile.getWeapons().getItems()) {
				unit.loadPurchased(profileKey);
			}

			for (Unit unit : profile.getPassives().getItems()) {
				unit.loadPurchased(profileKey);
			}

			for (Unit unit : profile.getEquipment().getItems()) {
				unit.loadPurchased(profileKey);
			}
		} else if (getName() != null) {
			Logger.info("remove complete profile ", getName());
			clearProfileData();
		}

		return profile;
	}

	public int getProfileIndex() {
		return profileId;
	}

	public int getCampaignWinCount(int campaignId) {
		return PreferenceStore.getInt(campaignWinKey(campaignId), 0);
	}

	public int getMissionWinCount(int missionId) {
		return PreferenceStore.getInt(missionWinKey(missionId), 0);
	}

	/**
	 * createProfile writes 0 here, and clearProfileData does not remove this key.
	 */
	public String getSaveKey() {
		return PREFIX + profileId + COWARD_SUFFIX;
	}

	public String getQuestKey() {
		return PREFIX + profileId + QUEST_SUFFIX;
	}

	/**
	 * Values outside 0 to 99 are ignored without error; passing 100 leaves the stored value
	 * unchanged.
	 */
	public void setLastCampaign(int campaignId) {
		if (campaignId >= 0 && campaignId <= 99) {
			PreferenceStore.putInt(lastCampaignKey(), campaignId, true);
		}

	}

	public String getProfileKey() {
		return PREFIX + profileId;
	}

	public void setWeapon(int slot) {
		// The argument is both the key's id and the getItem argument, matching the ids loadProfile
		// reads back.
		PreferenceStore.putString(weaponKey(slot), profile.getWeapons().getItem(slot).toSaveString(), false);
	}

	public String getMissionIdKey() {
		return PREFIX + profileId + MISSION_ID_SUFFIX;
	}

	public void setArmor(int slot) {
		PreferenceStore.putString(armorKey(slot), profile.getPassives().getItem(slot).toSaveString(), false);
	}

	public String getMissionCampaignIdKey() {
		return PREFIX + profileId + MISSION_CAMPAIGN_ID_SUFFIX;
	}

	public void setAccessory(int slot) {
		// findSlotIndex is appended so the record gains the third field that loadProfile passes to
		// setSlot.
		PreferenceStore.putString(accessoryKey(slot), profile.getLoadout().getItem(slot).toSaveString() + "," + profile.getLoadout().findSlotIndex(slot), false);
	}

	public String getCaptainKey() {
		// CAMPAIGN_CAPTAIN_KEY has no leading underscore, so for profileId 2 the key is
		// "profile_2mission_campaign_captain_id".
		return PREFIX + profileId + CAMPAIGN_CAPTAIN_KEY;
	}

	public void setSkill(int slot) {
		PreferenceStore.putString(skillKey(slot), profile.getEquipment().getItem(slot).toSaveString() + "," + profile.getEquipment().findSlotIndex(slot), false);
	}

	/**
	 * The flag is written false with true as the second argument, and the remaining keys stay
	 * until clearProfileData runs for this index.
	 */
	public void deleteProfile() {
		PreferenceStore.putBoolean(PREFIX + profileId, false, true);
		MissionTimer.getInstance().clearStored(profileId);
	}

	public void setBarrack(int id) {
		// Stores the crew inventory's describe(id) text, which loadProfile splits into two
		// integers.
		PreferenceStore.putString(barrackKey(id), profile.getCrewInventory().describe(id), false);
	}

	public int getLastCampaign() {
		// Builds the same key as lastCampaignKey, with 0 as the default.
		return PreferenceStore.getInt(PREFIX + profileId + LAST_CAMPAIGN_SUFFIX, 0);
	}

	public void setCrew(int index) {
		// Stores 0, which loadProfile treats as an empty cell.
		PreferenceStore.putInt(crewKey(index), 0, false);
	}

	public void saveName() {
		PreferenceStore.putString(nameKey(), profile.getName(), false);
	}

	public void saveId() {
		PreferenceStore.putInt(idKey(), profile.getRange(), false);
	}

	public void saveExp() {
		PreferenceStore.putString(expKey(), HexUtils.toHex(profile.getXp()), false);
	}

	public void saveLandSlots() {
		PreferenceStore.putInt(landSlotsKey(), profile.getLevelIndex(), false);
	}

	public void saveCoin() {
		// Gold is saved under the coin key and wood under the gem key, matching
		// setAmounts(getCoin(), getGem()) on load.
		PreferenceStore.putString(coinKey(), codec.encode(profile.getCrewSet().getGold()), false);
	}

	public void saveGem() {
		PreferenceStore.putString(gemKey(), codec.encode(profile.getCrewSet().getWood()), false);
	}

	public void saveQuest() {
		profile.getSkills().save(getQuestKey());
	}

	/**
	 * Needs a loaded profile, because the stage comes from profile.getBuild(). If getStage returns
	 * null, the result is null; otherwise the stage is copied with the Hero for the stored captain
	 * id and given the stored mission id as its slot.
	 */
	public Encounter getMissionState() {
		int slot = PreferenceStore.getInt(getMissionIdKey(), -1);
		int kind = PreferenceStore.getInt(getMissionCampaignIdKey(), -1);
		int captainId = PreferenceStore.getInt(getCaptainKey(), -1);
		Encounter stage = profile.getBuild().getStage(kind);
		Encounter result;

		if (stage != null) {
			result = stage.copyWithVessel(Hero.forId(captainId));
			result.setSlot(slot);
		} else {
			result = null;
		}

		return result;
	}

	// Encrypts stored currency values; plain hex values are still accepted when reading
	private class ValueCodec {
		/**
		 * Built once per codec, and since codec is static, this one cipher serves every
		 * ProfileManager.
		 */
		private PbeCipher cipher = new PbeCipher(new char[] { 'p', 'l', 'a', 'c', 'e', 'h', 'o', 'l', 'd', 'e', 'r' });

		public ValueCodec() {
		}

		/**
		 * Hex is tried first, and decryption only if hex parsing throws; when both fail, both
		 * messages are logged and 0 is returned.
		 */
		public int decode(String value) {
			int result = 0;
			try {
				result = HexUtils.parseHex(value);
			} catch (Exception ex) {
				Logger.info(ex.getMessage());

				try {
					result = Integer.parseInt(cipher.decrypt(value));
				} catch (Exception ex2) {
					Logger.info(ex2.getMessage());
				}
			}
			return result;
		}

		/**
		 * If encryption throws, plain hex is written instead, which decode still reads through its
		 * first branch.
		 */
		public String encode(int value) {
			try {
				return cipher.encrypt(String.valueOf(value));
			} catch (Exception ex) {
				Logger.info(ex.getMessage());
				return HexUtils.toHex(value);
			}
		}
	}
}
