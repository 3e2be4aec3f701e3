/*
 * Sends a Hero's crew grid, equipment slots and experience as a client message tagged
 * GameSettings.PACKET_NEG_100. Before writing, the hero must be set through setCaptionData. On
 * read, a hero comes from Hero.forId and is filled from the stream. Both sides use the same order:
 * an int, the grid string, the slot-list string, then experience.
 */
package com.syvevio.game.mop.network.message;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.util.HexUtils;
import com.syvevio.game.mop.util.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

public class CaptionDataMessage extends ClientMessage {

    private Hero captionData;

    public Hero getCaptionData() {
        return captionData;
    }

    public void setCaptionData(Hero captionData) {
        this.captionData = captionData;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_NEG_100;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        this.captionData = Hero.forId(pDataInputStream.readInt());
        // HexUtils.parseArray turns the string back into integers. Because of the integer
        // division, a trailing group shorter than four is skipped: 10 values give two cells.
        Array<Integer> spells = HexUtils.parseArray(pDataInputStream.readUTF());
        // the crew grid is sent as groups of four integers (id, column, row, level)
        for(int i=0;i<spells.size/4;i++){
            captionData.getGrid().setCell((int)spells.get(i * 4),(int)spells.get(i * 4 + 1),(int)spells.get(i * 4 + 2),(int)spells.get(i * 4 + 3));
        }
        Array<Integer> slots = HexUtils.parseArray(pDataInputStream.readUTF());
        // Slot index i receives the i-th parsed id, so the order of getSlotIds().toString()
        // decides which slot each id lands in.
        for(int i=0;i<slots.size;i++){
            captionData.getEquipment().setSlot(slots.get(i),i);
        }
        int experience = pDataInputStream.readInt();
        Logger.warn("CaptionDataClient::read "+experience);
        captionData.setXp(experience);
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        // The first int written is captionData.getRange(). The reader hands its first int to
        // Hero.forId.
        pDataOutputStream.writeInt(captionData.getRange());
        pDataOutputStream.writeUTF(captionData.getGrid().describeGrid());
        pDataOutputStream.writeUTF(captionData.getEquipment().getSlotIds().toString());
        int experience = captionData.getXp();
        Logger.warn("CaptionDataClient::write "+experience);
        pDataOutputStream.writeInt(experience);
    }

}
