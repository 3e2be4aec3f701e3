/*
 * Sends one float value for an entity id as a client message tagged GameSettings.PACKET_NEG_10.
 * update sets both fields before sending. On the receiving side, onReadTransmissionData restores
 * them for getEntityId and getValue.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class FloatValueMessage extends ClientMessage {

    private int entityId;
    private float value;

    public int getEntityId() {
        return entityId;
    }

    public void update(int entityId, float value) {
        this.entityId = entityId;
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_10;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.value = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeFloat(this.value);
    }

}
