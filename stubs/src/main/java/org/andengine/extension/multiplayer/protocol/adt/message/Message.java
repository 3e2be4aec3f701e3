// Replacement for AndEngine's multiplayer extension Message (flag, then body), written from the game's calls.
package org.andengine.extension.multiplayer.protocol.adt.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Message implements IMessage {
	protected abstract void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException;
	protected abstract void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException;

	@Override
	public void read(DataInputStream pDataInputStream) throws IOException {
		onReadTransmissionData(pDataInputStream);
	}

	@Override
	public void write(DataOutputStream pDataOutputStream) throws IOException {
		pDataOutputStream.writeShort(getFlag());
		onWriteTransmissionData(pDataOutputStream);
	}
}
