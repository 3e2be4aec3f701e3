// Stand-in for AndEngine GLES2's VertexBufferObjectAttributesBuilder: plain, non-rendering; written from the game's calls.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributesBuilder {
	public VertexBufferObjectAttributesBuilder(final int pCount) {
	}

	public VertexBufferObjectAttributesBuilder add(final int pLocation, final String pName, final int pSize, final int pType, final boolean pNormalized) {
		return this;
	}

	public VertexBufferObjectAttributes build() {
		return new VertexBufferObjectAttributes();
	}
}
