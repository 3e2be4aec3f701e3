// Stand-in for AndEngine GLES2's VertexBufferObject: plain, non-rendering (bind/draw do nothing); written from the game's calls.
package org.andengine.opengl.vbo;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public abstract class VertexBufferObject implements IVertexBufferObject {
	/**
	 * In this stub every argument is ignored, while AndEngine's VertexBufferObject keeps the
	 * manager, capacity, draw type, auto-dispose flag and attributes.
	 */
	public VertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	}

	public void setDirtyOnHardware() {
	}

	@Override
	public void bind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void unbind(final GLState pGLState, final ShaderProgram pShaderProgram) {
	}

	@Override
	public void draw(final int pPrimitiveType, final int pCount) {
	}
}
