/*
 * Static helpers for AndEngine screens: positioning and centring shapes and sprite rows, showing
 * and hiding entities, colouring from a fixed palette, formatting and wrapping text, looking up
 * item and numbered texture regions, and checking whether a package can be launched.
 * formatThousands and joinUpper share one static StringBuilder, clearing it at the start of each
 * call before building the returned String.
 */
package com.syvevio.game.mop.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Equipment;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.Accessory;
import com.syvevio.game.mop.content.Weapon;
import com.syvevio.game.mop.sprite.TexturedSprite;

import java.util.List;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.math.MathUtils;

public class UiUtils {
	private static StringBuilder builder;

	public static String formatThousands(int number) {
		// Only values above 1000 get commas, so 1000 and negatives come back plain; 1234567 is
		// read backwards as "765,432,1" with a comma after every third digit, then reversed to
		// "1,234,567".
		if (number > 1000) {
			if (builder == null) {
				builder = new StringBuilder();
			}
			builder.setLength(0);
			int i = 1;
			char[] characters = String.valueOf(number).toCharArray();
			for (int j = characters.length - 1; j >= 0; j--) {
				builder.append(characters[j]);
				if (i % 3 == 0 && j > 0) {
					builder.append(",");
				}
				i++;
			}
			return builder.reverse().toString();
		} else {
			return String.valueOf(number);
		}
	}

	public static String joinUpper(Object... strings) {
		if (builder == null) {
			builder = new StringBuilder();
		}
		builder.setLength(0);
		for (int i = 0; i < strings.length; i++) {
			builder.append(strings[i]);
		}
		// A fixed locale makes the upper-casing the same on every device.
		return builder.toString().toUpperCase(Locale.UK);
	}

	/**
	 * Horizontally centres one or more shapes between two points on the X axis
	 * 
	 * @param x1
	 *            Start X
	 * @param x2
	 *            End X
	 * @param shapes
	 *            Shapes to expand to the area
	 */
	public static void distributeHorizontally(float x1, float x2,
			RectangularShape... shapes) {
		int shapesSize = shapes.length;
		if (shapesSize == 0) {
			return;
		}
		if (shapesSize == 1) {
			centerHorizontally(x1, shapes[0], x2 - x1);
		} else {
			// Left edges run evenly from x1 to x2 minus the last shape's width, and all take the
			// first shape's Y; with x1 0, x2 100 and three shapes whose last is 20 wide, space is
			// 40 and the lefts are 0, 40 and 80.
			float space = (x2 - shapes[shapesSize - 1].getWidth() - x1)
					/ (shapesSize - 1);
			float y = shapes[0].getY();
			for (int i = 0; i < shapesSize; i++) {
				shapes[i].setPosition(i * space + x1, y);
			}
		}
	}

	public static void centerHorizontally(float x, RectangularShape text,
			float width) {
		text.setX(x + (width - text.getWidth()) / 2);
	}

	public static void centerText(float x, Text text, float width) {
		text.setPosition(x + (width - text.getWidth()) / 2, text.getY());
	}

	public static void showEntities(int size, IEntity... entities) {
		// A size of zero or less shows every entity; otherwise only the first size entities, and
		// size must not exceed the array length.
		boolean restSize = size <= 0;
		for (int i = 0; i < (restSize ? entities.length : size); i++) {
			entities[i].setVisible(true);
		}
	}

	public static void layoutRowCentered(Array<TexturedSprite> row,
			float centerX, float y, float padding) {
		float totalWidth = 0;
		for (int i = 0; i < row.size; i++) {
			totalWidth += row.get(i).getWidth();
		}
		// Uses the summed sprite widths so the padded row is centred on centerX.
		layoutRow(row, centerX, y, totalWidth, padding);
	}

	public static void layoutRow(Array<TexturedSprite> row, float centerX,
			float y, float totalWidth, float padding) {
		float rowWidth = totalWidth + (row.size - 1) * padding;
		float startX = centerX - rowWidth / 2;
		for (int i = 0; i < row.size; i++) {
			TexturedSprite sprite = row.get(i);
			// Each sprite starts padding past the previous sprite's right edge, read after that
			// sprite was just placed, and is vertically centred on y; widths 10 and 20, padding 5,
			// centerX 50 give a 35-wide row with lefts 32.5 and 47.5.
			float x = i > 0 ? padding : 0;
			if (i > 0) {
				x += row.get(i - 1).getWidth() + row.get(i - 1).getX();
			} else {
				x += startX;
			}
			sprite.setPosition(x, y - row.get(i).getHeight() / 2);
		}
	}

	/**
	 * Eighteen colours as Android ARGB ints; setPaletteColor takes an index from 0 to 17.
	 */
	public static final int[] PALETTE = new int[] {
		Color.BLACK, Color.RED, Color.MAGENTA,
		Color.GREEN, Color.BLUE, Color.rgb(128, 0, 0),
		Color.rgb(128, 0, 128), Color.rgb(0, 128, 0),
		Color.rgb(128, 128, 0), Color.rgb(0, 0, 128),
		Color.rgb(0, 128, 128), Color.rgb(255, 102, 0),
		Color.rgb(255, 51, 0), Color.rgb(255, 0, 102),
		Color.rgb(255, 153, 0), Color.rgb(0, 153, 51),
		Color.rgb(192, 192, 192), Color.rgb(128, 128, 128)
	};

	public static void setPaletteColor(Entity entity, int index) {
		int color = PALETTE[index];
		// Channels are scaled from 0–255 to 0–1, and only red, green and blue are passed.
		entity.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
	}

	public static void setRandomColor(Entity entity) {
		int i = MathUtils.random(0, PALETTE.length - 1);
		setColor(entity, PALETTE[i]);
	}

	public static void setColor(Entity entity, int color) {
		entity.setColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);		
	}

	public static void setColorRgb(Entity entity, int r, int g, int b) {
		entity.setColor(r / 255f, g / 255f, b / 255f);
	}

	public static void hideEntities(int size, IEntity... entities) {
		boolean restSize = size <= 0;
		for (int i = 0; i < (restSize ? entities.length : size); i++) {
			entities[i].setVisible(false);
		}
	}

	public static String wrapUpperText(String msg, int width) {
		return wrapText(msg.toUpperCase(), width);
	}

	/**
	 * Breaks long text at spaces into lines of about width characters; text that already fits is
	 * returned unchanged.
	 */
	public static String wrapText(String msg, int width) {
		if (width >= msg.length()) {
			return msg;
		}

		StringBuffer buf = new StringBuffer(msg);
		// Positions of the line breaks
		int[] iln = new int[msg.length() / width + 2];
		// lastChar is the last index allowed on the current line; prevLastChar is the last space
		// seen within it.
		int lastChar = width - 1;
		int prevLastChar = 0;
		int j = 0;

		for (int i = 0; i < msg.length(); i++) {
			if ((msg.charAt(i) == ' ') || (i == (msg.length() - 1))) {
				if (i <= lastChar) {
					prevLastChar = i;
					// Have not exceeded the line width yet, so record
					// this character and keep looking
				} else {
					// With "aaa bbb ccc" and width 5, the space at 7 lies 3 past limit 4 while the
					// space at 3 lies 1 before it, so the break goes at 3; when the later space is
					// nearer, a line runs a little over width.
					if (i - lastChar <= lastChar - prevLastChar) {
						prevLastChar = i;
					}
					// Existing space or new space, whichever is closer to the limit
					iln[j] = prevLastChar;
					// The next line's limit counts from the chosen break.
					lastChar = iln[j] + width - 1;
					j++;
					// Stops recording once the array of break positions is full.
					if (j >= iln.length) {
						break;
					}
					prevLastChar = i;
				}
			}
		}

		for (int i = iln.length - 1; i > -1; i--) {
			// Unused slots hold 0 and a break at the final character is skipped, so only inner
			// spaces become newlines: "aaa bbb ccc" turns into "aaa\nbbb\nccc".
			if ((iln[i] > 0) && (iln[i] < (msg.length() - 1))) {
				buf.replace(iln[i], iln[i] + 1, "\n");
			}
		}
		return buf.toString();
	}

	public static void setEntityVisible(IEntity entity, boolean visible) {
		// Null is ignored; hidden entities also stop receiving updates.
		if (entity != null) {
			entity.setVisible(visible);
			entity.setIgnoreUpdate(!visible);
		}
	}

	public static void showEntity(IEntity entity) {
		// Unlike setEntityVisible, no null check is made here.
		showEntities(0, entity);
		entity.setIgnoreUpdate(false);
	}

	public static void hideEntity(IEntity entity) {
		hideEntities(0, entity);
		entity.setIgnoreUpdate(true);
	}

	public static void centerVertically(float y, RectangularShape text,
			float height) {
		text.setY(y + (height - text.getHeight()) / 2);
	}

	public static void centerRectangle(Rectangle rectangle, int screenWidth,
			int screenHeight) {
		rectangle.setPosition((screenWidth - rectangle.getWidth()) / 2,
				(screenHeight - rectangle.getHeight()) / 2);
	}

	public static void centerX(RectangularShape text, float width) {
		centerHorizontally(0, text, width);
	}

	public static void centerY(RectangularShape text, float height) {
		centerVertically(0, text, height);
	}

	public static void centerShape(RectangularShape shape, float width,
			float height) {
		shape.setPosition((width - shape.getWidth()) / 2,
				(height - shape.getHeight()) / 2);
	}

	public static void centerOn(RectangularShape shape, float x, float y) {
		shape.setPosition(x - shape.getWidth() / 2, y - shape.getHeight() / 2);
	}

	public static void centerTextX(Text text, float width) {
		centerText(0, text, width);
	}

	public static void centerTextY(Text text, float height) {
		centerVertically(0, text, height);
	}

	public static float withCameraOffset(float x) {
		return x + RGame.minScale;
	}
	
	public static float cameraLeftFor(float width) {
		// Left X that centres a span of the given width on the camera; centre 400 and width 200
		// give 300.
		return RGame.getCamera().getCenterX() - 0.5f * width;
	}

	public static boolean isAppInstalled(String uri, Context context) {
		boolean installed = false;
		try {
			PackageManager pm = context.getPackageManager();
			// The string is used as a package name; null means no launchable activity, and any
			// exception counts as not installed.
			Intent appStartIntent = pm.getLaunchIntentForPackage(uri);
			if (appStartIntent == null) {
				return false;
			}
			List<ResolveInfo> list = pm.queryIntentActivities(appStartIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0) {
				installed = true;
			} else {
				installed = false;
			}
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}

	public static ITextureRegion getItemRegion(Unit item) {
		ITextureRegion region = null;
		if (item instanceof Weapon) {
			region = TextureRegistry.getRegion("weapon_" + item.getCategory()
					+ item.getId() + ".png");
		} else if (item instanceof Equipment) {
			// Equipment and accessories use the last two digits of the id, zero-padded: equipment
			// id 105 gives "armor_01005.png" and accessory id 203 gives "accessory_2003.png".
			int localId = item.getId() % 100;
			// Local id 92 uses a name with the category twice, e.g. category 0 gives
			// "armor_01092.png".
			if (localId == 92) {
				region = TextureRegistry.getRegion("armor_" + item.getCategory()
						+ "1" + item.getCategory() + "92.png");
			} else {
				region = TextureRegistry.getRegion("armor_010"
						+ ((localId < 10) ? "0" : "") + localId + ".png");
			}
		} else if (item instanceof Accessory) {
			int localId = item.getId() % 100;
			region = TextureRegistry.getRegion("accessory_20"
					+ ((localId < 10) ? "0" : "") + localId + ".png");
		} else if (item instanceof ActiveSkill) {
			region = TextureRegistry.getRegion("skill_" + item.getId() + ".png");
		}
		// Items of none of these four types give null.
		return region;
	}

	public static ITextureRegion getNumberedRegion(String baseFileName,
			int level) {
		// Tries the level-suffixed name first, then the plain one: ("hp", 2) looks up "hp$2.png"
		// then "hp.png".
		ITextureRegion region = TextureRegistry.getRegion(baseFileName + "$"
				+ level + ".png");
		if (region == null) {
			region = TextureRegistry.getRegion(baseFileName + ".png");
		}
		return region;
	}

	public static float identity(float x) {
		return x;
	}

	public static float distance(float x1, float x2) {
		float dist = x1 - x2;
		return dist < 0 ? -dist : dist;
	}

	public static void scaleAroundCenter(RectangularShape shape, float f, float g) {
		// Only moves the scale centre, to (width*f, height*g); 0.5 and 0.5 give the middle.
		shape.setScaleCenter(shape.getWidth() * f, shape.getHeight() * g);
	}

	public static boolean isOutside(RectangularShape shape, float localX,
			float localY) {
		// Tests a point in the parent's coordinates against the shape's position and size; points
		// on an edge count as inside.
		return localX < shape.getX() || localX > shape.getX() + shape.getWidth() ||
			localY < shape.getY() || localY > shape.getY() + shape.getHeight();
	}

	public static boolean containsPoint(RectangularShape shape, float x, float y) {
		// Tests a point in the shape's own coordinates, from 0 to width and height, edges
		// included.
		return !(x < 0.0f) && !(x > shape.getWidth()) &&
		!(y < 0.0f) && !(y > shape.getHeight());
	}

}
