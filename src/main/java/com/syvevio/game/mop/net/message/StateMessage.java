/*
 * Sends an object id, two ints, a float scale and an active flag as a 17-byte payload (4 + 4 + 4 +
 * 4 + 1). setValues stores all five fields before sending, and the read and write methods move
 * them across in one fixed order: id, slot, level, scale, active.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class StateMessage extends ServerMessage {

    private int objectId;

    private int slot;
    private int level;
    private float scale;
    private boolean active;

    public int getObjectId() {
        return objectId;
    }

    /**
     * The order of assignments here has no effect on the wire, which follows the write method
     * only.
     */
    public void setValues(int objectId, int slot, int level, float scale, boolean active) {
        this.objectId = objectId;

        this.level = level;
        this.slot = slot;
        this.scale = scale;

        this.active = active;
    }

    public int getSlot() {
        return level;
    }
    
    public float getScale() {
        return scale;
    }

    public int getLevel() {
        return slot;
    }

    public boolean getActive() {
        return active;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the payload layout below is its contract.
        return GameSettings.PACKET_POS_17;
    }

    @Override
    protected void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();

        // Slot comes before level on the wire, so the writer must emit them in that same order.
        slot = pDataInputStream.readInt();
        level = pDataInputStream.readInt();
        scale = pDataInputStream.readFloat();

        active = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException {

        pDataOutputStream.writeInt(objectId);

        pDataOutputStream.writeInt(slot);
        pDataOutputStream.writeInt(level);
        pDataOutputStream.writeFloat(scale);

        // The final byte; the reader takes it last, after the scale float.
        pDataOutputStream.writeBoolean(active);
    }
}
