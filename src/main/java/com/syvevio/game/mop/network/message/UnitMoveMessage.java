/*
 * Sends an entity id with a source id, a target id and a speed as a client message tagged
 * GameSettings.PACKET_NEG_8. update sets all four fields before sending. On the receiving side,
 * onReadTransmissionData refills them for the getters.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class UnitMoveMessage extends ClientMessage {

    private int sourceId;
    private int targetId;
    private float speed;
    private int entityId;
    /**
     * The first three parameters are all int, so a caller can swap them without a compile error.
     * The wire order matches this parameter order.
     */
    public void update(int entityId,int sourceId, int targetId, float speed) {
        this.sourceId = sourceId;
        this.speed = speed;
        this.entityId = entityId;
        this.targetId = targetId;
    }
    public int getEntityId() {
        return entityId;
    }
    public int getTargetId() {
        return targetId;
    }
    public int getSourceId() {
        return sourceId;
    }
    public float getSpeed() {
        return speed;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_8;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        sourceId = pDataInputStream.readInt();
        targetId = pDataInputStream.readInt();
        speed = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeInt(this.sourceId);
        pDataOutputStream.writeInt(this.targetId);
        pDataOutputStream.writeFloat(this.speed);
    }

}
