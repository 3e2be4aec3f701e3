// Replacement for AndEngine's multiplayer extension SocketConnectionClientConnector, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.server.connector;

import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public class SocketConnectionClientConnector extends ClientConnector<SocketConnection> {
	public SocketConnectionClientConnector(SocketConnection pConnection, ISocketConnectionClientConnectorListener pListener) {
		super(pConnection, pListener);
	}

	public interface ISocketConnectionClientConnectorListener extends IClientConnectorListener<SocketConnection> {
	}
}
