// Replacement for AndEngine's multiplayer extension SocketServerDiscoveryClient: one UDP request/answer round per discoverAsync(), written from the game's calls.
package org.andengine.extension.multiplayer.protocol.client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.andengine.extension.multiplayer.protocol.server.SocketServerDiscoveryServer;
import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;
import org.andengine.extension.multiplayer.protocol.util.WifiUtils;

public class SocketServerDiscoveryClient<T extends IDiscoveryData> {
	private static final int TIMEOUT_MILLISECONDS = 1000;
	private final InetAddress mDiscoveryAddress;
	private final int mDiscoveryPort;
	private final int mLocalPort;
	private final Class<? extends T> mDiscoveryDataClass;
	private final ISocketServerDiscoveryClientListener<T> mListener;
	private DatagramSocket mSocket;
	private boolean mBusy;
	private boolean mTerminated;

	public SocketServerDiscoveryClient(byte[] pDiscoveryIPAddress, int pDiscoveryPort, int pLocalPort, Class<? extends T> pDiscoveryDataClass, ISocketServerDiscoveryClientListener<T> pListener) throws UnknownHostException {
		mDiscoveryAddress = InetAddress.getByAddress(pDiscoveryIPAddress);
		mDiscoveryPort = pDiscoveryPort;
		mLocalPort = pLocalPort;
		mDiscoveryDataClass = pDiscoveryDataClass;
		mListener = pListener;
	}

	public synchronized void discoverAsync() {
		// Polled every 0.1 s by the game: a call while a round is in flight is skipped.
		if (mTerminated || mBusy) return;
		mBusy = true;
		Thread thread = new Thread(this::discover, "SocketServerDiscoveryClient");
		thread.setDaemon(true);
		thread.start();
	}

	private void discover() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.setSoTimeout(TIMEOUT_MILLISECONDS);
			socket.bind(new InetSocketAddress(WifiUtils.getAddress(), mLocalPort));
			synchronized (this) {
				if (mTerminated) return;
				mSocket = socket;
			}
			byte[] request = { (byte) (SocketServerDiscoveryServer.REQUEST >> 8), (byte) SocketServerDiscoveryServer.REQUEST };
			socket.send(new DatagramPacket(request, request.length, mDiscoveryAddress, mDiscoveryPort));
			DatagramPacket answer = new DatagramPacket(new byte[1024], 1024);
			socket.receive(answer);
			T data = mDiscoveryDataClass.getDeclaredConstructor().newInstance();
			data.read(new DataInputStream(new ByteArrayInputStream(answer.getData(), 0, answer.getLength())));
			mListener.onDiscovery(this, data);
		} catch (SocketTimeoutException e) {
			if (!isTerminated()) mListener.onTimeout(this, e);
		} catch (Throwable t) {
			if (!isTerminated()) mListener.onException(this, t);
		} finally {
			if (socket != null) socket.close();
			synchronized (this) {
				mSocket = null;
				mBusy = false;
			}
		}
	}

	private synchronized boolean isTerminated() {
		return mTerminated;
	}

	public synchronized void terminate() {
		mTerminated = true;
		if (mSocket != null) mSocket.close();
	}

	public interface ISocketServerDiscoveryClientListener<T extends IDiscoveryData> {
		void onDiscovery(SocketServerDiscoveryClient<T> pSocketServerDiscoveryClient, T pDiscoveryData);
		void onTimeout(SocketServerDiscoveryClient<T> pSocketServerDiscoveryClient, SocketTimeoutException pSocketTimeoutException);
		void onException(SocketServerDiscoveryClient<T> pSocketServerDiscoveryClient, Throwable pThrowable);
	}
}
