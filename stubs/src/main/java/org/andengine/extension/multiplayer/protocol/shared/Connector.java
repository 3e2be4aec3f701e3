// Replacement for AndEngine's multiplayer extension Connector: message registration by flag and dispatch, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.shared;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

public abstract class Connector<C extends Connection> {
	protected final C mConnection;
	private final Map<Short, Class<? extends IMessage>> mClasses = new ConcurrentHashMap<>();
	private final Map<Short, Object> mHandlers = new ConcurrentHashMap<>();

	protected Connector(C pConnection) {
		mConnection = pConnection;
		pConnection.mConnector = this;
	}

	public C getConnection() {
		return mConnection;
	}

	public void terminate() {
		mConnection.terminate();
	}

	protected void register(short pFlag, Class<? extends IMessage> pClass, Object pHandler) {
		mClasses.put(pFlag, pClass);
		if (pHandler != null) mHandlers.put(pFlag, pHandler);
	}

	void read(DataInputStream pDataInputStream) throws IOException {
		short flag = pDataInputStream.readShort();
		Class<? extends IMessage> type = mClasses.get(flag);
		// No length prefix: an unknown flag cannot be skipped, so the connection ends.
		if (type == null) throw new IOException("Unknown message flag " + flag);
		IMessage message;
		try {
			message = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
		message.read(pDataInputStream);
		Object handler = mHandlers.get(flag);
		try {
			if (handler != null) onHandleMessage(handler, message);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	protected abstract void onHandleMessage(Object pHandler, IMessage pMessage) throws IOException;

	protected abstract void onStarted();

	protected abstract void onTerminated();
}
