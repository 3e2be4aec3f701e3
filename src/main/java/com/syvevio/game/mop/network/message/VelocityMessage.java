/*
 * Sends an x/y velocity pair for an entity id as a client message tagged
 * GameSettings.PACKET_NEG_1. update sets the three fields before sending. On the receiving side,
 * onReadTransmissionData refills them for the getters.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class VelocityMessage extends ClientMessage {

    private int entityId;
    private float velocityX;
    private float velocityY;

    public int getEntityId() {
        return entityId;
    }

    public void update(int entityId, float velocityX, float velocityY) {
        this.entityId = entityId;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_1;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.velocityX = pDataInputStream.readFloat();
        this.velocityY = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeFloat(this.velocityX);
        pDataOutputStream.writeFloat(this.velocityY);
    }

}
