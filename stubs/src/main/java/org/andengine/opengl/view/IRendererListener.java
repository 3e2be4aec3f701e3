// Stand-in for AndEngine GLES2's IRendererListener: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.view;

public interface IRendererListener {
}
