// Stand-in for AndEngine GLES2's SoundOptions: plain; written from the game's calls.
package org.andengine.engine.options;

public class SoundOptions {
	public SoundOptions setMaxSimultaneousStreams(final int pMaxSimultaneousStreams) {
		return this;
	}
}
