/*
 * At init, loads every face from the decrypted gfx/faces.json into a map keyed by the top-level
 * JSON names, then serves lookups by name. An entry whose parse fails is still stored, with its
 * size set to -1.
 */
package com.syvevio.game.mop.util;

import java.util.Hashtable;

import org.andengine.ui.activity.BaseGameActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class FaceRegistry {

	private static FaceRegistry instance;
	private Hashtable<String, FaceData> faceMap;
	
	private FaceRegistry(BaseGameActivity game) {
		faceMap = new Hashtable<String, FaceData>();
	}
	
	public static FaceData getFace(String name) {
		// Returns null for an unknown name; init must have run first.
		return instance.faceMap.get(name);
	}
	
	public static FaceRegistry init(BaseGameActivity activity) {
		instance = new FaceRegistry(activity);
		
		try {
			String json = CampaignStorage.readDecrypted("gfx/faces.json");
			JSONObject faces = new JSONObject(json);
			JSONArray keys = faces.names();

			for (int i = 0; i < keys.length(); i++) {
				String key = keys.getString(i);
				JSONObject face = faces.getJSONObject(key);
				FaceData data = new FaceData();
				data.loadFromJson(face);
				instance.faceMap.put(key, data);
			}
		} catch (Exception e) {
			// A read or parse failure ends the loop and keeps the entries added so far.
			e.printStackTrace();
		}
		
		return instance;
	}
}
