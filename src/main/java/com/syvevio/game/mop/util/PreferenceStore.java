/*
 * Keeps settings in the private "mop" SharedPreferences through one shared editor and a map of
 * values put since the last commit. init must run before any get or put, since both use the prefs
 * and editor it creates. Each put goes into the editor and into the pending map, and each get
 * looks in the pending map first and falls back to prefs. commit writes the editor out and empties
 * the map, after which reads go to prefs again.
 */
package com.syvevio.game.mop.util;

import java.util.HashMap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static SharedPreferences wrapper. Puts gather in one editor until commit() (or a put with
 * commitNow); reads see the gathered values before they are committed.
 */
public class PreferenceStore {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	/**
	 * Maps each key to its last uncommitted value; a null value marks a removal.
	 */
	private static final HashMap<String, Object> pending = new HashMap<String, Object>();

	public static void init(Context context) {
		prefs = context.getSharedPreferences("mop", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Values pending from an earlier init are dropped, since the new editor from prefs.edit()
		// does not hold them.
		pending.clear();
	}

	@SuppressWarnings("unchecked")
	private static <T> T or(Object value, T def) {
		// A removed key holds null here, so reads of it give the caller's default until commit,
		// which matches what prefs return once the removal is written.
		return value == null ? def : (T) value;
	}

	public static boolean getBoolean(String key, boolean def) {
		return pending.containsKey(key) ? or(pending.get(key), def) : prefs.getBoolean(key, def);
	}

	public static int getInt(String key, int def) {
		return pending.containsKey(key) ? or(pending.get(key), def) : prefs.getInt(key, def);
	}

	public static long getLong(String key, long def) {
		return pending.containsKey(key) ? or(pending.get(key), def) : prefs.getLong(key, def);
	}

	public static String getString(String key, String def) {
		return pending.containsKey(key) ? or(pending.get(key), def) : prefs.getString(key, def);
	}

	public static void putBoolean(String key, boolean value, boolean commitNow) {
		editor.putBoolean(key, value);
		put(key, value, commitNow);
	}

	// Writes only when the stored value differs.
	public static void limitedPutBoolean(String key, boolean value, boolean commitNow) {
		// An absent key reads as !value, so it always counts as different and gets written; e.g.
		// absent key and value true: false != true, so it is put.
		if (getBoolean(key, !value) != value)
			putBoolean(key, value, commitNow);
	}

	public static void putInt(String key, int value, boolean commitNow) {
		editor.putInt(key, value);
		put(key, value, commitNow);
	}

	public static void putLong(String key, long value, boolean commitNow) {
		editor.putLong(key, value);
		put(key, value, commitNow);
	}

	public static void putString(String key, String value, boolean commitNow) {
		editor.putString(key, value);
		put(key, value, commitNow);
	}

	public static void remove(String key, boolean commitNow) {
		editor.remove(key);
		put(key, null, commitNow);
	}

	private static void put(String key, Object value, boolean commitNow) {
		pending.put(key, value);
		if (commitNow)
			commit();
	}

	public static void commit() {
		editor.commit();
		pending.clear();
	}
}
