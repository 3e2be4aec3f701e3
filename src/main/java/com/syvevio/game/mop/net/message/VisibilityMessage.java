/*
 * Sends an object id with a visibility flag as a 5-byte payload: a big-endian int, then one
 * boolean byte. setValues fills both fields before sending, the read side restores them in the
 * same order, and the getters expose them to the receiver.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class VisibilityMessage extends ServerMessage {

    private int objectId;
    private boolean visible;

    public int getObjectId() {
        return objectId;
    }

    public void setValues(int objectId, boolean visible) {
        this.objectId = objectId;
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the two-field layout below is its
        // contract.
        return GameSettings.PACKET_POS_101;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // readBoolean treats any nonzero byte as true, and the writer emits 1 or 0.
        visible = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeBoolean(visible);
    }
}
