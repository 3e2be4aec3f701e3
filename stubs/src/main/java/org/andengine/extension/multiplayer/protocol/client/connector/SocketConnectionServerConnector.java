// Replacement for AndEngine's multiplayer extension SocketConnectionServerConnector, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.client.connector;

import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public class SocketConnectionServerConnector extends ServerConnector<SocketConnection> {
	public SocketConnectionServerConnector(SocketConnection pConnection, ISocketConnectionServerConnectorListener pListener) {
		super(pConnection, pListener);
	}

	public interface ISocketConnectionServerConnectorListener extends IServerConnectorListener<SocketConnection> {
	}
}
