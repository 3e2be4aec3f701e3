/*
 * Answers discovery requests on the port passed to the constructor. Each response is built anew
 * from the stored byte array, port 4444 and the name of the active stage at reply time, so a
 * change of active stage shows up in later replies. DiscoveryClientListener reads the name,
 * address and port from such replies.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;

import org.andengine.extension.multiplayer.protocol.server.SocketServerDiscoveryServer;
import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;

class DiscoveryServer extends SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> {
    final MapScene scene;
    private final byte[] discoveryData;

    DiscoveryServer(MapScene scene2, int i, byte[] bArr) {
        super(i);
        this.scene = scene2;
        this.discoveryData = bArr;
    }

    protected IDiscoveryData.DefaultDiscoveryData createDiscoveryData() {
        return new IDiscoveryData.DefaultDiscoveryData(this.discoveryData, 4444, FleetManager.getInstance().getActiveStage().getName());
    }

    @Override // org.andengine.extension.multiplayer.protocol.server.SocketServerDiscoveryServer
    protected IDiscoveryData.DefaultDiscoveryData onCreateDiscoveryResponse() {
        return createDiscoveryData();
    }
}
