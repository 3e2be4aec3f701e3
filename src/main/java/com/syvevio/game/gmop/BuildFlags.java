package com.syvevio.game.gmop;

public final class BuildFlags {
	/**
	 * Off in the shipped game. A debug run switches it on with -Ddebug=true; code guarded by it
	 * reads it when its screen is built.
	 */
	public static boolean debug = Boolean.getBoolean("debug");
}
