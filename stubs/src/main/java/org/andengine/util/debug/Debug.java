// Stand-in for AndEngine GLES2's Debug: plain, non-rendering; written from the game's calls.
package org.andengine.util.debug;

public class Debug {
	public static void e(final Throwable pThrowable) {
		pThrowable.printStackTrace();
	}
}
