/*
 * Checks RectanglePacker on a 100 by 100 page. Rectangles that do not fit are left out of the
 * placed list, and an exact tiling places every rectangle. Every placement must lie inside the
 * page and overlap no other.
 */
package com.syvevio.game.mop.skill.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class RectanglePackerTest {

	/**
	 * Reads sizes as width, height pairs and keys each rect by its pair index, so rects(50, 50,
	 * 60, 60) gives keys 0 and 1. An odd count throws on the missing last height.
	 */
	private static Array<PackRect> rects(int... sizes) {
		Array<PackRect> result = new Array<PackRect>();
		for (int i = 0; i < sizes.length; i += 2) {
			result.add(new PackRect(String.valueOf(i / 2), sizes[i], sizes[i + 1]));
		}
		return result;
	}

	private static void assertNoOverlapInside(Array<PackRect> placed, int w, int h) {
		for (int i = 0; i < placed.size; i++) {
			PackRect a = placed.get(i);
			assertTrue(a.toString(), a.x >= 0 && a.y >= 0 && a.x + a.width <= w && a.y + a.height <= h);
			for (int j = i + 1; j < placed.size; j++) {
				PackRect b = placed.get(j);
				// Half-open boxes overlap only when each starts before the other ends on both
				// axes, so rects that merely share an edge pass.
				assertFalse(a + " overlaps " + b, a.x < b.x + b.width && b.x < a.x + a.width
						&& a.y < b.y + b.height && b.y < a.y + a.height);
			}
		}
	}

	@Test
	public void placesWhatFitsAndLeavesOutTheRest() {
		// 100x50 + two 50x50 fill a 100x100 page; 60x60 and 120x10 no longer fit.
		PackedPage page = new RectanglePacker(100, 100).pack(rects(50, 50, 60, 60, 100, 50, 50, 50, 120, 10));
		assertEquals(3, page.placed.size);
		for (PackRect r : page.placed) {
			assertTrue(r.key, r.key.equals("0") || r.key.equals("2") || r.key.equals("3"));
		}
		assertNoOverlapInside(page.placed, 100, 100);
	}

	@Test
	public void fillsAPageExactly() {
		// Sixteen 25x25 squares tile a 100x100 page.
		int[] sizes = new int[32];
		java.util.Arrays.fill(sizes, 25);
		PackedPage page = new RectanglePacker(100, 100).pack(rects(sizes));
		assertEquals(16, page.placed.size);
		assertNoOverlapInside(page.placed, 100, 100);
	}
}
