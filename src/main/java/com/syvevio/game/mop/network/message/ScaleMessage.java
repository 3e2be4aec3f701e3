/*
 * Sends a single scale factor for an entity id as a client message tagged
 * GameSettings.PACKET_NEG_3. update sets both values before sending. On receipt,
 * onReadTransmissionData refills them for getEntityId and getScale.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class ScaleMessage  extends ClientMessage {

    private int entityId;
    private float scale;

    public int getEntityId() {
        return entityId;
    }

    public void update(int entityId,float scale){
        this.entityId = entityId;
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_3;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.scale = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeFloat(this.scale);
    }

}
