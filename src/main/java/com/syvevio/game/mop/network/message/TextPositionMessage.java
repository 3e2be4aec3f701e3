/*
 * Sends a piece of text with an x/y position and an int color as a client message tagged
 * GameSettings.PACKET_NEG_18. It carries no entity id, so the text is its first field. update
 * stores its name argument as the text.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class TextPositionMessage extends ClientMessage {

    private String text;
    private float posX;
    private float posY;
    private int color;

    public String getText() {
        return text;
    }

    public void update(String name,float posX,float posY,int color) {
        this.text = name;
        this.posX = posX;
        this.posY = posY;
        this.color = color;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public int getColor() {
        return color;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_18;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.text = pDataInputStream.readUTF();
        this.posX = pDataInputStream.readFloat();
        this.posY = pDataInputStream.readFloat();
        this.color = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeUTF(this.text);
        pDataOutputStream.writeFloat(this.posX);
        pDataOutputStream.writeFloat(this.posY);
        pDataOutputStream.writeInt(this.color);
    }

}
