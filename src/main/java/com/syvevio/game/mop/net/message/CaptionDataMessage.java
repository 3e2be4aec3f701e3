/*
 * Carries one Hero's state as four fields in a fixed order: an int, a grid description string, an
 * equipment slot-list string and an experience int. The writer pulls each field from the Hero it
 * holds. The reader builds a Hero through Hero.forId from the first int, then fills in its grid
 * cells, equipment slots and experience from the rest, so both sides must keep the four fields in
 * the same order.
 */
package com.syvevio.game.mop.net.message;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.util.HexUtils;
import com.syvevio.game.mop.util.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class CaptionDataMessage extends ServerMessage {

    /**
     * Must be set before a write, because the writer calls its getters directly; after a read it
     * holds the Hero returned by Hero.forId.
     */
    private Hero caption;

    public Hero getCaption() {
        return caption;
    }

    public void setCaption(Hero caption) {
        this.caption = caption;
    }

    @Override
    public short getFlag() {
        return GameSettings.PACKET_POS_100;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        caption = Hero.forId(pDataInputStream.readInt());

        // the grid is sent as a flat list of groups of four values
        Array<Integer> grid = HexUtils.parseArray(pDataInputStream.readUTF());
        // Integer division drops any values left over after the last full group of four: 10 parsed
        // values give 2 cells, and the last 2 values are ignored.
        for(int i = 0; i < grid.size/4; i++) {
            caption.getGrid().setCell(grid.get(i*4), grid.get(i*4+1), grid.get(i*4+2), grid.get(i*4+3));
        }

        Array<Integer> items = HexUtils.parseArray(pDataInputStream.readUTF());
        for(int i = 0; i < items.size; i++) {
            // The list position becomes the second argument, so the first parsed value goes with
            // 0, the second with 1, and so on.
            caption.getEquipment().setSlot(items.get(i), i);
        }

        int exp = pDataInputStream.readInt();

        Logger.warn("CaptionDataServer::read "+exp);
        caption.setXp(exp);
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(caption.getRange());

        pDataOutputStream.writeUTF(caption.getGrid().describeGrid());
        pDataOutputStream.writeUTF(caption.getEquipment().getSlotIds().toString());

        int exp = caption.getXp();

        Logger.warn("CaptionDataServer::write "+exp);
        pDataOutputStream.writeInt(exp);
    }
}
