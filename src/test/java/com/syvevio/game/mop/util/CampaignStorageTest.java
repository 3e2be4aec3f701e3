/*
 * For every file under the Campaigns assets, loads the campaign and saves it as campaign 99 in the
 * storage directory. It compares chosen Campaign and Character fields with the asset's JSON. It
 * then reloads 99 from that directory, saves it as 98 and requires identical text.
 */
package com.syvevio.game.mop.util;

import static org.junit.Assert.assertEquals;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.Encounter;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every campaign asset loads, and what the editor's save writes loads back to the same campaign. */
@RunWith(RobolectricTestRunner.class)
public class CampaignStorageTest {
	@Test
	public void assetsSaveAndLoadBackEqual() throws Exception {
		final GGMOP game = Play.start();
		Play.idle(1);
		final File dir = CampaignStorage.getCampaignDir();
		for (final String name : game.getAssets().list("Campaigns")) {
			// The id is all digits of the file name joined, so Campaign_12.txt gives 12, and a
			// name without digits throws NumberFormatException.
			final int id = Integer.parseInt(name.replaceAll("\\D", ""));
			// Slot 99 is overwritten on each pass, so the file read below always comes from this
			// iteration's save.
			CampaignStorage.saveCampaign(99, CampaignStorage.loadCampaign(id));
			final JSONObject asset = new JSONObject(CampaignStorage.readAsset("Campaigns/" + name));
			final String saved = new String(Files.readAllBytes(new File(dir, "Campaign_99.txt").toPath()));
			final JSONObject back = new JSONObject(saved);
			for (final String key : new String[] { "mLevel", "mItemID", "mBg", "mWeather" }) {
				assertEquals(name + " " + key, asset.getJSONObject("Campaign").getInt(key), back.getJSONObject("Campaign").getInt(key));
			}
			for (final String key : new String[] { "MyWeapon", "MyCrew" }) {
				assertEquals(name + " " + key, asset.getJSONObject("Character").getJSONArray(key).toString(), back.getJSONObject("Character").getJSONArray(key).toString());
			}
			// Loaded back from the editor's folder (not the asset of that number), it saves the same text.
			final Encounter again = CampaignStorage.loadCampaign(99, dir);
			CampaignStorage.saveCampaign(98, again);
			assertEquals(name, saved, new String(Files.readAllBytes(new File(dir, "Campaign_98.txt").toPath())));
		}
	}
}
