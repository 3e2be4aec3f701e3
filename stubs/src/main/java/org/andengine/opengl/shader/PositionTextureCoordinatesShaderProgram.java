// Stand-in for AndEngine GLES2's PositionTextureCoordinatesShaderProgram: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.shader;

public class PositionTextureCoordinatesShaderProgram extends ShaderProgram {
	private static final PositionTextureCoordinatesShaderProgram INSTANCE = new PositionTextureCoordinatesShaderProgram();

	public static PositionTextureCoordinatesShaderProgram getInstance() {
		return INSTANCE;
	}
}
