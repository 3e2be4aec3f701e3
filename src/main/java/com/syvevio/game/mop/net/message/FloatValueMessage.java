/*
 * Sends an object id with one float value as an 8-byte payload: a big-endian int followed by a
 * 4-byte IEEE 754 float. setValues fills both fields before sending, and onReadTransmissionData
 * restores them in the same order on the receiving side.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class FloatValueMessage extends ServerMessage {

    private int objectId;
    private float value;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, float value) {
        this.objectId = objectId;
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the payload layout below belongs to it.
        return GameSettings.PACKET_POS_10;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // The float comes back bit for bit, so NaN or negative zero arrive unchanged.
        value = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeFloat(value);
    }
}
