// Stand-in for AndEngine GLES2's ITextureRegion: plain, a rectangle on a texture; written from the game's calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	ITexture getTexture();

	float getTextureX();

	float getTextureY();

	float getWidth();

	float getHeight();

	float getU();

	float getU2();

	float getV();

	float getV2();

	float getScale();

	boolean isRotated();

	void set(float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight);

	ITextureRegion deepCopy();
}
