// Stand-in for AndEngine GLES2's AssetBitmapTextureAtlasSource: opens the asset for its size (PNG header); written from the game's calls.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class AssetBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final AssetManager mAssetManager;
	private final String mAssetPath;

	private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pWidth, final int pHeight) {
		super(0, 0, pWidth, pHeight);
		this.mAssetManager = pAssetManager;
		this.mAssetPath = pAssetPath;
	}

	// A missing or unreadable asset is logged and gives a 0x0 source, which fails when its atlas loads.
	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		int width = 0;
		int height = 0;
		try (DataInputStream in = new DataInputStream(pAssetManager.open(pAssetPath))) {
			final long signature = in.readLong();
			in.readLong();
			if (signature == 0x89504E470D0A1A0AL) {
				width = in.readInt();
				height = in.readInt();
			} else {
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				try (InputStream again = pAssetManager.open(pAssetPath)) {
					BitmapFactory.decodeStream(again, null, options);
				}
				width = Math.max(options.outWidth, 0);
				height = Math.max(options.outHeight, 0);
			}
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
		return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, width, height);
	}

	@Override
	public AssetBitmapTextureAtlasSource deepCopy() {
		return new AssetBitmapTextureAtlasSource(this.mAssetManager, this.mAssetPath, this.mTextureWidth, this.mTextureHeight);
	}

	/**
	 * pBitmapConfig is ignored here; AndEngine decodes with it as the preferred config.
	 */
	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		try (InputStream in = this.mAssetManager.open(this.mAssetPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (final IOException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		return this.mAssetPath;
	}
}
