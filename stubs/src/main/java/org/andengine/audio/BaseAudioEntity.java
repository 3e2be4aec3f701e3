// Stand-in for AndEngine GLES2's BaseAudioEntity: plain, silent; written from the game's calls.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	protected float mVolume = 1;

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
