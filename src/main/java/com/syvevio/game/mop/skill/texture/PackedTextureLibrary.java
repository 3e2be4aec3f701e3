/*
 * Packs texture regions, possibly from several source textures, into one render texture and
 * exposes the results as regions of that texture. packRegions scales each region by the screen
 * scale factor, bin-packs the rectangles and rebuilds the ID and source mappings to point into the
 * render texture. It must run before drawPacked, which otherwise returns at once; drawPacked
 * clears the render texture and copies each source region into its packed slot with one reused
 * quad.
 */
package com.syvevio.game.mop.skill.texture;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;

import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class PackedTextureLibrary extends TexturePackTextureRegionLibrary {
	private SpriteVertexBuffer vertexBuffer;
	private PositionTextureCoordinatesShaderProgram shader;
	private Array<TexturePackTextureRegion> sourceRegions;
	private Array<PackRect> packedRects;
	private RenderTexture renderTexture;

	public PackedTextureLibrary(BaseGameActivity baseGameActivity, final int width, final int height) {
		super(10);

		vertexBuffer = new SpriteVertexBuffer(baseGameActivity.getVertexBufferObjectManager(), DrawType.STATIC, true);
		shader = PositionTextureCoordinatesShaderProgram.getInstance();
		renderTexture = new RenderTexture(baseGameActivity.getTextureManager(), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

	/**
	 * Sizes the shared quad by the same factor packRegions used, so it fills exactly its packed
	 * rectangle; the push and pop keep each translation from adding onto the next region's.
	 */
	private void drawRegion(ITextureRegion region, float x, float y, GLState pGLState) {
		vertexBuffer.updateUVs(region);
		vertexBuffer.updateRegionSize(region, com.redantz.util.ScreenScale.getScaleFactor());

		pGLState.pushModelViewGLMatrix();
		pGLState.translateModelViewGLMatrixf(x, y, 0);

		vertexBuffer.bind(pGLState, shader);
		vertexBuffer.draw(GLES20.GL_TRIANGLE_STRIP, 4);
		vertexBuffer.unbind(pGLState, shader);

		pGLState.popModelViewGLMatrix();
	}

	private void clearTexture(GLState pGLState) {
		// Beginning and ending with a transparent clear colour wipes the previous packing before a
		// redraw.
		renderTexture.begin(pGLState, Color.TRANSPARENT);
		renderTexture.end(pGLState);
	}

	private void beginRender(GLState pGLState) {
		renderTexture.begin(pGLState, false, true);
	}

	private void endRender(GLState pGLState) {
		renderTexture.end(pGLState);
	}

	public RenderTexture getRenderTexture() {
		return renderTexture;
	}

	public void packRegions(Array<TexturePackTextureRegion> regions) {
		sourceRegions = regions;

		float factor = com.redantz.util.ScreenScale.getScaleFactor();

		// Bin pack the regions into the width and height of the render texture
		RectanglePacker packer = new RectanglePacker(renderTexture.getWidth(), renderTexture.getHeight());
		Array<PackRect> rects = new Array<PackRect>();

		for (int i = 0; i < regions.size; i++) {
			// The key holds the source index as text because the packer hands back only the placed
			// rectangles, possibly reordered. At a factor of 2, a 128x64 region becomes a 64x32
			// rectangle.
			PackRect rect = new PackRect(String.valueOf(i), (int) (regions.get(i).getWidth() / factor),
					(int) (regions.get(i).getHeight() / factor));
			rect.order = i;
			rects.add(rect);
		}
		packedRects = packer.pack(rects).placed;

		// Sort the placed rectangles by their original index, descending
		packedRects.sort(new OrderComparator(this));

		// Old mappings are cleared so regions from an earlier packing do not remain.
		getIDMapping().clear();
		getSourceMapping().clear();

		// Convert the placed rectangles back into texture regions
		for (int i = 0; i < packedRects.size; i++) {
			PackRect rect = packedRects.get(i);
			TexturePackTextureRegion region = regions.get(Integer.parseInt(rect.key));
			// The new ID is the position in the sorted list: with three regions all placed, source
			// index 2 gets ID 0 and index 0 gets ID 2.
			put(new TexturePackTextureRegion(renderTexture, rect.x, rect.y, rect.originalWidth, rect.originalHeight, i,
					region.getSource(), false, region.isTrimmed(), region.getSourceX(), region.getSourceY(),
					region.getSourceWidth(), region.getSourceHeight()));
		}
	}

	public void drawPacked(GLState pGLState) {
		if (sourceRegions == null)
			return;

		clearTexture(pGLState);

		ITexture prevTexture = null;
		beginRender(pGLState);
		for (int i = 0; i < packedRects.size; i++) {
			PackRect rect = packedRects.get(i);
			TexturePackTextureRegion region = sourceRegions.get(Integer.parseInt(rect.key));

			try {
				// Binds or loads a source texture only when it differs from the previous region's,
				// so neighbours from one atlas share a bind; a failure is printed and the region
				// is still drawn.
				if (prevTexture == null || !region.getTexture().equals(prevTexture)) {
					prevTexture = region.getTexture();
					if (prevTexture.isLoadedToHardware()) {
						prevTexture.bind(pGLState);
					} else {
						prevTexture.load(pGLState);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			drawRegion(region, rect.x, rect.y, pGLState);
		}
		endRender(pGLState);
	}
}
