/*
 * Sends an object id, an active flag and a count as a 9-byte payload: a 4-byte int, a 1-byte
 * boolean and another 4-byte int. setValues fills all three fields before sending. The read side
 * restores them in the same order, and the getters expose them to the receiver.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class ToggleMessage extends ServerMessage {

    private int objectId;
    private boolean active;
    private int count;

    public void setValues(int objectId, boolean active, int count) {
        this.objectId = objectId;
        this.active = active;
        this.count = count;
    }

    public boolean getActive() {
        return active;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the three-field layout below is its
        // contract.
        return GameSettings.PACKET_POS_14;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // Sits between the two ints, so a reader that skipped it would take the count from the
        // wrong bytes.
        active = pDataInputStream.readBoolean();
        count = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        pDataOutputStream.writeBoolean(active);
        // The count goes last, matching the reader's final readInt.
        pDataOutputStream.writeInt(count);
    }
}
