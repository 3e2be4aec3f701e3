/*
 * Reads one map tile from JSON: its index, position, point list and links to other tiles. Point
 * vectors come from one static pool shared by all tiles.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.util.MapPoint;

import org.json.JSONArray;
import org.json.JSONObject;

public class TileData 
{
	private static Pool<MapPoint> vectorPool;
	
	public int index;
	public float x;
	public float y;
	public int pointCount;
	
	public Array<Integer> links = new Array<Integer>();
	public Array<MapPoint> points = new Array<MapPoint>();
	
	public TileData()
	{
		if (vectorPool == null)
		{
			// The first TileData built creates the shared pool and becomes its owner.
			vectorPool = new VectorPool(this);
		}
	}
	
	public TileData loadFromJson(JSONObject json)
	{
		try 
		{
		    // Indexes in the JSON start at 1 and are stored here starting at 0. The same shift is
		    // applied to links.
		    index = json.getInt("i") - 1;
		    
		    JSONArray p = json.getJSONArray("p");
		    x = p.getInt(0);
		    y = p.getInt(1);
		    
		    points.clear();
		    JSONArray pa = json.getJSONArray("pa");
		    pointCount = pa.length();
		    for (int i = 0; i < pointCount; i++)
		    {
		    	JSONArray pap = pa.getJSONArray(i);
		    	// Point x and y are offsets from the tile position, while z is absolute. For
		    	// example, p [100,50] with entry [10,-5,2] gives (110,45,2).
		    	float vx = pap.getInt(0) + x;
		    	float vy = pap.getInt(1) + y;
		    	float vz = pap.getInt(2);
		    	
		    	if (i < points.size)
		    	{
		    		points.get(i).set(vx, vy, vz);
		    	}
		    	else
		    	{
		    		points.add(vectorPool.obtain().set(vx, vy, vz));
		    	}
		    }
		    
		    JSONArray s = json.getJSONArray("s");
		    links.clear();
		    for (int i = 0; i < s.length(); i++)
		    {
		    	links.add(s.getInt(i) - 1);
		    }
		} 
		catch (Exception e) 
		{
			// When parsing fails, the stack trace is printed and fields read before the error keep
			// their new values.
			e.printStackTrace();
		}
		
		return this;
	}
}
