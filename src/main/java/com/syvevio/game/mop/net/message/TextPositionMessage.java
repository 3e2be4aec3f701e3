/*
 * Sends a text string with an x and y position and a count. It carries no object id, so the text
 * leads the payload. setValues fills all four fields before sending, and the read side restores
 * them in the same order.
 */
package com.syvevio.game.mop.net.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

import com.syvevio.game.mop.config.GameSettings;

public class TextPositionMessage extends ServerMessage {

    private String text;

    private float x;
    private float y;

    private int count;

    public String getText() {
        return text;
    }

    public void setValues(String text, float x, float y, int count) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.count = count;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getCount() {
        return count;
    }

    @Override
    public short getFlag() {
        // Identifies this message type to the protocol; the four-field layout below goes with it.
        return GameSettings.PACKET_POS_18;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        // readUTF takes a 2-byte length first, so "hi" takes 4 bytes and the whole payload takes 4
        // + 4 + 4 + 4 = 16 bytes.
        text = pDataInputStream.readUTF();
        x = pDataInputStream.readFloat();
        y = pDataInputStream.readFloat();
        count = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        // Throws if text is null or if its modified UTF-8 form exceeds 65535 bytes, so text must
        // be set before sending.
        pDataOutputStream.writeUTF(text);
        pDataOutputStream.writeFloat(x);
        pDataOutputStream.writeFloat(y);
        pDataOutputStream.writeInt(count);
    }
}
