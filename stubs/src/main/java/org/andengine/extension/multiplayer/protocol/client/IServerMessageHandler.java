// Replacement for AndEngine's multiplayer extension IServerMessageHandler, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.client;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.Connection;

public interface IServerMessageHandler<C extends Connection> {
	void onHandleMessage(ServerConnector<C> pServerConnector, IServerMessage pServerMessage) throws IOException;
}
