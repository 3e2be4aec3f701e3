// Stand-in for AndEngine GLES2's TouchOptions: plain; written from the game's calls.
package org.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
