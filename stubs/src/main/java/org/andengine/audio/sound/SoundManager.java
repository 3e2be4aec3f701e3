// Stand-in for AndEngine GLES2's SoundManager: plain; written from the game's calls.
package org.andengine.audio.sound;

public class SoundManager {
}
