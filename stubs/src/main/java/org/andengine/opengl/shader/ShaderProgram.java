// Stand-in for AndEngine GLES2's ShaderProgram: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.shader;

public class ShaderProgram {
}
