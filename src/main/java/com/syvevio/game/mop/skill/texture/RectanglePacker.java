package com.syvevio.game.mop.skill.texture;

import com.badlogic.gdx.utils.Array;

/**
 * Guillotine bin packer without rotation. Widest rectangles go first, each into the free rectangle
 * it fills best, which is then split in two. Rectangles that fit nowhere are left out of placed.
 */
public class RectanglePacker {
	private final int width, height;

	public RectanglePacker(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public PackedPage pack(Array<PackRect> rects) {
		PackedPage page = new PackedPage();
		page.width = page.paddedWidth = width;
		page.height = page.paddedHeight = height;
		page.scale = 1;
		page.placed = new Array<PackRect>();
		page.free = new Array<PackRect>();
		PackRect all = new PackRect();
		all.width = width;
		all.height = height;
		page.free.add(all);
		Array<PackRect> sorted = new Array<PackRect>(rects);
		sorted.sort(new WidthComparator(this));
		for (int i = 0; i < sorted.size; i++) {
			PackRect rect = sorted.get(i);
			PackRect best = null;
			long bestLeft = Long.MAX_VALUE;
			for (int j = 0; j < page.free.size; j++) {
				PackRect f = page.free.get(j);
				long left = (long) f.width * f.height - (long) rect.width * rect.height;
				if (rect.width <= f.width && rect.height <= f.height && left < bestLeft) {
					best = f;
					bestLeft = left;
				}
			}
			if (best == null) continue;
			rect.x = best.x;
			rect.y = best.y;
			page.placed.add(rect);
			page.free.removeValue(best, true);
			// The longer leftover side keeps the full length of the free rectangle.
			int w = best.width - rect.width, h = best.height - rect.height;
			PackRect right = new PackRect(best), below = new PackRect(best);
			right.x += rect.width;
			right.width = w;
			below.y += rect.height;
			below.height = h;
			if (w > h) below.width = rect.width;
			else right.height = rect.height;
			if (w > 0) page.free.add(right);
			if (h > 0) page.free.add(below);
		}
		return page;
	}
}
