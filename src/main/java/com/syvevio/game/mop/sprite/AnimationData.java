package com.syvevio.game.mop.sprite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Animation config (gfx/*.json), read through ConfigManager. Top-level keys:
 * "regionNames" (array of pack base names, "#k" allowed), "animations" (array, see AnimationData2),
 * "bodyWidth", "bodyHeight", "baseFrameRate", "sourceWidth" (numbers).
 */
public class AnimationData {
	public String[] regionNames;
	public AnimationData2[] animations;
	public float bodyWidth;
	public float bodyHeight;
	public float baseFrameRate;
	public float sourceWidth;

	public AnimationData(JSONObject json) throws JSONException {
		JSONArray names = json.getJSONArray("regionNames");
		regionNames = new String[names.length()];
		for (int i = 0; i < regionNames.length; i++) {
			regionNames[i] = names.getString(i);
		}
		JSONArray anims = json.getJSONArray("animations");
		animations = new AnimationData2[anims.length()];
		for (int i = 0; i < animations.length; i++) {
			animations[i] = new AnimationData2(anims.getJSONObject(i));
		}
		bodyWidth = (float) json.getDouble("bodyWidth");
		bodyHeight = (float) json.getDouble("bodyHeight");
		baseFrameRate = (float) json.getDouble("baseFrameRate");
		sourceWidth = (float) json.getDouble("sourceWidth");
	}
}
