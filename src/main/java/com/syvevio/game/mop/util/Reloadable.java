/*
 * Declares two no-argument hooks, unload and reload, for implementing classes.
 */
package com.syvevio.game.mop.util;

public interface Reloadable {
	public void unload();
	public void reload();
}
