// Stand-in for AndEngine GLES2's FontManager: plain; written from the game's calls.
package org.andengine.opengl.font;

public class FontManager {
}
