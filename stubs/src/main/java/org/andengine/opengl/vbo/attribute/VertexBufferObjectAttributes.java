// Stand-in for AndEngine GLES2's VertexBufferObjectAttributes: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
