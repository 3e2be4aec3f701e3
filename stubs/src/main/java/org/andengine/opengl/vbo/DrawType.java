// Stand-in for AndEngine GLES2's DrawType: plain; written from the game's calls.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC
}
