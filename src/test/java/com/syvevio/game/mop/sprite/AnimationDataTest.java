/*
 * Sets up the singletons ConfigManager uses, then checks that gfx/fight.json is stored encoded and
 * that PbeCipher decrypts it to JSON. ConfigManager must parse the same asset into a cached
 * AnimationData whose first animation is fight, starting at frame index 0.
 */
package com.syvevio.game.mop.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.PbeCipher;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationDataTest {

	@Test
	public void readsEncodedConfigAssetThroughConfigManager() throws Exception {
		GGMOP activity = Robolectric.buildActivity(GGMOP.class).get();
		// RGame.instance is private static, so reflection points it at the built activity ahead of
		// the CampaignStorage and ConfigManager setup.
		Field instance = RGame.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, activity);
		CampaignStorage.createInstance();
		ConfigManager.init(activity);

		// The asset is stored encoded with the project's PbeCipher, not as plain JSON.
		String raw = CampaignStorage.readAsset("gfx/fight.json");
		assertNotEquals('{', raw.trim().charAt(0));
		JSONObject plain = new JSONObject(new PbeCipher().decrypt(raw));

		AnimationData data = ConfigManager.getConfig("gfx/fight.json");
		// The second lookup must return the same object, so ConfigManager has to keep one instance
		// per path.
		assertSame(data, ConfigManager.getConfig("gfx/fight.json"));
		assertEquals(plain.getJSONArray("regionNames").length(), data.regionNames.length);
		assertTrue(data.regionNames.length > 0 && data.sourceWidth > 0 && data.baseFrameRate > 0);
		// MainScene's fight banner cues sounds at frames 6 and 50 of "fight".
		assertEquals("fight", data.animations[0].name);
		// At least 51 frames are required so that frame 50 exists.
		assertTrue(data.animations[0].frames.length >= 51);
		assertEquals(0, data.animations[0].frames[0][0].index);
	}
}
