/*
 * Sends an object id with a transform: three ints (x, y, width), then two scale factors and a
 * rotation as floats, in a fixed 28-byte payload. setValues stores all seven fields before
 * sending. The read and write methods move them in one shared order, and the getters expose them
 * on the receiving side.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class TransformMessage extends ServerMessage {

    private int objectId;

    private int x;
    private int y;
    private int width;

    private float scaleX;
    private float scaleY;
    private float rotation;

    public int getObjectId() {
        return objectId;
    }

    /**
     * The order of assignments here differs from the wire order, which has no effect: only the
     * write method decides the byte layout.
     */
    public void setValues(int objectId, int x, int y, int width, float scaleX, float scaleY, float rotation) {
        this.objectId = objectId;
        this.y = y;
        this.x = x;
        this.scaleX = scaleX;
        this.width = width;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }

    public int getY() {
        return y;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the seven-field layout below belongs to
        // it.
        return GameSettings.PACKET_POS_5;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();

        // Position and width are whole ints on the wire, so any fractional value must be rounded
        // before it reaches setValues.
        x = pDataInputStream.readInt();
        y = pDataInputStream.readInt();
        width = pDataInputStream.readInt();

        // The float fields start at byte 16, after the id and the three ints, and run 4 bytes each
        // up to byte 28.
        scaleX = pDataInputStream.readFloat();
        scaleY = pDataInputStream.readFloat();

        rotation = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);

        pDataOutputStream.writeInt(x);
        pDataOutputStream.writeInt(y);
        pDataOutputStream.writeInt(width);

        pDataOutputStream.writeFloat(scaleX);
        pDataOutputStream.writeFloat(scaleY);

        pDataOutputStream.writeFloat(rotation);
    }
}
