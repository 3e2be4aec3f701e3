/*
 * Sends a text label with a count for an entity id as a client message tagged
 * GameSettings.PACKET_NEG_2. update sets the three fields for sending, and onReadTransmissionData
 * refills them in the same order on receipt.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class LabelCountMessage extends ClientMessage {

    private String label;
    private int count;
    private int entityId;

    public String getLabel() {
        return label;
    }

    public void update(int entityId,String label,int count) {
        this.entityId = entityId;
        this.label = label;
        this.count = count;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_2;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.label = pDataInputStream.readUTF();
        this.count = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeUTF(this.label);
        pDataOutputStream.writeInt(this.count);
    }

}
