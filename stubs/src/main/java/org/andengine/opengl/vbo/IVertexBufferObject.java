// Stand-in for AndEngine GLES2's IVertexBufferObject: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;

public interface IVertexBufferObject {
	void bind(GLState pGLState, ShaderProgram pShaderProgram);

	void unbind(GLState pGLState, ShaderProgram pShaderProgram);

	void draw(int pPrimitiveType, int pCount);
}
