package com.syvevio.game.mop.util;

public class HexUtils {

	public static int parseHex(String value) {
		// Throws NumberFormatException on non-hex input, e.g. "ff" gives 255.
		return Integer.parseInt(value, 16);
	}

	public static String toHex(int value) {
		return Integer.toHexString(value);
	}

}
