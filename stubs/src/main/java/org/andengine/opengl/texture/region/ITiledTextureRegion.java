// Stand-in for AndEngine GLES2's ITiledTextureRegion: plain; written from the game's calls.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
