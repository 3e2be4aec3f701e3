/*
 * Parses one face entry: the string array under "b" into names, "w" and "h" into the size, and "f"
 * into a jagged array of per-frame numbers.
 */
package com.syvevio.game.mop.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceData {

	public String[] names;
	public float width, height;
	public float[][] frames;
	
	public void loadFromJson(JSONObject json) {
		try {
			JSONArray jNames = json.getJSONArray("b");
			names = new String[jNames.length()];
			for (int i = 0; i < names.length; i++) {
				names[i] = jNames.getString(i);
			}
			
			width = json.getInt("w");
			height = json.getInt("h");
			
			JSONArray jFrames = json.getJSONArray("f");
			frames = new float[jFrames.length()][];
			
			for (int i = 0; i < frames.length; i++) {
				JSONArray frame = jFrames.getJSONArray(i);
				frames[i] = new float[frame.length()];
				for (int t = 0; t < frames[i].length; t++) {
					// Each value is read with getInt, so a fractional JSON number is truncated
					// before it is stored as a float.
					frames[i][t] = frame.getInt(t);
				}
			}			
			
		} catch (JSONException e) {
			// Any JSON error sets the size to -1 and drops frames. names may still hold what was
			// filled before the failure.
			width = height = -1;
			frames = null;
		}
	}
}
