/*
 * Sends an entity's position as a client message tagged GameSettings.PACKET_NEG_12, and whether Y
 * and Z are carried depends on X. update sets all four coordinates, but only those written to the
 * wire reach the receiver. entityId is protected, so subclasses and classes in this package can
 * set it without update.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class PositionMessage extends ClientMessage {

    protected int entityId;
    private float posX;
    private float posY;
    private float posZ;

    public int getEntityId() {
        return entityId;
    }

    public void update(int entityId, float posX, float posY, float posZ) {
        this.entityId = entityId;
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getPosZ() {
        return posZ;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_12;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.posX = pDataInputStream.readFloat();
        // Y and Z are only on the wire when X is zero
        if(this.posX == 0){
            this.posY = pDataInputStream.readFloat();
            this.posZ = pDataInputStream.readFloat();
        }
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeFloat(this.posX);
        // This test must match the read side exactly. In Java, -0.0f == 0 is true, so a
        // negative-zero X also sends Y and Z.
        if(this.posX == 0){
            pDataOutputStream.writeFloat(this.posY);
            pDataOutputStream.writeFloat(this.posZ);
        }
    }

}
