/*
 * Sends the full description of one object in a single message: an id, a name and a title, a 3D
 * position, a count, a priority and a visibility flag. setValues sets all nine fields together
 * before sending. onReadTransmissionData restores them in exactly the order
 * onWriteTransmissionData emits them, and the getters expose them to the receiver.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class ObjectMessage extends ServerMessage {

    private int objectId;
    private String name;
    private String title;

    private float x;
    private float y;
    private float z;

    private int count;

    private int priority;
    private boolean visible;

    public int getObjectId() {
        return objectId;
    }

    /**
     * Assigns every field at once, so a reused instance carries no value left over from an earlier
     * send.
     */
    public void setValues(int objectId, String name, String title, float x, float y, float z, int count, int priority, boolean visible) {
        this.objectId = objectId;
        this.name = name;
        this.title = title;
        this.x = x;
        this.y = y;
        this.z = z;
        this.count = count;
        this.priority = priority;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public int getCount() {
        return count;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the nine-field layout below is its
        // contract.
        return GameSettings.PACKET_POS_15;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // Each string is a 2-byte length followed by modified UTF-8, so a name of "ab" with an
        // empty title takes 4 + 2 bytes; with the fixed fields the payload totals 4 + 4 + 2 + 12 +
        // 4 + 4 + 1 = 31 bytes.
        name = pDataInputStream.readUTF();
        title = pDataInputStream.readUTF();
        x = pDataInputStream.readFloat();
        y = pDataInputStream.readFloat();
        z = pDataInputStream.readFloat();
        count = pDataInputStream.readInt();
        priority = pDataInputStream.readInt();
        // The last byte of the payload; adding a field means appending it to both the reader and
        // the writer at the same place.
        visible = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        // writeUTF throws on a null name or title, so both must be set before sending.
        pDataOutputStream.writeUTF(name);
        pDataOutputStream.writeUTF(title);
        pDataOutputStream.writeFloat(x);
        pDataOutputStream.writeFloat(y);
        pDataOutputStream.writeFloat(z);
        pDataOutputStream.writeInt(count);
        pDataOutputStream.writeInt(priority);
        pDataOutputStream.writeBoolean(visible);

    }
}
