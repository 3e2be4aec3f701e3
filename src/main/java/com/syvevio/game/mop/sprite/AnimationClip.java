/*
 * Parses an animation from JSON into a name and a jagged grid of FrameCell values. Each entry of
 * "frames" is an array of cells, and each cell is an array whose first element is an integer
 * region id followed by up to six optional floats. Missing trailing values fall back to zero
 * offsets and angle, and to a scale and alpha of one.
 */
package com.syvevio.game.mop.sprite;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimationClip {
	public String name;
	public FrameCell[][] frames;
	
	public AnimationClip(JSONObject animation) {
		try {
			this.name = animation.getString("name");
			JSONArray frameArray = animation.getJSONArray("frames");
			frames = new FrameCell[frameArray.length()][];
			for (int i = 0; i < frames.length; i++) {
				JSONArray xx = frameArray.getJSONArray(i);
				frames[i] = new FrameCell[xx.length()];
				for (int j = 0; j < xx.length(); j++) {
					float offY = 0.0f;
					float offX = 0.0f;
					float angle = 0.0f;
					float scaleX = 1.0f;
					float scaleY = 1.0f;
					float alpha = 1.0f;
                    JSONArray sub = xx.getJSONArray(j);
                    // count is the number of optional values after the id; for example [4, 10, -5]
                    // gives count 2, so offX=10 and offY=-5 while angle, the scales and alpha keep
                    // their defaults.
                    int count = sub.length() - 1;
                    // regionId, offsetX, offsetY, angle, scaleX, scaleY, alpha

                    int texId = sub.getInt(0);
                    if (1 <= count) {
                        offX = (float)sub.getDouble(1);
                    }
                    if (2 <= count) {
                        offY = (float)sub.getDouble(2);
                    }
                    if (3 <= count) {
                        angle = (float)sub.getDouble(3);
                    }
                    if (4 <= count) {
                        scaleX = (float)sub.getDouble(4);
                    }
                    if (5 <= count) {
                        scaleY = (float)sub.getDouble(5);
                    }
                    if (6 <= count) {
                        alpha = (float)sub.getDouble(6);
                    }

					frames[i][j] = new FrameCell(texId, offX, offY, angle, scaleX, scaleY, alpha);
				}
			}
		} catch (Exception e) {
			// Bad JSON is logged and rejected, so no partly built animation is returned.
			e.printStackTrace();
			throw new IllegalArgumentException("Invalid animation JSON", e);
		}
	}
}
