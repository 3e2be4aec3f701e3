/*
 * Orders points by descending y, for MissionTimer.restore()'s queue positions.
 */
package com.syvevio.game.mop.notification;

import android.graphics.Point;

import java.util.Comparator;

class PointYComparator implements Comparator<Point> {
	
	@Override
	public int compare(Point left, Point right) {
		return right.y - left.y;
	}	
}
