// Replacement for AndEngine's multiplayer extension SocketServerDiscoveryServer: answers UDP discovery requests, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;
import org.andengine.extension.multiplayer.protocol.util.WifiUtils;

public abstract class SocketServerDiscoveryServer<T extends IDiscoveryData> extends Thread {
	public static final short REQUEST = 0x4453;
	private final DatagramSocket mSocket;

	public SocketServerDiscoveryServer(int pDiscoveryPort) {
		setDaemon(true);
		try {
			mSocket = new DatagramSocket(new InetSocketAddress(WifiUtils.getAddress(), pDiscoveryPort));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	protected abstract T onCreateDiscoveryResponse();

	@Override
	public void run() {
		byte[] buffer = new byte[16];
		try {
			while (!mSocket.isClosed()) {
				DatagramPacket request = new DatagramPacket(buffer, buffer.length);
				mSocket.receive(request);
				if (request.getLength() != 2 || (short) (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF)) != REQUEST) continue;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				try {
					onCreateDiscoveryResponse().write(new DataOutputStream(bytes));
				} catch (RuntimeException e) {
					e.printStackTrace();
					continue;
				}
				mSocket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), request.getSocketAddress()));
			}
		} catch (IOException e) {
			if (!mSocket.isClosed()) e.printStackTrace();
		}
		mSocket.close();
	}

	public void terminate() {
		mSocket.close();
	}
}
