/*
 * Opens a socket to the host and wraps it in an AndEngine server connector whose listener and
 * message handlers are moved onto the main looper through Registry.post. connect replaces the
 * shared instance and calls onConnected on the caller's thread. When the connection ends,
 * onTerminated runs the given listener and then onDisconnected, both on the main looper. Sends and
 * terminate are skipped while no connector is set.
 */
package com.syvevio.game.net;

import java.io.IOException;
import java.net.Socket;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.client.connector.SocketConnectionServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * The client's link to the host. Until connect, and after reset, it has no connector and sends
 * nothing. Reading starts with getConnection().start(), once the handlers are registered.
 */
public class ClientConnection {
	private static ClientConnection instance = new ClientConnection();
	private SocketConnectionServerConnector connector;

	public static void connect(String ip, int port, final SocketConnectionServerConnector.ISocketConnectionServerConnectorListener listener, final Listener callback) throws IOException {
		// The socket is opened before the instance is replaced, so an IOException from new Socket
		// leaves the current instance in place.
		ClientConnection connection = new ClientConnection();
		connection.connector = new SocketConnectionServerConnector(new SocketConnection(new Socket(ip, port)), new SocketConnectionServerConnector.ISocketConnectionServerConnectorListener() {
			@Override
			public void onStarted(final ServerConnector<SocketConnection> serverConnector) {
				Registry.post(() -> listener.onStarted(serverConnector));
			}

			@Override
			public void onTerminated(final ServerConnector<SocketConnection> serverConnector) {
				Registry.post(() -> {
					listener.onTerminated(serverConnector);
					callback.onDisconnected();
				});
			}
		});
		// The previous instance is replaced, not terminated.
		instance = connection;
		callback.onConnected();
	}

	public static ClientConnection getInstance() {
		return instance;
	}

	public void registerServerMessage(short flag, Class<? extends IServerMessage> messageClass, final IServerMessageHandler<SocketConnection> handler) {
		// Each handler runs later on the main looper; an IOException it throws is printed and not
		// passed back to the reader.
		connector.registerServerMessage(flag, messageClass, (serverConnector, message) -> Registry.post(() -> {
			try {
				handler.onHandleMessage(serverConnector, message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}));
	}

	public SocketConnection getConnection() {
		// Needs a connector, so this is only valid after connect has produced this instance.
		return connector.getConnection();
	}

	public void sendClientMessage(IClientMessage message) throws IOException {
		if (connector != null) {
			connector.sendClientMessage(message);
		}
	}

	public void terminate() {
		if (connector != null) {
			connector.terminate();
		}
	}

	public static void reset() {
		// Terminates the current connector, if any, before installing an empty instance.
		instance.terminate();
		instance = new ClientConnection();
	}

	public static void release() {
		reset();
	}

	public interface Listener {
		void onConnected();

		void onDisconnected();
	}
}
