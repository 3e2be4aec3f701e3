// Replacement for AndEngine's multiplayer extension ServerConnector: the client's link to the host, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.client.connector;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.shared.Connection;
import org.andengine.extension.multiplayer.protocol.shared.Connector;

public class ServerConnector<C extends Connection> extends Connector<C> {
	private final IServerConnectorListener<C> mListener;

	public ServerConnector(C pConnection, IServerConnectorListener<C> pListener) {
		super(pConnection);
		mListener = pListener;
	}

	public void registerServerMessage(short pFlag, Class<? extends IServerMessage> pClass, IServerMessageHandler<C> pHandler) {
		register(pFlag, pClass, pHandler);
	}

	public void sendClientMessage(IClientMessage pClientMessage) throws IOException {
		mConnection.send(pClientMessage);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleMessage(Object pHandler, IMessage pMessage) throws IOException {
		((IServerMessageHandler<C>) pHandler).onHandleMessage(this, (IServerMessage) pMessage);
	}

	@Override
	protected void onStarted() {
		if (mListener != null) mListener.onStarted(this);
	}

	@Override
	protected void onTerminated() {
		if (mListener != null) mListener.onTerminated(this);
	}

	public interface IServerConnectorListener<T extends Connection> {
		void onStarted(ServerConnector<T> pServerConnector);
		void onTerminated(ServerConnector<T> pServerConnector);
	}
}
