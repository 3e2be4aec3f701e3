// Replacement for AndEngine's multiplayer extension IDiscoveryData; DefaultDiscoveryData also carries the server name the game adds. Written from the game's calls.
package org.andengine.extension.multiplayer.protocol.shared;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface IDiscoveryData {
	void read(DataInputStream pDataInputStream) throws IOException;
	void write(DataOutputStream pDataOutputStream) throws IOException;

	public static class DefaultDiscoveryData implements IDiscoveryData {
		private byte[] mServerIP;
		private int mServerPort;
		private String mNameServer;

		public DefaultDiscoveryData() {
		}

		public DefaultDiscoveryData(byte[] pServerIP, int pServerPort) {
			this(pServerIP, pServerPort, null);
		}

		public DefaultDiscoveryData(byte[] pServerIP, int pServerPort, String pNameServer) {
			mServerIP = pServerIP;
			mServerPort = pServerPort;
			mNameServer = pNameServer;
		}

		public byte[] getServerIP() {
			return mServerIP;
		}

		public int getServerPort() {
			return mServerPort;
		}

		public String getNameServer() {
			return mNameServer;
		}

		@Override
		public void read(DataInputStream pDataInputStream) throws IOException {
			mServerIP = new byte[pDataInputStream.readUnsignedByte()];
			pDataInputStream.readFully(mServerIP);
			mServerPort = pDataInputStream.readInt();
			mNameServer = pDataInputStream.readBoolean() ? pDataInputStream.readUTF() : null;
		}

		@Override
		public void write(DataOutputStream pDataOutputStream) throws IOException {
			pDataOutputStream.writeByte(mServerIP.length);
			pDataOutputStream.write(mServerIP);
			pDataOutputStream.writeInt(mServerPort);
			pDataOutputStream.writeBoolean(mNameServer != null);
			if (mNameServer != null) pDataOutputStream.writeUTF(mNameServer);
		}
	}
}
