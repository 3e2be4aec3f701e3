// Stand-in for AndEngine GLES2's VertexBufferObjectManager: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
