// Replacement for AndEngine's multiplayer extension IClientMessageHandler, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.server;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.Connection;

public interface IClientMessageHandler<C extends Connection> {
	void onHandleMessage(ClientConnector<C> pClientConnector, IClientMessage pClientMessage) throws IOException;
}
