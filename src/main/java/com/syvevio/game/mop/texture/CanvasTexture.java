/*
 * Wraps one BitmapCanvasSource in a bilinear, premultiplied-alpha atlas of the same size, loads it
 * and exposes a region that covers the whole atlas. Drawing on getCanvas() changes only the
 * bitmap; updateOnHardware() flags the atlas so that the engine reloads it and picks up the new
 * pixels.
 */
package com.syvevio.game.mop.texture;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.activity.BaseGameActivity;

public class CanvasTexture {
	private BitmapTextureAtlas	textureAtlas;
	private BitmapCanvasSource	canvasSource;
	private ITextureRegion		textureRegion;

	public CanvasTexture(BaseGameActivity activity, int width, int height) {
		textureAtlas = new BitmapTextureAtlas(activity.getTextureManager(), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		canvasSource = new BitmapCanvasSource(width, height);
		// Placed at 0,0 so that the source fills the area extractFromTexture() covers.
		textureAtlas.addTextureAtlasSource(canvasSource, 0, 0);
		textureAtlas.load();
		textureRegion = TextureRegionFactory.extractFromTexture(textureAtlas);
	}

	public ITextureRegion getRegion() {
		return textureRegion;
	}

	public Canvas getCanvas() {
		return canvasSource.getCanvas();
	}

	public Paint getPaint() {
		return canvasSource.getPaint();
	}

	public void updateOnHardware() {
		textureAtlas.setUpdateOnHardwareNeeded(true);
	}
}
