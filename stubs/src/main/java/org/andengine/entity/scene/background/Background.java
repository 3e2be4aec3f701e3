// Stand-in for AndEngine GLES2's Background: plain, non-rendering; written from the game's calls.
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
