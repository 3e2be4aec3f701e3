package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.util.PreferenceStore;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A profile made from an empty slot (race, then name), chosen again, refused names, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/** From the main menu: Play, the empty slot (0-2), CONTINUE, the name typed and OK. */
	static EditText create(GGMOP game, int slot, String name) {
		Play.tap(game, 870, 520);
		Play.tap(game, 200 + 280 * slot, 330);
		Play.tap(game, 480, 466);
		return name(name);
	}

	static EditText name(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = (EditText) dialog.findViewById(ResourceIdsCopy.Id.idCharacterName);
		field.setText(name);
		dialog.findViewById(ResourceIdsCopy.Id.idBtnOk).performClick();
		return field;
	}

	static int mode(GGMOP game) {
		return ((MainScene) game.getGameScene()).getScene();
	}

	static void back(GGMOP game) {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Play.idle(1);
	}

	/** A drag in scene coordinates, in ten moves. */
	static void drag(GGMOP game, float x0, float y0, float x1, float y1) {
		game.getEngine().onTouchEvent(TouchEvent.obtain(x0, y0, TouchEvent.ACTION_DOWN));
		for (int i = 1; i <= 10; i++) {
			Play.idle(0.1f);
			game.getEngine().onTouchEvent(TouchEvent.obtain(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, TouchEvent.ACTION_MOVE));
		}
		game.getEngine().onTouchEvent(TouchEvent.obtain(x1, y1, TouchEvent.ACTION_UP));
		Play.idle(1);
	}

	/** Whether a visible text in the scene chain reads so. */
	static boolean shows(GGMOP game, String text) {
		for (Scene s = game.getEngine().getScene(); s != null; s = s.getChildScene()) {
			if (shows(s, text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean shows(IEntity parent, String text) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity e = parent.getChildByIndex(i);
			if (e.isVisible() && !(e instanceof Scene) && (e instanceof Text && text.equals(((Text) e).getText().toString()) || shows(e, text))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void createChooseAndDelete() {
		GGMOP game = Play.toMainMenu();
		EditText field = create(game, 0, "");
		assertEquals("The name can not be empty", field.getError().toString());
		// A name holds 10 characters at most, as the captain's texts do.
		field.setText("Bartholomew1");
		assertEquals("Bartholome", field.getText().toString());
		name("Jack");
		assertEquals("MainScene LoadingScene", Play.chain(game));
		Play.idle(5);
		assertTrue(Play.chain(game).startsWith("MainScene MapScene"));
		assertTrue(shows(game, "JACK"));
		back(game);
		back(game);
		assertEquals(0, mode(game));

		// The slot shows the captain; a second profile may not take his name.
		Play.tap(game, 870, 520);
		assertTrue(shows(game, "JACK") && shows(game, "LEVEL 1"));
		Play.tap(game, 480, 330);
		Play.tap(game, 480, 466);
		assertEquals("The name does exist. Enter other one", name("jack").getError().toString());
		ShadowDialog.getLatestDialog().dismiss();
		back(game);

		// The selected slot, tapped, plays its skill and opens the map; DELETE and YES empty it.
		Play.tap(game, 200, 330);
		Play.idle(5);
		assertEquals(9, mode(game));
		back(game);
		Play.tap(game, 870, 520);
		Play.tap(game, 843, 592);
		assertEquals("MainScene CharacterSelectScene DeleteProfilePopup", Play.chain(game));
		Play.tap(game, 380, 420);
		assertFalse(shows(game, "JACK"));
		assertNull(FleetManager.getInstance().getFleetStage(0));
		assertFalse(PreferenceStore.getBoolean("profile_0", true));
	}
}
