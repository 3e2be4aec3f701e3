// Stand-in for AndEngine GLES2's Sound: plain, silent; written from the game's calls.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	public void play() {
	}
}
