/*
 * Sends an object id, two ints (slot and level) and a float scale as a 16-byte payload. setValues
 * stores all four fields before sending. The read and write methods keep the same order on both
 * sides: id, slot, level, scale.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class ValueMessage extends ServerMessage {

    private int objectId;
    private int level;
    private int slot;
    private float scale;

    public int getObjectId() {
        return objectId;
    }

    /**
     * The order of assignments here differs from the argument order, but each field is still set
     * once, and the wire order comes only from the write method.
     */
    public void setValues(int objectId, int slot, int level, float scale) {
        this.slot = slot;
        this.scale = scale;
        this.objectId = objectId;
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public int getSlot() {
        return slot;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the four-field layout below is its
        // contract.
        return GameSettings.PACKET_POS_8;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // Slot precedes level on the wire, matching the writer; swapping either side would
        // exchange the two values silently, since both are ints.
        slot = pDataInputStream.readInt();
        level = pDataInputStream.readInt();
        scale = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeInt(slot);
        pDataOutputStream.writeInt(level);
        // The float comes last, at bytes 12 to 15 of the payload.
        pDataOutputStream.writeFloat(scale);
    }
}
