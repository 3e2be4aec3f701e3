/*
 * Offers a tag and level-named logging methods whose bodies are empty, so calls produce no output;
 * concatenate joins its arguments, each followed by three spaces.
 */
package com.syvevio.game.mop.util;

public class Logger {

	public static String TAG = "MOP";

	public static void verbose(Object... args) {
	}

	public static void debug(Object... args) {
	}

	public static void info(Object... args) {
	}

	public static void warn(Object... args) {
	}

	public static void error(Object... args) {
	}

	private static String concatenate(Object... args) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			builder.append(args[i]);
			builder.append("   ");
		}

		return builder.toString();
	}

}
