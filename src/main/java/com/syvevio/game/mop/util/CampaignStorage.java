/*
 * Reads and writes campaign stage files, each a JSON document with a "Campaign" block of stage
 * settings and a "Character" block describing one hero. loadCampaign builds the file name from the
 * stage number, reads it from an editor folder or the bundled assets, and passes the parsed object
 * to parseCampaign, which fills an Encounter and hands the hero to parseCharacter. saveCampaign
 * goes the other way, filling string templates, with characterToJson writing hero numbers as
 * quoted hex strings that getIntAt reads back. Loading needs no instance, but saveCampaign,
 * getCampaignDir and readDecrypted use the singleton, so createInstance must run before them.
 */
package com.syvevio.game.mop.util;

import android.os.Environment;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ItemGrid;
import com.syvevio.game.mop.content.ItemManager;
import com.syvevio.game.mop.content.Resources;
import com.syvevio.game.mop.content.SlotArray;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.UnitType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignStorage {
	/**
	 * Singleton set by createInstance; it stays null until then, and every method that reads dir
	 * or codec through it requires that call first.
	 */
	private static CampaignStorage instance = null;
	private static final String CAMPAIGN_DIR = "/bstfolder/Documents/MOPdata/Campaigns";
	/**
	 * Prefix of every campaign file name; the leading slash is kept both in the asset path
	 * "Campaigns/Campaign_NN.txt" and in the child name given to new File(dir, ...).
	 */
	private static final String CAMPAIGN_PREFIX = "/Campaign_";
	private File dir;
	/**
	 * Decrypts asset text for readDecrypted; created once together with the instance.
	 */
	private PbeCipher codec;
	
	private CampaignStorage(){
		// Built from the external storage root plus CAMPAIGN_DIR; mkdirs also creates missing
		// parent folders, and its result is not checked.
		dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CAMPAIGN_DIR);
		if (!dir.exists())
			dir.mkdirs();
		codec = new PbeCipher();
	}
	
	/**
	 * Returns the element at index parsed by HexUtils.parseHex, or 0 when index lies outside the
	 * array, so a short entry reads as zeros instead of throwing; a malformed value still throws
	 * to the caller.
	 */
	private static int getIntAt(JSONArray array, int index) throws Exception {
		return (array.length() > index && index >= 0) ? HexUtils.parseHex(array.getString(index)) : 0;
	}
	
	public static Encounter loadCampaign(int id) {
		// Reads from the bundled assets only, since no editor folder is given.
		return loadCampaign(id, null);
	}

	/** dir: the editor's campaign folder, read instead of the assets when it holds the file. */
	public static Encounter loadCampaign(int id, File dir) {
		int num = id;
		Encounter loaded = null;
		String contents = "";
		String temp;
		// Stage numbers below 10 get a leading zero: id 3 gives "/Campaign_03.txt", while id 12
		// gives "/Campaign_12.txt".
		String stagePrefix = (num>=10) ? "" : "0";
		StringBuilder sb = new StringBuilder();
		String name = CAMPAIGN_PREFIX+stagePrefix+num+".txt";
		// The editor folder is used only when the file exists there; otherwise the asset
		// "Campaigns/Campaign_NN.txt" is read. Both readers return an empty string on failure
		// rather than throwing.
		sb.append(dir != null && new File(dir, name).exists() ? readFile(dir, name) : readAsset("Campaigns" + name));
		contents = sb.toString();
		// Empty text means the file was missing or unreadable, and null is returned without
		// parsing.
		if (contents.length()!=0)
			try {
				loaded = new Encounter();
				temp = sb.toString();
				// Malformed JSON throws here and the method returns null; exceptions inside
				// parseCampaign are caught there, so they leave a partly filled Encounter instead.
				JSONObject jo = new JSONObject(temp);
				parseCampaign(loaded, jo);
			} catch (Exception e) {
				e.printStackTrace();
				loaded = null;
			} 
		return loaded;
	}

	/**
	 * Builds a Hero from a "Character" object, and isFromAppData selects between two shapes. With
	 * true, it also restores xp, level index, wallet and barracks and keeps the hero's own grid;
	 * with false, it sets the level directly and gives the hero a fresh ItemGrid. Any exception
	 * discards the whole hero and returns null.
	 */
	private static Hero parseCharacter(JSONObject jo, boolean isFromAppData) {
		Hero h = null;
		int tid = 0;
		int xp = 0;
		int lv = 1;
		try {
			// MyInfo is read as name, type id, level, xp and level index, the same positions
			// characterToJson fills with the name, getRange, getCurrent, getXp and getLevelIndex;
			// index 0 is not read here.
			JSONArray myInfo = jo.getJSONArray("MyInfo");
			tid = getIntAt(myInfo, 1);
			lv = getIntAt(myInfo, 2);
			xp = getIntAt(myInfo, 3);
			h=Hero.forId(tid);
			if (isFromAppData)
				h.setXp(xp);
			else {
				// For campaign data, type ids 0, 1 and 2 are replaced by heroes 9, 109 and 209;
				// any other id keeps the hero already created from it.
				if(tid == 0)
					h = Hero.forId(9);
				else if(tid == 1)
					h = Hero.forId(109);
				else if(tid == 2)
					h = Hero.forId(209);
				h.setLevel(lv);
			}
			if (isFromAppData){
				int li = getIntAt(myInfo, 4);
				h.setLevelIndex(li);
				// MyWallet is [gold, wood]; a missing element becomes 0 through getIntAt, but a
				// missing MyWallet key throws and the hero becomes null.
				JSONArray wallet = jo.getJSONArray("MyWallet");
				int gold = getIntAt(wallet, 0);
				int wood = getIntAt(wallet, 1);
				h.getCrewSet().setAmounts(gold, wood);
			}
			// Each equipment entry is an array [itemId, equippedFlag]; negative ids are skipped,
			// and only a flag of exactly 1 equips the item.
			JSONArray weaponData = jo.getJSONArray("MyWeapon");
			
			int itemId;
			int isEquipped;
			for (int i=0;i<weaponData.length();i++) {
				JSONArray equipData = weaponData.getJSONArray(i);
				itemId = getIntAt(equipData, 0);
				isEquipped = getIntAt(equipData, 1);
				if (itemId>=0) {
					h.getWeapons().refreshItemById(itemId);
					if (isEquipped==1)
						h.getWeapons().select(itemId);
				}
			}

			JSONArray armorData = jo.getJSONArray("MyArmor");
			for (int i=0;i<armorData.length();i++) {
				JSONArray equipData = armorData.getJSONArray(i);
				itemId = getIntAt(equipData, 0);
				isEquipped = getIntAt(equipData, 1);
				if (itemId>=0) {
					h.getPassives().refreshItemById(itemId);
					if (isEquipped==1)
						h.getPassives().select(itemId);
				}
			}
			JSONArray accData = jo.getJSONArray("MyAccessory");
			for (int i=0;i<accData.length();i++) {
				JSONArray equipData = accData.getJSONArray(i);
				itemId = getIntAt(equipData, 0);
				isEquipped = getIntAt(equipData, 1);
				if (itemId>=0) {
					h.getLoadout().refreshItemById(itemId);
					if (isEquipped==1)
						h.getLoadout().setSlot(itemId, i);
				}
			}
			JSONArray skillData = jo.getJSONArray("MySkill");
			for (int i=0;i<skillData.length();i++) {
				JSONArray equipData = skillData.getJSONArray(i);
				itemId = getIntAt(equipData, 0);
				isEquipped = getIntAt(equipData, 1);
				if (itemId>=0) {
					// Skills are restored only when the hero's equipment already knows the id;
					// unknown ids are skipped without error.
					if (h.getEquipment().getItem(itemId)!=null) {
						h.getEquipment().refreshItemById(itemId);
						if (isEquipped==1) 
							h.getEquipment().setSlot(itemId, i);
					}
				}
			}
			if (!isFromAppData)
				h.setGrid(new ItemGrid(h.getRange(), h.getLevel(), 3, 10));
			JSONArray crewData = jo.getJSONArray("MyCrew");
			ItemGrid grid = h.getGrid();
			int rng=0;
			int cur=0;
			int pos=0;
			for (int i=0;i<crewData.length();i++) {
				JSONArray crewSet = crewData.getJSONArray(i);
				rng = getIntAt(crewSet, 0);
				cur = getIntAt(crewSet, 1);
				pos = getIntAt(crewSet, 2);
				// Entries are stored as [range, current, position], but placeItemAt takes range,
				// position, current, hence the reordered arguments.
				grid.placeItemAt(rng, pos, cur);
			}
			
			if(isFromAppData){
				JSONArray barrackData = jo.getJSONArray("MyBarrack");
				int barracks=0;
				int weapon=0;
				int level=1;
				for (int i=0;i<barrackData.length();i++) {
					JSONArray barrack = barrackData.getJSONArray(i);
					barracks = getIntAt(barrack, 0);
					weapon = getIntAt(barrack, 1);
					// The inner catch sets level to 1 only when parsing the third element throws;
					// an entry with just two elements gets 0 from getIntAt, not 1.
					try{
						level = getIntAt(barrack, 2);
					}
					catch (Exception e){
						e.printStackTrace();
						level = 1;
					}
					h.getCrewInventory().addEntry(barracks, weapon, level);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			h = null;
		}
		return h;
	}
	/**
	 * Renders a hero as a "Character": {...} member without surrounding braces, ready to be
	 * spliced into saveCampaign's template. Each placeholder, such as pInfo or pCrew, is replaced
	 * in turn with comma-separated text built in one StringBuilder that is cleared between
	 * sections. Integers go through appendInt as quoted hex strings, which is the form getIntAt
	 * parses on load.
	 */
	private static String characterToJson(Hero v) {
		String charTemplate = "";
		String toSave;
		
		
		if (v.getName()!=null)
			charTemplate = ("\"Character\": {"
				+ "\"MyInfo\":[ pInfo ],"
				+ "\"MyWallet\":[ pWallet ],"
				+ "\"MyWeapon\":[ pWeapon ],"
				+ "\"MyArmor\":[ pArmor],"
				+ "\"MyAccessory\": [ pAccessory ],"
				+ "\"MySkill\": [ pSkill ],"
				+ "\"MyBarrack\":[pBarrack]," + "\"MyCrew\": [ pCrew ]"
				+ "}")
				.replace("pName", v.getName());
		else 
			charTemplate = "\"Character\": {"
					+ "\"MyInfo\":[ pInfo ],"
					+ "\"MyWallet\":[ pWallet ],"
					+ "\"MyWeapon\":[ pWeapon ],"
					+ "\"MyArmor\":[ pArmor],"
					+ "\"MyAccessory\": [ pAccessory ],"
					+ "\"MySkill\": [ pSkill ],"
					+ "\"MyBarrack\":[pBarrack]," + "\"MyCrew\": [ pCrew ]"
					+ "}";
		StringBuilder sb = new StringBuilder();
		
		// The name fills position 0 of MyInfo, which parseCharacter skips.
		appendQuoted(sb, v.getName());
		sb.append(",");
		appendInt(sb, v.getRange());
		sb.append(",");
		appendInt(sb, v.getCurrent());
		sb.append(",");
		appendInt(sb, v.getXp());
		sb.append(",");
		appendInt(sb, v.getLevelIndex());
		
		toSave = charTemplate.replace("pInfo", sb.toString());
		
		sb.setLength(0);
		
		Resources r = v.getCrewSet();
		appendInt(sb, r.getGold());
		sb.append(",");
		appendInt(sb,r.getWood());
		
		toSave = toSave.replace("pWallet", sb.toString());
		sb.setLength(0);
		
		ItemManager iMan = v.getWeapons();
		Array<Integer> items = iMan.getActiveItemIds();
		// Weapons and armor write every active item, in the order getActiveItemIds returns them.
		for (int i=0;i<items.size;i++) {
			sb.append(iMan.getItem(items.get(i)).toJson());
			if (i<items.size-1)
				sb.append(",");
		}
		toSave = toSave.replace("pWeapon", sb.toString());
		sb.setLength(0);
		iMan = v.getPassives();
		items = iMan.getActiveItemIds();
		for (int i=0;i<items.size;i++) {
			sb.append(iMan.getItem(items.get(i)).toJson());
			if (i<items.size-1)
				sb.append(",");
		}
		toSave = toSave.replace("pArmor", sb.toString());
		sb.setLength(0);
		iMan = v.getLoadout();
		items = iMan.getActiveItemIds();
		// Loadout and equipment must be SlotArray instances for these casts. Slotted units are
		// written first, in getAllSlots order, followed by active items that are not in any slot;
		// parseCharacter assigns slots by array position.
		Array<Unit> equipped = ((SlotArray) iMan).getAllSlots();
		for (int i=0;i<equipped.size;i++) {
			sb.append(equipped.get(i).toJson());
			if (i<equipped.size-1)
				sb.append(",");
		}
		if (items.size>equipped.size) {
			if(equipped.size>0)
				sb.append(",");
			for (int i=0;i<items.size;i++) {
				boolean skip = false;
				int itemId = items.get(i);
				for (int j=0;j<equipped.size;j++) {
					if (itemId==equipped.get(j).getId())
						skip = true;
				}
				if (!skip) {
					sb.append(iMan.getItem(itemId).toJson());
					if (i<items.size-1)
						sb.append(",");
				}
			}
		}
		// Whether a comma follows an item depends on its index among all active ids, so a stray
		// comma remains when the last id is slotted. With ids [4, 7] and 7 slotted, the output is
		// 7's JSON, a comma, then 4's JSON and another comma because index 0 is not last, and this
		// line removes that final comma.
		if (sb.toString().endsWith(","))
			sb.deleteCharAt(sb.length()-1);
		toSave = toSave.replace("pAccessory", sb.toString());
		sb.setLength(0);
		iMan = v.getEquipment();
		items = iMan.getActiveItemIds();
		equipped = ((SlotArray) iMan).getAllSlots();
		for (int i=0;i<equipped.size;i++) {
			sb.append(equipped.get(i).toJson());
			if (i<equipped.size-1)
				sb.append(",");
		}
		if (items.size>equipped.size) {
			if(equipped.size>0)
				sb.append(",");
			for (int i=0;i<items.size;i++) {
				boolean skip = false;
				int itemId = items.get(i);
				for (int j=0;j<equipped.size;j++) {
					if (itemId==equipped.get(j).getId())
						skip = true;
				}
				if (!skip) {
					sb.append(iMan.getItem(itemId).toJson());
					if (i<items.size-1)
						sb.append(",");
				}
			}
		}
		if (sb.toString().endsWith(","))
			sb.deleteCharAt(sb.length()-1);
		toSave = toSave.replace("pSkill", sb.toString());
		ItemGrid ig = v.getGrid();
		UnitType[][] grid = ig.getGrid();
		sb.setLength(0);
		UnitType uType;
		int index = 0;
		// Walks column by column, with the outer i over grid[0].length and the inner j over the
		// rows. index counts every cell, empty ones included, so index = i * grid.length + j; with
		// 3 rows, cell grid[1][2] gets 2*3+1 = 7. A grid with no rows throws here.
		for (int i=0;i<grid[0].length;i++) {
			for (int j=0;j<grid.length;j++) {
				uType = grid[j][i];
				if (uType!=null) {
					sb.append("[");
					appendInt(sb, uType.getRange());
					sb.append(",");
					appendInt(sb, uType.getCurrent());
					sb.append(",");
					appendInt(sb, index);
					sb.append("],");
				}
				index++;
			}
		}
		if (sb.toString().endsWith(","))
			sb.deleteCharAt(sb.length()-1);
		
		toSave = toSave.replace("pCrew", sb.toString());
		
		// The barrack list comes already formatted from the crew inventory's serialize and is
		// inserted as it is.
		toSave = toSave.replace("pBarrack", v.getCrewInventory().serialize());
		
		return toSave;
	}
	/**
	 * Reads root/fname line by line and ends each line, including the last, with '\n'. A missing
	 * or unreadable file prints the stack trace and returns whatever was read so far, an empty
	 * string if nothing.
	 */
	private static String readFile(File root, String fname) {
		File target;
		StringBuilder sb = new StringBuilder();
		BufferedReader br = null;
		target = new File(root,fname);
		String contents="";
		try {
			br = new BufferedReader(new FileReader(target));
			String temp;
		    while ((temp = br.readLine()) != null) {
		        sb.append(temp);
		        sb.append('\n');
		    }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null)
				try { br.close(); } catch (IOException ignored) { }
		}
		contents = sb.toString();
		return contents;
	}
	
	/**
	 * Uses the same line reading as readFile but reads the game's bundled assets through RGame's
	 * AssetManager; any exception, not only IOException, yields the text read so far.
	 */
	public static String readAsset(String path) {
		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		try {
			is = RGame.getInstance().getAssets().open(path);
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String temp;
		    while ((temp = br.readLine()) != null) {
		        sb.append(temp);
		        sb.append('\n');
		    }
		    br.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try { is.close(); } catch (IOException ignored) { }
		}
		return sb.toString();
	}
	
	public static void createInstance() {
		// Must run before saveCampaign, getCampaignDir or readDecrypted; calling it again replaces
		// the instance and repeats the directory setup.
		instance = new CampaignStorage();
	}
	
	/**
	 * Writes the encounter to dir/Campaign_NN.txt, the same name loadCampaign looks for, replacing
	 * any existing file. Campaign values are written as plain decimal numbers, unlike the hex
	 * strings in the Character block.
	 */
	public static void saveCampaign(int index, Encounter encounter) {
		String mainTemplate = ("{\"Campaign\":{"
				+ "\"mLevel\": pLevel,"
				+ "\"mItemID\": pItemID,"
				+ "\"mBg\": pBg,"
				+ "\"mWeather\": pWeather"
				+ "}, "
				+ "pEnemy"
				+ "}")
		.replace("pLevel", encounter.getStage()+"");

		// If reading either value throws, both fall back to 0 and -1, the same defaults
		// parseCampaign applies when those keys are missing.
		try{
			mainTemplate = mainTemplate.replace("pBg", encounter.getBonusValue()+"");
			mainTemplate = mainTemplate.replace("pWeather", encounter.getDelay()+"");
		}
		catch(Exception e){
			mainTemplate = mainTemplate.replace("pBg", "0")
					.replace("pWeather", "-1");
		}
		
		mainTemplate = mainTemplate.replace("pItemID", encounter.getExtra()+"")
			.replace("pEnemy", characterToJson(encounter.getVessel()));
		
		String stagePrefix = (index>=10) ? "" : "0";
		
		writeFile(instance.dir, CAMPAIGN_PREFIX+stagePrefix+index, mainTemplate);
	}
	
	private static void parseCampaign(Encounter loaded, JSONObject jo) {
		try {
			JSONObject campaign = jo.getJSONObject("Campaign");
			// mLevel and mItemID are required: if either is missing, nothing further is parsed,
			// including the hero, and the exception is only printed.
			loaded.setStage(campaign.getInt("mLevel"));
			loaded.setExtra(campaign.getInt("mItemID"));
			// mBg and mWeather are handled as a pair: if mBg is present but mWeather is absent,
			// the bonus just set is reset to 0 along with a delay of -1.
			try{
				loaded.setBonus(campaign.getInt("mBg"));
				loaded.setDelay(campaign.getInt("mWeather"));
			}
			catch(Exception e){
				loaded.setBonus(0);
				loaded.setDelay(-1);
			}
			
			JSONObject character = jo.getJSONObject("Character");
			// false selects the campaign shape in parseCharacter; a failed hero parse stores a
			// null vessel.
			loaded.setVessel(parseCharacter(character, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeFile(File dir, String fname, String contents) {
		FileOutputStream fos = null;
		try {
			File out = new File(dir, fname + ".txt");
			// createNewFile only makes sure the file exists; the FileOutputStream then truncates
			// any old contents, and the text is written in the platform default charset.
			out.createNewFile();
			fos = new FileOutputStream(out);
			OutputStreamWriter fw = new OutputStreamWriter(fos);
			fw.append(contents);
			// Closing the writer flushes it and closes fos; the finally block covers an exception
			// thrown before this line.
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null)
				try { fos.close(); } catch (IOException ignored) { }
		}
	}
	
	private static void appendInt(StringBuilder sb, int data) {
		// Integers are stored as quoted hex text so getIntAt can read them back with
		// HexUtils.parseHex.
		String hexVal = HexUtils.toHex(data);
		appendQuoted(sb, hexVal);
	}
	
	private static void appendQuoted(StringBuilder sb, String data) {
		sb.append("\"");
		sb.append(data);
		sb.append("\"");
	}

	public static File getCampaignDir() {
		// Requires createInstance; this is the folder saveCampaign writes to.
		return instance.dir;
	}

	/**
	 * Reads an asset and decrypts it with the instance's PbeCipher, returning null if decryption
	 * throws. A missing asset does not throw here, because readAsset returns an empty string,
	 * which is then passed to decrypt.
	 */
	public static String readDecrypted(String string) {
		String s=null;
		try {
			String raw = readAsset(string);
			s = instance.codec.decrypt(raw);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
