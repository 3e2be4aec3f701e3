// Stand-in for AndEngine GLES2's TexturePackTextureRegionLibrary: plain, regions by id and by source name; written from the game's calls.
package org.andengine.util.texturepack;

import android.util.SparseArray;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {
	private final SparseArray<TexturePackTextureRegion> mIDMapping;
	private final HashMap<String, TexturePackTextureRegion> mSourceMapping;

	public TexturePackTextureRegionLibrary(final int pInitialCapacity) {
		this.mIDMapping = new SparseArray<TexturePackTextureRegion>(pInitialCapacity);
		this.mSourceMapping = new HashMap<String, TexturePackTextureRegion>(pInitialCapacity);
	}

	public SparseArray<TexturePackTextureRegion> getIDMapping() {
		return this.mIDMapping;
	}

	public HashMap<String, TexturePackTextureRegion> getSourceMapping() {
		return this.mSourceMapping;
	}

	public void put(final TexturePackTextureRegion pTexturePackTextureRegion) {
		if (this.mIDMapping.get(pTexturePackTextureRegion.getID()) != null || this.mSourceMapping.containsKey(pTexturePackTextureRegion.getSource())) {
			throw new IllegalArgumentException("Collision with region id " + pTexturePackTextureRegion.getID() + " or source '" + pTexturePackTextureRegion.getSource() + "'.");
		}
		this.mIDMapping.put(pTexturePackTextureRegion.getID(), pTexturePackTextureRegion);
		this.mSourceMapping.put(pTexturePackTextureRegion.getSource(), pTexturePackTextureRegion);
	}

	public TexturePackTextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}

	public TexturePackTextureRegion get(final String pSource) {
		return this.mSourceMapping.get(pSource);
	}
}
