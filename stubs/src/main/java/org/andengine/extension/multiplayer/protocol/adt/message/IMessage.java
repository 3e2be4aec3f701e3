// Replacement for AndEngine's multiplayer extension IMessage, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.adt.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface IMessage {
	short getFlag();
	void read(DataInputStream pDataInputStream) throws IOException;
	void write(DataOutputStream pDataOutputStream) throws IOException;
}
