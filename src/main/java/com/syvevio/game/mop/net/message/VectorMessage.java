/*
 * Sends an object id with an x and y float pair as a 12-byte payload: a big-endian int, then two
 * 4-byte floats. setValues fills all three fields before sending. The read side restores them in
 * the same order, and the getters expose them to the receiver.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class VectorMessage extends ServerMessage {

    private int objectId;
    private float x;
    private float y;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, float x, float y) {
        this.objectId = objectId;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the three-field layout below goes with it.
        return GameSettings.PACKET_POS_1;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // x is read before y, mirroring the writer; both are plain floats, so any value, NaN
        // included, passes through unchanged.
        x = pDataInputStream.readFloat();
        y = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeFloat(x);
        pDataOutputStream.writeFloat(y);
    }
}
