// Stand-in for AndEngine GLES2's MusicManager: plain; written from the game's calls.
package org.andengine.audio.music;

public class MusicManager {
}
