/*
 * Sends an entity id with one boolean as a client message tagged GameSettings.PACKET_NEG_16. Its
 * five-byte payload has the same layout as the other id-and-boolean messages in this package, so
 * only getFlag tells these message types apart.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class VisibilityMessage extends ClientMessage {

    private int entityId;
    private boolean enabled;

    public int getEntityId() {
        return entityId;
    }

    public void update(int entityId,boolean enabled){
        this.entityId = entityId;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_16;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.enabled = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeBoolean(this.enabled);
    }

}
