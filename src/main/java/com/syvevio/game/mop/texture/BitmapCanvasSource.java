/*
 * Supplies an AndEngine texture atlas with an ARGB_8888 bitmap that callers draw on through
 * getCanvas() and getPaint(). Each load hands over an immutable copy, so later drawing only
 * reaches the texture when it is loaded again.
 */
package com.syvevio.game.mop.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class BitmapCanvasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private Bitmap	bitmap;
	private Canvas	canvas;
	private Paint	paint;

	public BitmapCanvasSource(int width, int height) {
		super(0, 0, width, height);
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	public IBitmapTextureAtlasSource deepCopy() {
		BitmapCanvasSource result = new BitmapCanvasSource(mTextureWidth, mTextureHeight);
		// The copy gets a fresh canvas and paint; only the pixels drawn so far are carried over.
		result.canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
		return result;
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		// Uses the bitmap's own config and ignores the requested one.
		return bitmap.copy(bitmap.getConfig(), false);
	}
}
