// Replacement for AndEngine's multiplayer extension SocketServer: accepts TCP clients on the setting's address, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector.ISocketConnectionClientConnectorListener;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.andengine.extension.multiplayer.protocol.util.WifiUtils;

public class SocketServer extends Thread {
	private final int mPort;
	private final ISocketConnectionClientConnectorListener mListener;
	private final Map<Short, Class<? extends IClientMessage>> mClasses = new LinkedHashMap<>();
	private final Map<Short, IClientMessageHandler<SocketConnection>> mHandlers = new LinkedHashMap<>();
	private final List<SocketConnectionClientConnector> mConnectors = new CopyOnWriteArrayList<>();
	private ServerSocket mServerSocket;
	private boolean mTerminated;

	private final ISocketConnectionClientConnectorListener mConnectorListener = new ISocketConnectionClientConnectorListener() {
		@Override
		public void onStarted(ClientConnector<SocketConnection> pClientConnector) {
			if (mListener != null) mListener.onStarted(pClientConnector);
		}

		@Override
		public void onTerminated(ClientConnector<SocketConnection> pClientConnector) {
			mConnectors.remove(pClientConnector);
			if (mListener != null) mListener.onTerminated(pClientConnector);
		}
	};

	public SocketServer(int pPort, ISocketConnectionClientConnectorListener pListener) {
		mPort = pPort;
		mListener = pListener;
		setDaemon(true);
	}

	@Override
	public void start() {
		try {
			mServerSocket = new ServerSocket();
			mServerSocket.setReuseAddress(true);
			mServerSocket.bind(new InetSocketAddress(WifiUtils.getAddress(), mPort));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		super.start();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = mServerSocket.accept();
				SocketConnectionClientConnector connector = new SocketConnectionClientConnector(new SocketConnection(socket), mConnectorListener);
				synchronized (mClasses) {
					if (mTerminated) {
						socket.close();
						break;
					}
					for (Short flag : mClasses.keySet()) connector.registerClientMessage(flag, mClasses.get(flag), mHandlers.get(flag));
					mConnectors.add(connector);
				}
				connector.getConnection().start();
			}
		} catch (IOException e) {
			if (!isTerminated()) e.printStackTrace();
		}
		terminate();
	}

	public void registerClientMessage(short pFlag, Class<? extends IClientMessage> pClass, IClientMessageHandler<SocketConnection> pHandler) {
		synchronized (mClasses) {
			mClasses.put(pFlag, pClass);
			mHandlers.put(pFlag, pHandler);
			for (SocketConnectionClientConnector connector : mConnectors) connector.registerClientMessage(pFlag, pClass, pHandler);
		}
	}

	public void sendBroadcastServerMessage(IServerMessage pServerMessage) throws IOException {
		for (SocketConnectionClientConnector connector : mConnectors) connector.sendServerMessage(pServerMessage);
	}

	private boolean isTerminated() {
		synchronized (mClasses) {
			return mTerminated;
		}
	}

	public void terminate() {
		synchronized (mClasses) {
			mTerminated = true;
		}
		try {
			if (mServerSocket != null) mServerSocket.close();
		} catch (IOException e) {
		}
		for (SocketConnectionClientConnector connector : mConnectors) connector.terminate();
	}
}
