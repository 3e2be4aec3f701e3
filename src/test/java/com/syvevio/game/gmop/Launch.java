package com.syvevio.game.gmop;

import java.time.Duration;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: plays the host's part for GGMOP and no more. Run with
 * mvn -q test -Dtest=Launch -Dtaps="x,y;dialog:positive;x,y" -Dseconds=5
 * (other steps: x,y,s holds a touch s seconds, x1,y1>x2,y2,s drags from one point to the other over s seconds,
 * back presses the back key, text:NAME types into a dialog's field, click:ID clicks a dialog's view (click:ID,N row N of its list),
 * wait:S lets S more seconds pass)
 * It creates, starts and resumes the activity, gives it window focus, lets the main looper's clock run
 * (the engine ticks from it), delivers each tap in scene coordinates followed by that many seconds, and
 * prints what the engine shows after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() {
		final float seconds = Float.parseFloat(System.getProperty("seconds", "5"));
		final ActivityController<GGMOP> controller = Robolectric.buildActivity(GGMOP.class).create().start().resume().visible();
		controller.windowFocusChanged(true);
		final GGMOP game = controller.get();
		advance(1);
		print("start", game);
		advance(seconds);
		print(seconds + " s", game);
		final String taps = System.getProperty("taps", "");
		for (final String tap : taps.split(";")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			if (tap.startsWith("dialog:")) {
				// A button of the Android dialog on screen: positive, negative or neutral.
				final String which = tap.substring(7).trim();
				final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
				dialog.getButton(which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
						: which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
			} else if (tap.startsWith("text:")) {
				// Types into the focused field of the dialog on screen.
				((EditText) ShadowDialog.getLatestDialog().getCurrentFocus()).setText(tap.substring(5));
			} else if (tap.startsWith("click:")) {
				// Clicks a view of the dialog on screen by its id name, e.g. click:idBtnOk; click:ID,N taps row N of that list.
				final String[] click = tap.substring(6).split(",");
				final View view = ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier(click[0], "id", game.getPackageName()));
				if (click.length > 1) {
					final ListView list = (ListView) view;
					final int row = Integer.parseInt(click[1].trim());
					list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
				} else {
					view.performClick();
				}
			} else if (tap.trim().equals("back")) {
				// The device's back key, down and up, through the activity's key handling.
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (tap.contains(">")) {
				// x1,y1>x2,y2,s: down at the first point, a move every 0.1 s, up at the second.
				final String[] from = tap.split(">")[0].split(",");
				final String[] to = tap.split(">")[1].split(",");
				final float x1 = Float.parseFloat(from[0].trim()), y1 = Float.parseFloat(from[1].trim());
				final float x2 = Float.parseFloat(to[0].trim()), y2 = Float.parseFloat(to[1].trim());
				final int moves = Math.max(1, Math.round(Float.parseFloat(to.length > 2 ? to[2].trim() : "1") * 10));
				game.getEngine().onTouchEvent(TouchEvent.obtain(x1, y1, TouchEvent.ACTION_DOWN));
				for (int i = 1; i <= moves; i++) {
					advance(0.1f);
					game.getEngine().onTouchEvent(TouchEvent.obtain(x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves, TouchEvent.ACTION_MOVE));
				}
				game.getEngine().onTouchEvent(TouchEvent.obtain(x2, y2, TouchEvent.ACTION_UP));
			} else if (tap.startsWith("wait:")) {
				// Only lets that many more seconds pass.
				advance(Float.parseFloat(tap.substring(5)));
			} else {
				final String[] xy = tap.split(",");
				final float x = Float.parseFloat(xy[0].trim());
				final float y = Float.parseFloat(xy[1].trim());
				game.getEngine().onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN));
				if (xy.length > 2) {
					// x,y,s holds the touch for s seconds
					advance(Float.parseFloat(xy[2].trim()));
				}
				game.getEngine().onTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_UP));
			}
			advance(seconds);
			print(tap, game);
		}
	}

	// The looper's clock and real time advance together, so sockets and timers on other threads keep pace.
	private static void advance(final float seconds) {
		final long start = System.currentTimeMillis();
		for (long ms = 0; ms < seconds * 1000; ms += 100) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				// Sleeps to the step's due time, so a step takes as long in real time as on the clock.
				Thread.sleep(Math.max(0, start + ms + 100 - System.currentTimeMillis()));
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void print(final String step, final GGMOP game) {
		final StringBuilder out = new StringBuilder("== after " + step + "\nscenes:");
		for (Scene scene = game.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			out.append(' ').append(scene.getClass().getSimpleName());
		}
		out.append(game.isFinishing() ? "\nactivity finishing\n" : "\n");
		for (Scene scene = game.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			out.append("[").append(scene.getClass().getSimpleName()).append("]\n");
			entities(scene, 1, out);
		}
		System.out.print(out);
	}

	private static void entities(final IEntity parent, final int depth, final StringBuilder out) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			final IEntity entity = parent.getChildByIndex(i);
			if (!entity.isVisible() || entity instanceof Scene) {
				continue;
			}
			final float[] at = { 0, 0 };
			entity.getLocalToSceneTransformation().transform(at);
			out.append("  ".repeat(depth)).append(entity.getClass().getSimpleName())
					.append(String.format(" at %.0f,%.0f", at[0], at[1]));
			if (entity instanceof RectangularShape) {
				final RectangularShape shape = (RectangularShape) entity;
				out.append(String.format(" size %.0fx%.0f", shape.getWidth(), shape.getHeight()));
			}
			if (entity instanceof Sprite) {
				final ITextureRegion region = ((Sprite) entity).getTextureRegion();
				out.append(" region ").append(region instanceof TexturePackTextureRegion ? ((TexturePackTextureRegion) region).getSource() : "-");
			}
			if (entity instanceof Text) {
				out.append(" text \"").append(((Text) entity).getText()).append('"');
			}
			out.append('\n');
			entities(entity, depth + 1, out);
		}
	}
}
