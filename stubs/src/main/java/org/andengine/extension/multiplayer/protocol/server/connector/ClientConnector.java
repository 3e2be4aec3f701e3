// Replacement for AndEngine's multiplayer extension ClientConnector: one connected client on the host, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.server.connector;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.shared.Connection;
import org.andengine.extension.multiplayer.protocol.shared.Connector;

public class ClientConnector<C extends Connection> extends Connector<C> {
	private final IClientConnectorListener<C> mListener;

	public ClientConnector(C pConnection, IClientConnectorListener<C> pListener) {
		super(pConnection);
		mListener = pListener;
	}

	public void registerClientMessage(short pFlag, Class<? extends IClientMessage> pClass, IClientMessageHandler<C> pHandler) {
		register(pFlag, pClass, pHandler);
	}

	public void sendServerMessage(IServerMessage pServerMessage) throws IOException {
		mConnection.send(pServerMessage);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandleMessage(Object pHandler, IMessage pMessage) throws IOException {
		((IClientMessageHandler<C>) pHandler).onHandleMessage(this, (IClientMessage) pMessage);
	}

	@Override
	protected void onStarted() {
		if (mListener != null) mListener.onStarted(this);
	}

	@Override
	protected void onTerminated() {
		if (mListener != null) mListener.onTerminated(this);
	}

	public interface IClientConnectorListener<T extends Connection> {
		void onStarted(ClientConnector<T> pClientConnector);
		void onTerminated(ClientConnector<T> pClientConnector);
	}
}
