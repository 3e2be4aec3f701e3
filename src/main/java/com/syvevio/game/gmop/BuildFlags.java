package com.syvevio.game.gmop;

public final class BuildFlags {
	/**
	 * Compile-time constant, so code guarded by it is dropped from the build while false.
	 */
	public static final boolean debug = false;
}
