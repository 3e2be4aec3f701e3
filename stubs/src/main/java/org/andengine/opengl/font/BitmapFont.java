// Stand-in for AndEngine GLES2's BitmapFont: reads the BMFont text file for metrics and opens its pages; written from the game's calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class BitmapFont implements IFont {
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final HashMap<Character, Float> mAdvances = new HashMap<Character, Float>();
	private float mLineHeight;

	/**
	 * pTextureManager and pTextureOptions go unused here, and each page is only opened for its
	 * size; AndEngine builds a texture for each page.
	 */
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) {
		final String directory = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		int pages = -1;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				final HashMap<String, String> attributes = new HashMap<String, String>();
				for (final Matcher m = ATTRIBUTE.matcher(line); m.find();) {
					attributes.put(m.group(1), m.group(2).replace("\"", ""));
				}
				final String tag = line.trim().split("\\s+")[0];
				if (tag.equals("common")) {
					this.mLineHeight = Integer.parseInt(attributes.get("lineHeight"));
					pages = Integer.parseInt(attributes.get("pages"));
				} else if (tag.equals("page")) {
					final String page = directory + attributes.get("file");
					if (AssetBitmapTextureAtlasSource.create(pAssetManager, page).getTextureWidth() <= 0) {
						throw new IllegalStateException("Failed loading BitmapFont page: " + page);
					}
					pages--;
				} else if (tag.equals("char")) {
					this.mAdvances.put((char) Integer.parseInt(attributes.get("id")), (float) Integer.parseInt(attributes.get("xadvance")));
				}
			}
		} catch (final IOException | RuntimeException e) {
			throw new IllegalStateException("Failed loading BitmapFont: " + pAssetPath, e);
		}
		if (pages != 0) {
			throw new IllegalStateException("BitmapFont " + pAssetPath + ": 'common' line and 'page' lines disagree");
		}
	}

	/**
	 * Empty here; AndEngine loads the page textures.
	 */
	@Override
	public void load() {
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	// A glyph the font does not have takes no room.
	@Override
	public float getAdvance(final char pCharacter) {
		final Float advance = this.mAdvances.get(pCharacter);
		return advance == null ? 0 : advance;
	}
}
