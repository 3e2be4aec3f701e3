/*
 * A libGDX pool whose obtain() makes MapPoint(0,0,0) when no free point is available.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.util.MapPoint;

class VectorPool extends Pool
{
	final TileData owner;
	
	VectorPool(TileData path) {
		owner = path;
	}
	
	protected MapPoint createVector() {
		return new MapPoint(0f, 0f, 0f);
	}
	
	@Override
	protected Object newObject() {
		return this.createVector();
	}
}
