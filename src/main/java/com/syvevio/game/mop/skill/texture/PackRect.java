/*
 * A mutable rectangle record for bin packing, where x and y hold the placement, width and height
 * the working size, and originalWidth and originalHeight keep the size given at construction;
 * equality rests on the key alone.
 */
package com.syvevio.game.mop.skill.texture;

public class PackRect {
	/** Name/id String */
	public String key;
	/** Co-ordinates */
	public int x, y;
	/** original Width and Height */
	public int originalWidth, originalHeight;
	/** Width and Height */
	public int width, height;

	int offsetX, offsetY;

	public int order;

	PackRect() {
	}

	/**
	 * Copies only position and size, so key stays null and order, offsets and original sizes stay
	 * zero.
	 */
	PackRect(PackRect r) {
		this.copyBounds(r);
	}

	public PackRect(String n, int w, int h) {
		key = n;
		width = w;
		height = h;

		originalWidth = width;
		originalHeight = height;
	}

	/** Copy rectangle bounds */
	void copyBounds(PackRect r) {
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}

	/**
	 * Unlike copyBounds, this copies every field, key and order included.
	 */
	void copyFrom(PackRect r) {
		key = r.key;
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
		offsetX = r.offsetX;
		offsetY = r.offsetY;
		order = r.order;
		originalWidth = r.originalWidth;
		originalHeight = r.originalHeight;
	}

	/** Compare based only on name/key */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (getClass() != o.getClass())
			return false;
		PackRect other = (PackRect) o;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}

	public String toString() {
		// Example: key 3 at 10,20 sized 64x32 prints as 3[10,20 64x32].
		return key + "[" + x + "," + y + " " + width + "x" + height + "]";
	}
}
