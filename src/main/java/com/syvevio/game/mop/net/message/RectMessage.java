/*
 * Sends an object id with a float mode, and adds an x and y pair only when the mode is zero, so
 * the payload length depends on the mode. The reader and the writer apply the same test, so both
 * sides agree on how many bytes follow the mode.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class RectMessage extends ServerMessage {

    /**
     * Visible to subclasses, unlike the other fields.
     */
    protected int objectId;

    private float mode;
    private float x;
    private float y;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, float mode, float x, float y) {
        this.objectId = objectId;
        this.mode = mode;
        this.x = x;
        this.y = y;
    }

    public float getMode() {
        return mode;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_POS_12;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // The mode is read before the optional coordinates because it decides whether they follow.
        mode = pDataInputStream.readFloat();

        // the coordinates are only sent when the mode is zero
        if(mode == 0) {
            x = pDataInputStream.readFloat();
            y = pDataInputStream.readFloat();
        }
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeFloat(mode);

        // Must match the reader's test: a mode of 0 or -0.0 gives 16 bytes, while any other mode,
        // NaN included, gives 8 bytes, and the reader then leaves x and y untouched.
        if(mode == 0) {
            pDataOutputStream.writeFloat(x);
            pDataOutputStream.writeFloat(y);
        }
    }
}
