/*
 * Converts ints to and from base-16 text and reads a bracketed, comma-separated list back into an
 * Array of Integers.
 */
package com.syvevio.game.mop.util;

import com.badlogic.gdx.utils.Array;

public class HexUtils {

	public static int parseHex(String value) {
		// Non-hex text throws NumberFormatException; "ff" gives 255.
		return Integer.parseInt(value, 16);
	}

	public static String toHex(int value) {
		return Integer.toHexString(value);
	}

	public static Array<Integer> parseArray(String value) {
		// Reads Array.toString() text back, e.g. "[1, 20, 3]"; "[]" gives an empty array.
		Array<Integer> result = new Array<Integer>();
		for (String item : value.replaceAll("[\\[\\] ]", "").split(","))
			if (item.length() > 0) result.add(Integer.valueOf(item));
		return result;
	}

}
