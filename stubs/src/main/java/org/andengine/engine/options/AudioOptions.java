// Stand-in for AndEngine GLES2's AudioOptions: plain; written from the game's calls.
package org.andengine.engine.options;

public class AudioOptions {
	private final SoundOptions mSoundOptions = new SoundOptions();

	public SoundOptions getSoundOptions() {
		return this.mSoundOptions;
	}

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}

	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
