// Stand-in for AndEngine GLES2's ITextureAtlasSource: plain; written from the game's calls.
package org.andengine.opengl.texture.atlas.source;

public interface ITextureAtlasSource {
	int getTextureWidth();

	int getTextureHeight();

	ITextureAtlasSource deepCopy();
}
