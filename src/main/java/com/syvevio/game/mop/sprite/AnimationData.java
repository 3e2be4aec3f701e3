package com.syvevio.game.mop.sprite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Animation config (gfx/*.json), read through ConfigManager. Top-level keys:
 * "regionNames" (array of pack base names, "#k" allowed), "animations" (array, see AnimationClip),
 * "bodyWidth", "bodyHeight", "baseFrameRate", "sourceWidth" (numbers).
 */
public class AnimationData {
	public String[] regionNames;
	public AnimationClip[] animations;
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
		animations = new AnimationClip[anims.length()];
		for (int i = 0; i < animations.length; i++) {
			animations[i] = new AnimationClip(anims.getJSONObject(i));
		}
		bodyWidth = (float) json.getDouble("bodyWidth");
		bodyHeight = (float) json.getDouble("bodyHeight");
		baseFrameRate = (float) json.getDouble("baseFrameRate");
		sourceWidth = (float) json.getDouble("sourceWidth");
	}
}
