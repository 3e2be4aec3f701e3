// Stand-in for AndEngine GLES2's TextureManager: plain; written from the game's calls.
package org.andengine.opengl.texture;

public class TextureManager {
}
