// Stand-in for AndEngine GLES2's TexturePackParseException: plain; written from the game's calls.
package org.andengine.util.texturepack.exception;

import org.xml.sax.SAXException;

public class TexturePackParseException extends SAXException {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final String pMessage, final Exception pCause) {
		super(pMessage, pCause);
	}
}
