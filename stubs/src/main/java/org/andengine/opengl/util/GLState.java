// Stand-in for AndEngine GLES2's GLState: plain, non-rendering (every call does nothing); written from the game's calls.
package org.andengine.opengl.util;

public class GLState {
	public boolean enableBlend() {
		return false;
	}

	public boolean disableBlend() {
		return false;
	}

	public void blendFunction(final int pSourceBlendMode, final int pDestinationBlendMode) {
	}

	public boolean enableDither() {
		return false;
	}

	public void pushModelViewGLMatrix() {
	}

	public void popModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void rotateModelViewGLMatrixf(final float pAngle, final float pX, final float pY, final float pZ) {
	}
}
