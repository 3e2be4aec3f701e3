/*
 * Sends an object id with an on/off flag as a 5-byte payload: a big-endian int followed by a
 * single boolean byte. setValues fills both fields before sending, the read side fills them from
 * the stream, and the getters hand them to the receiver.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class EnableMessage extends ServerMessage {

    private int objectId;
    private boolean enabled;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, boolean enabled) {
        this.objectId = objectId;
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the read and write order below is the
        // payload contract that goes with it.
        return GameSettings.PACKET_POS_16;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // Must follow the int, mirroring onWriteTransmissionData, or the flag would be taken from
        // the wrong byte.
        enabled = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeBoolean(enabled);
    }
}
