// Stand-in for AndEngine GLES2's OutOfCharactersException: plain, non-rendering; written from the game's calls.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	public OutOfCharactersException(final String pMessage) {
		super(pMessage);
	}
}
