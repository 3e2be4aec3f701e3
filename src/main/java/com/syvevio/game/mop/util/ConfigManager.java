/*
 * Caches AnimationData parsed from decrypted JSON files, keyed by path. init must run first
 * because getConfig reads the static instance; the activity argument is not stored.
 */
package com.syvevio.game.mop.util;

import java.util.Hashtable;

import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONObject;

import com.syvevio.game.mop.sprite.AnimationData;

public class ConfigManager {

	private static ConfigManager instance;

	private Hashtable<String, AnimationData> configCache;
	
	private ConfigManager(BaseGameActivity game) {
		configCache = new Hashtable<String, AnimationData>();
	}

	public static AnimationData getConfig(String path) {
		AnimationData config = null;
		try {
			// A cache hit skips decryption. A failed read or parse is printed and returns null
			// without caching anything, so the next call for that path tries again.
			if(instance.configCache.containsKey(path)) {
				config = instance.configCache.get(path);
			} else {
				String json = CampaignStorage.readDecrypted(path);
				JSONObject raw = new JSONObject(json);
				config = new AnimationData(raw);
				instance.configCache.put(path, config);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return config;
	}

	public static ConfigManager init(BaseGameActivity activity) {
		instance = new ConfigManager(activity);
		return instance;
	}

}
