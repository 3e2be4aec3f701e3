// Stand-in for AndEngine GLES2's TextureAtlas: plain, non-rendering, checks its sources; written from the game's calls.
package org.andengine.opengl.texture.atlas;

import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

public abstract class TextureAtlas<T extends ITextureAtlasSource> extends Texture {
	private final ArrayList<T> mTextureAtlasSources = new ArrayList<T>();

	protected TextureAtlas(final int pWidth, final int pHeight) {
		super(pWidth, pHeight);
	}

	public void addTextureAtlasSource(final T pTextureAtlasSource, final int pTextureX, final int pTextureY) {
		if (pTextureX < 0 || pTextureY < 0 || pTextureX + pTextureAtlasSource.getTextureWidth() > this.mWidth || pTextureY + pTextureAtlasSource.getTextureHeight() > this.mHeight) {
			throw new IllegalArgumentException("Supplied texture atlas source " + pTextureAtlasSource + " exceeds the bounds of the texture.");
		}
		// Only the bounds are checked here; AndEngine also stores the position on the source and
		// flags the atlas for re-upload.
		this.mTextureAtlasSources.add(pTextureAtlasSource);
		if (this.mLoadedToHardware) {
			checkLoadable(pTextureAtlasSource);
		}
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	@Override
	public void load() {
		for (final T source : this.mTextureAtlasSources) {
			checkLoadable(source);
		}
		super.load();
	}

	// Stands for the upload to hardware, where a source that could not be read fails.
	private static void checkLoadable(final ITextureAtlasSource pTextureAtlasSource) {
		if (pTextureAtlasSource.getTextureWidth() <= 0 || pTextureAtlasSource.getTextureHeight() <= 0) {
			throw new IllegalArgumentException("Could not load texture atlas source " + pTextureAtlasSource);
		}
	}
}
