// Stand-in for AndEngine GLES2's ShapeCollisionChecker: plain, non-rendering; written from the game's calls.
package org.andengine.util.algorithm.collision;

public class ShapeCollisionChecker {
	public static boolean checkCollision(final float[] pVerticesA, final int pCountA, final float[] pVerticesB, final int pCountB) {
		for (int i = 0; i < pCountA; i++) {
			final int i2 = (i + 1) % pCountA;
			for (int j = 0; j < pCountB; j++) {
				final int j2 = (j + 1) % pCountB;
				if (segmentsIntersect(pVerticesA[2 * i], pVerticesA[2 * i + 1], pVerticesA[2 * i2], pVerticesA[2 * i2 + 1],
						pVerticesB[2 * j], pVerticesB[2 * j + 1], pVerticesB[2 * j2], pVerticesB[2 * j2 + 1])) {
					return true;
				}
			}
		}
		return (pCountA > 0 && contains(pVerticesB, pCountB, pVerticesA[0], pVerticesA[1]))
				|| (pCountB > 0 && contains(pVerticesA, pCountA, pVerticesB[0], pVerticesB[1]));
	}

	private static float cross(final float pAX, final float pAY, final float pBX, final float pBY, final float pCX, final float pCY) {
		return (pBX - pAX) * (pCY - pAY) - (pBY - pAY) * (pCX - pAX);
	}

	private static boolean segmentsIntersect(final float pX1, final float pY1, final float pX2, final float pY2, final float pX3, final float pY3, final float pX4, final float pY4) {
		final float d1 = cross(pX3, pY3, pX4, pY4, pX1, pY1), d2 = cross(pX3, pY3, pX4, pY4, pX2, pY2);
		final float d3 = cross(pX1, pY1, pX2, pY2, pX3, pY3), d4 = cross(pX1, pY1, pX2, pY2, pX4, pY4);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && onSegment(pX3, pY3, pX4, pY4, pX1, pY1)) || (d2 == 0 && onSegment(pX3, pY3, pX4, pY4, pX2, pY2))
				|| (d3 == 0 && onSegment(pX1, pY1, pX2, pY2, pX3, pY3)) || (d4 == 0 && onSegment(pX1, pY1, pX2, pY2, pX4, pY4));
	}

	private static boolean onSegment(final float pX1, final float pY1, final float pX2, final float pY2, final float pX, final float pY) {
		return Math.min(pX1, pX2) <= pX && pX <= Math.max(pX1, pX2) && Math.min(pY1, pY2) <= pY && pY <= Math.max(pY1, pY2);
	}

	private static boolean contains(final float[] pVertices, final int pCount, final float pX, final float pY) {
		boolean inside = false;
		for (int i = 0, j = pCount - 1; i < pCount; j = i++) {
			final float xi = pVertices[2 * i], yi = pVertices[2 * i + 1], xj = pVertices[2 * j], yj = pVertices[2 * j + 1];
			if ((yi > pY) != (yj > pY) && pX < (xj - xi) * (pY - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}
}
