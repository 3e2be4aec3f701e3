// Replacement for AndEngine's multiplayer extension Connection: a reader thread over a data stream pair, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.shared;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

public class Connection extends Thread {
	protected final DataInputStream mDataInputStream;
	protected final DataOutputStream mDataOutputStream;
	Connector<?> mConnector;
	private boolean mTerminated;

	public Connection(InputStream pInputStream, OutputStream pOutputStream) {
		mDataInputStream = new DataInputStream(new BufferedInputStream(pInputStream));
		mDataOutputStream = new DataOutputStream(new BufferedOutputStream(pOutputStream));
		setDaemon(true);
	}

	@Override
	public void run() {
		mConnector.onStarted();
		try {
			while (!isTerminated()) mConnector.read(mDataInputStream);
		} catch (Throwable t) {
			if (!isTerminated() && !(t instanceof EOFException)) t.printStackTrace();
		}
		terminate();
	}

	public void send(IMessage pMessage) throws IOException {
		synchronized (mDataOutputStream) {
			pMessage.write(mDataOutputStream);
			mDataOutputStream.flush();
		}
	}

	public synchronized boolean isTerminated() {
		return mTerminated;
	}

	public void terminate() {
		synchronized (this) {
			if (mTerminated) return;
			mTerminated = true;
		}
		onTerminate();
		if (mConnector != null) mConnector.onTerminated();
	}

	protected void onTerminate() {
		try {
			mDataInputStream.close();
		} catch (IOException e) {
		}
		try {
			mDataOutputStream.close();
		} catch (IOException e) {
		}
	}
}
