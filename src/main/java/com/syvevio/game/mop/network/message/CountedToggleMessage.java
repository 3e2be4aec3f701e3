/*
 * Sends an entity id, a boolean flag and a count as a client message tagged
 * GameSettings.PACKET_NEG_14. Before sending, update sets all three fields at once. On the
 * receiving side, onReadTransmissionData refills them for the getters.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class CountedToggleMessage extends ClientMessage {

    private int entityId;
    private boolean enabled;
    private int count;

    public void update(int entityId,boolean enabled,int count){
        this.entityId = entityId;
        this.enabled = enabled;
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_14;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.enabled = pDataInputStream.readBoolean();
        this.count = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeBoolean(this.enabled);
        pDataOutputStream.writeInt(this.count);
    }

}
