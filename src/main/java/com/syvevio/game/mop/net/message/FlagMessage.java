/*
 * Sends an object id with an active flag as a 5-byte payload: a big-endian int, then one boolean
 * byte. setValues sets both fields before sending, the read side restores them in the same order,
 * and the getters expose them to whoever handles the message.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class FlagMessage extends ServerMessage {

    private int objectId;
    private boolean active;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, boolean active) {
        this.objectId = objectId;
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; its payload layout is fixed by the read
        // and write pair below.
        return GameSettings.PACKET_POS_13;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        active = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        // Written after the id so that the reader, which reads the int first, lines up with it.
        pDataOutputStream.writeBoolean(active);
    }
}
