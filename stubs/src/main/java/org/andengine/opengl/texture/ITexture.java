// Stand-in for AndEngine GLES2's ITexture: plain, non-rendering, knows its size; written from the game's calls.
package org.andengine.opengl.texture;

import java.io.IOException;

import org.andengine.opengl.util.GLState;

public interface ITexture {
	int getWidth();

	int getHeight();

	void load();

	void load(GLState pGLState) throws IOException;

	void unload();

	boolean isLoadedToHardware();

	void bind(GLState pGLState);
}
