/*
 * Sends an object id, a text string and a count. On the wire the id comes first even though the
 * text field is declared first; the string is written with writeUTF as a 2-byte length followed by
 * modified UTF-8. setValues fills all three fields, and the read side restores them in wire order.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class LabelMessage extends ServerMessage {

    private String text;
    private int objectId;
    private int count;

    public String getText() {
        return text;
    }

    public void setValues(int objectId, String text, int count) {
        this.objectId = objectId;
        this.text = text;
        this.count = count;
    }

    public int getObjectId() {
        return objectId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the layout is fixed by the read and write
        // methods below.
        return GameSettings.PACKET_POS_2;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        objectId = pDataInputStream.readInt();
        // readUTF first reads the 2-byte length, so "ok" takes 4 bytes here and the whole payload
        // takes 12.
        text = pDataInputStream.readUTF();
        count = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(objectId);
        // writeUTF throws if text is null, or if its encoded form exceeds 65535 bytes.
        pDataOutputStream.writeUTF(text);
        pDataOutputStream.writeInt(count);
    }
}
