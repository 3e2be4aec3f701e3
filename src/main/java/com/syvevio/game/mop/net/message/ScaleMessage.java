/*
 * Sends an object id with a float scale as an 8-byte payload: a big-endian int, then a 4-byte
 * float. setValues sets both fields before sending, and the read side restores them in the same
 * order.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class ScaleMessage extends ServerMessage {

    private int objectId;
    private float scale;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, float scale) {
        this.objectId = objectId;
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the two-field layout below belongs to it.
        return GameSettings.PACKET_POS_3;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // Read after the id, matching the write order; reversing it would turn the float's bits
        // into the id.
        scale = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeFloat(scale);
    }
}
