// Stand-in for AndEngine GLES2's TextureOptions: plain; written from the game's calls.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
