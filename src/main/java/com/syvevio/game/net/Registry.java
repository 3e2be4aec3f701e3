package com.syvevio.game.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.server.SocketServer;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

/**
 * The host's game server. Until init, and after reset, the instance is a server that was never
 * started, so sends and registrations do nothing.
 */
public class Registry {
	private static Registry instance = new Registry(0, null);
	private final SocketServer server;

	private Registry(int port, SocketConnectionClientConnector.ISocketConnectionClientConnectorListener listener) {
		server = new SocketServer(port, listener);
	}

	/**
	 * Handlers and listeners change the scene, so they run on the main looper, where the engine
	 * ticks, instead of on the connection's reader thread. A failing one is only printed.
	 */
	static void post(final Runnable task) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void init(int port, final SocketConnectionClientConnector.ISocketConnectionClientConnectorListener listener) {
		instance = new Registry(port, new SocketConnectionClientConnector.ISocketConnectionClientConnectorListener() {
			@Override
			public void onStarted(final ClientConnector<SocketConnection> connector) {
				post(() -> listener.onStarted(connector));
			}

			@Override
			public void onTerminated(final ClientConnector<SocketConnection> connector) {
				post(() -> listener.onTerminated(connector));
			}
		});
	}

	public static Registry getInstance() {
		return instance;
	}

	public void start() {
		server.start();
	}

	public void registerClientMessage(short flag, Class<? extends IClientMessage> messageClass, final IClientMessageHandler<SocketConnection> handler) {
		server.registerClientMessage(flag, messageClass, (connector, message) -> post(() -> {
			try {
				handler.onHandleMessage(connector, message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}));
	}

	public void sendBroadcastServerMessage(IServerMessage message) throws IOException {
		server.sendBroadcastServerMessage(message);
	}

	public static void reset() {
		instance.server.terminate();
		instance = new Registry(0, null);
	}

	public static void release() {
		reset();
	}
}
