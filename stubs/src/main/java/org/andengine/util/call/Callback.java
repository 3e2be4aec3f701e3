// Stand-in for AndEngine GLES2's Callback: plain, non-rendering; written from the game's calls.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
