/*
 * Checks under Robolectric that puts passed false are held by PreferenceStore: its getters return
 * them while the "mop" preferences file still lacks them, until commit() writes them out. A put
 * passed true reaches the file at once.
 */
package com.syvevio.game.mop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Batched puts are read back before commit, and commit writes them to the preferences file. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
	@Test
	public void batchedPutsAreSeenThenCommitted() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceStore.init(context);
		SharedPreferences file = context.getSharedPreferences("mop", Context.MODE_PRIVATE);
		PreferenceStore.putInt("coins", 42, false);
		PreferenceStore.putString("name", "JACK", false);
		PreferenceStore.putLong("time", 7L, false);
		PreferenceStore.remove("gone", false);
		assertEquals(42, PreferenceStore.getInt("coins", 0));
		assertEquals("JACK", PreferenceStore.getString("name", null));
		assertEquals(7L, PreferenceStore.getLong("time", 0L));
		assertFalse(file.contains("coins"));

		PreferenceStore.commit();
		assertEquals(42, file.getInt("coins", 0));
		assertEquals("JACK", file.getString("name", null));
		PreferenceStore.putBoolean("flag", true, true);
		assertEquals(true, file.getBoolean("flag", false));
		// A second init on the same context must not lose committed values; 42 is expected back
		// whether it now comes from memory or from the file.
		PreferenceStore.init(context);
		assertEquals(42, PreferenceStore.getInt("coins", 0));
	}
}
