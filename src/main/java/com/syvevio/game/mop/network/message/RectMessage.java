/*
 * Sends integer x, y and width plus float offsets and rotation for an entity id, as a client
 * message tagged GameSettings.PACKET_NEG_5. update takes the values in the order the stream
 * carries them. On the receiving side, onReadTransmissionData refills the fields for the getters.
 * The payload is a fixed 28 bytes: four ints followed by three floats.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class RectMessage  extends ClientMessage {

    private int entityId;
    private float offsetX;
    private float offsetY;
    private float rotation;

    private int x;
    private int y;
    private int width;

    public int getEntityId() {
        return entityId;
    }

    /**
     * The assignments below run in a different order from the parameters, but each parameter goes
     * to its own field, so their order has no effect.
     */
    public void update(int entityId,int x,int y,int width,float offsetX, float offsetY, float rotation) {
        this.entityId = entityId;
        this.y = y;
        this.x = x;
        this.offsetX = offsetX;
        this.width = width;
        this.offsetY = offsetY;
        this.rotation = rotation;
    }

    public int getX() {
        return x;
    }

    public int getWidth() {
        return width;
    }

    public int getY() {
        return y;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getRotation() {
        return rotation;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_5;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.x = pDataInputStream.readInt();
        this.y = pDataInputStream.readInt();
        this.width = pDataInputStream.readInt();
        this.offsetX = pDataInputStream.readFloat();
        this.offsetY = pDataInputStream.readFloat();
        this.rotation = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeInt(this.x);
        pDataOutputStream.writeInt(this.y);
        pDataOutputStream.writeInt(this.width);
        pDataOutputStream.writeFloat(this.offsetX);
        pDataOutputStream.writeFloat(this.offsetY);
        pDataOutputStream.writeFloat(this.rotation);
    }

}
