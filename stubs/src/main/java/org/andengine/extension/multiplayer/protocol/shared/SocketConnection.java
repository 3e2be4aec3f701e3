// Replacement for AndEngine's multiplayer extension SocketConnection, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.shared;

import java.io.IOException;
import java.net.Socket;

public class SocketConnection extends Connection {
	private final Socket mSocket;

	public SocketConnection(Socket pSocket) throws IOException {
		super(pSocket.getInputStream(), pSocket.getOutputStream());
		mSocket = pSocket;
		pSocket.setTcpNoDelay(true);
	}

	public Socket getSocket() {
		return mSocket;
	}

	@Override
	protected void onTerminate() {
		try {
			mSocket.close();
		} catch (IOException e) {
		}
	}
}
