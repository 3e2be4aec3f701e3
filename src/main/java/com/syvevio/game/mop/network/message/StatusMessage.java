/*
 * Sends an entity's level, slot, ratio and active flag as a client message tagged
 * GameSettings.PACKET_NEG_17. update fills all five fields before sending. On the receiving side,
 * onReadTransmissionData restores them for the getters. The payload is a fixed 17 bytes: three
 * ints, a float and one boolean byte.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class StatusMessage extends ClientMessage {

    private int entityId;
    private int level;
    private int slot;
    private float ratio;
    private boolean active;

    public int getEntityId() {
        return entityId;
    }

    /**
     * Arguments arrive as level then slot, matching the wire order. Both are int, so swapping them
     * at a call site would compile and exchange the two values.
     */
    public void update(int entityId,int level,int slot,float ratio,boolean active){
        this.entityId = entityId;
        this.slot = slot;
        this.level = level;
        this.ratio = ratio;
        this.active = active;
    }

    public int getSlot() {
        return slot;
    }

    public float getRatio() {
        return ratio;
    }

    public int getLevel() {
        return level;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_17;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.level = pDataInputStream.readInt();
        this.slot = pDataInputStream.readInt();
        this.ratio = pDataInputStream.readFloat();
        this.active = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeInt(this.level);
        pDataOutputStream.writeInt(this.slot);
        pDataOutputStream.writeFloat(this.ratio);
        pDataOutputStream.writeBoolean(this.active);
    }

}
