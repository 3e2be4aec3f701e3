package com.syvevio.game.mop.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.syvevio.game.gmop.BuildFlags;
import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.ResourceIdsCopy.Id;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.util.CampaignStorage;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The level editor (scene 5), opened from the character select screen in debug builds: edit the item and the boss, SAVE, LOAD the saved file back, PLAY. */
@RunWith(RobolectricTestRunner.class)
public class LevelEditorTest {
	private static Dialog tap(final GGMOP game, final float x, final float y) {
		Play.tap(game, x, y);
		return ShadowDialog.getLatestDialog();
	}

	private static void press(final AlertDialog dialog, final String text, final EditText field) {
		field.setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String read(final String name) throws Exception {
		return new String(Files.readAllBytes(new File(CampaignStorage.getCampaignDir(), name).toPath()));
	}

	/** The character select screen with slot 0's profile selected; EDITOR sits between BACK and DELETE. */
	private static GGMOP toCharacterSelect(final boolean debug) {
		BuildFlags.debug = debug;
		try {
			final GGMOP game = Play.toMainMenu();
			FleetManager.getInstance().loadFleet("Tester", 0, 2);
			FleetManager.getInstance().activateFleet(0);
			Play.tap(game, 870, 520);
			return game;
		} finally {
			BuildFlags.debug = false;
		}
	}

	@Test
	public void noEditorInTheShippedGame() {
		final GGMOP game = toCharacterSelect(false);
		Play.tap(game, 480, 582);
		assertEquals("MainScene CharacterSelectScene", Play.chain(game));
	}

	@Test
	public void editSaveLoadPlay() throws Exception {
		final GGMOP game = toCharacterSelect(true);
		final MainScene main = (MainScene) game.getGameScene();
		Play.tap(game, 480, 582);
		assertEquals("MainScene LevelEditorScene", Play.chain(game));
		assertEquals(5, main.getScene());
		final AlertDialog item = (AlertDialog) tap(game, 866, 120);
		press(item, "5", (EditText) shadowOf(item).getView());
		// Text that is not a number leaves the slot as it was.
		press((AlertDialog) tap(game, 866, 120), "five", (EditText) shadowOf(item).getView());
		final Dialog boss = tap(game, 586, 120);
		((Spinner) boss.findViewById(Id.spinlevel)).setSelection(2);
		boss.findViewById(Id.okBtn).performClick();
		boss.findViewById(Id.cancelBtn).performClick();
		// The boss's first accessory: the third gear slot is the first of its two loadout slots.
		final Dialog accessory = tap(game, 726, 185);
		final Spinner accessories = (Spinner) accessory.findViewById(Id.spinId);
		accessories.setSelection(1);
		final int worn = (Integer) accessories.getSelectedItem();
		accessory.findViewById(Id.okBtn).performClick();
		accessory.findViewById(Id.cancelBtn).performClick();
		// The land slot locks its level field; the cash slot's GEM field is editable again.
		tap(game, 175, 50).findViewById(Id.cancelBtn).performClick();
		final Dialog cash = tap(game, 255, 50);
		assertTrue(cash.findViewById(Id.idlevel).isEnabled());
		cash.findViewById(Id.cancelBtn).performClick();
		AlertDialog save = (AlertDialog) tap(game, 670, 585);
		// An empty file number saves nothing.
		press(save, "", (EditText) save.findViewById(Id.editTextDialogUserInput));
		save = (AlertDialog) tap(game, 670, 585);
		press(save, "7", (EditText) save.findViewById(Id.editTextDialogUserInput));
		final JSONObject saved = new JSONObject(read("Campaign_07.txt"));
		assertEquals(5, saved.getJSONObject("Campaign").getInt("mItemID"));
		// Accessories are saved as hex id and equipped flag, the equipped ones first.
		final JSONArray firstAccessory = saved.getJSONObject("Character").getJSONArray("MyAccessory").getJSONArray(0);
		assertEquals(Integer.toHexString(worn), firstAccessory.getString(0));
		assertEquals("1", firstAccessory.getString(1));
		assertEquals("3", saved.getJSONObject("Character").getJSONArray("MyInfo").getString(2));
		// LOAD lists the editor's folder and reads the picked file from there; saved again it is the same.
		final ListView files = (ListView) tap(game, 520, 585).findViewById(Id.idlistview);
		assertEquals(1, files.getAdapter().getCount());
		assertEquals("Campaign_07.txt", files.getAdapter().getItem(0));
		files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
		save = (AlertDialog) tap(game, 670, 585);
		press(save, "8", (EditText) save.findViewById(Id.editTextDialogUserInput));
		assertEquals(read("Campaign_07.txt"), read("Campaign_08.txt"));
		Play.tap(game, 820, 585);
		assertEquals(9, main.getScene());
	}
}
