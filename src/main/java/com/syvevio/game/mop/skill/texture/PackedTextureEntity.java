/*
 * Wraps a PackedTextureLibrary in a scene entity whose draw pass keeps the library's render
 * texture up to date. setRegions packs source regions and flags a redraw, and markDirty also asks
 * for the render texture to be destroyed and rebuilt first. Each draw makes sure the texture
 * exists, then redraws the packed regions into it only when flagged, so later frames skip the work
 * until something changes.
 */
package com.syvevio.game.mop.skill.texture;

import com.badlogic.gdx.utils.Array;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

public class PackedTextureEntity extends Entity {
	protected PackedTextureLibrary library;
	/**
	 * Set at construction so the first draw fills the texture.
	 */
	private boolean dirty = true;
	private boolean reinitPending = false;

	public PackedTextureEntity(BaseGameActivity baseGameActivity, final int width, final int height) {
		super();
		library = new PackedTextureLibrary(baseGameActivity, width, height);
		dirty = true;
		reinitPending = false;
	}

	private void drawLibrary(GLState pGLState) {
		library.drawPacked(pGLState);
	}

	public ITexture getTexture() {
		return library.getRenderTexture();
	}

	public void setRegions(Array<TexturePackTextureRegion> pTexturePackTextureRegions) {
		library.packRegions(pTexturePackTextureRegions);

		dirty = true;
	}

	public TexturePackTextureRegionLibrary getLibrary() {
		return library;
	}

	public void markDirty() {
		dirty = true;
		reinitPending = true;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// If the texture is not yet initialised, initialising it also satisfies a pending
		// reinit.
		if (!library.getRenderTexture().isInitialized()) {
			library.getRenderTexture().init(pGLState);
			reinitPending = false;
		} else if (reinitPending) {
			// Destroying before init discards the old texture contents, which are refilled below
			// only because markDirty also set dirty.
			library.getRenderTexture().destroy(pGLState);
			library.getRenderTexture().init(pGLState);
			reinitPending = false;
		}

		if (dirty) {
			drawLibrary(pGLState);
			dirty = false;
		}
	}

}
