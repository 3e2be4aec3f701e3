/*
 * Describes an entity to create on the other side: id, name, title, position, scale, rank, level
 * and visibility, in a client message tagged GameSettings.PACKET_NEG_15. The sender calls update
 * with all nine values and then sends. The receiver reads them in the same fixed order and exposes
 * them through getters. The stream carries no field markers, so the read and write methods must
 * stay in step.
 */
package com.syvevio.game.mop.network.message;

import com.syvevio.game.mop.config.GameSettings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class ObjectSpawnMessage extends ClientMessage {

    private int entityId;
    private String name;
    private String title;
    private float posX;
    private float posY;
    private int rank;
    private float scale;
    private int level;
    private boolean visible;


    public int getEntityId() {
        return entityId;
    }

    /**
     * The parameters put scale before rank and level, matching the wire order rather than the
     * field declaration order. Both rank and level are int, so swapping them at a call site still
     * compiles.
     */
    public void update(int entityId, String name, String title, float posX, float posY,float scale, int rank, int level,boolean visible) {
        this.entityId = entityId;
        this.name = name;
        this.title = title;
        this.posX = posX;
        this.posY = posY;
        this.scale = scale;
        this.rank = rank;
        this.level = level;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_15;
    }

    public int getRank() {
        return rank;
    }

    public int getLevel() {
        return level;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.entityId = pDataInputStream.readInt();
        this.name = pDataInputStream.readUTF();
        this.title = pDataInputStream.readUTF();
        this.posX = pDataInputStream.readFloat();
        this.posY = pDataInputStream.readFloat();
        this.scale = pDataInputStream.readFloat();
        this.rank = pDataInputStream.readInt();
        this.level = pDataInputStream.readInt();
        this.visible = pDataInputStream.readBoolean();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.entityId);
        pDataOutputStream.writeUTF(this.name);
        pDataOutputStream.writeUTF(this.title);
        pDataOutputStream.writeFloat(this.posX);
        pDataOutputStream.writeFloat(this.posY);
        pDataOutputStream.writeFloat(this.scale);
        pDataOutputStream.writeInt(this.rank);
        pDataOutputStream.writeInt(this.level);
        pDataOutputStream.writeBoolean(this.visible);
    }

}
