/*
 * Receives the discovery client's callbacks and turns each server reply into an entry in the map
 * scene's server list. A reply's IP bytes are converted to a string on the calling thread, and the
 * scene change is posted to the update thread. Replies whose address fails to convert are dropped
 * without a log, while exceptions and timeouts are only logged; nothing here restarts discovery,
 * which DiscoveryTimerCallback triggers.
 */
package com.syvevio.game.mop.scene;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import com.syvevio.game.activity.RGame;

import org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient;
import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;
import org.andengine.extension.multiplayer.protocol.util.IPUtils;
import org.andengine.util.debug.Debug;

class DiscoveryClientListener implements SocketServerDiscoveryClient.ISocketServerDiscoveryClientListener<IDiscoveryData.DefaultDiscoveryData> {
    final MapScene scene;

    DiscoveryClientListener(MapScene scene2) {
        this.scene = scene2;
    }

    @Override // org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient.ISocketServerDiscoveryClientListener
    public void onDiscovery(SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryClient, final IDiscoveryData.DefaultDiscoveryData pDiscoveryData) {
        try {
            // Converting before the Runnable is created keeps the UnknownHostException inside this
            // try, and the final local lets the Runnable capture the text.
            final String ipAddress = IPUtils.ipAddressToString(pDiscoveryData.getServerIP());
            // Every discovery reply that converts cleanly adds a server entry with its name,
            // address and port, on the update thread since it changes the scene.
            RGame.getInstance().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    scene.addServerEntry(pDiscoveryData.getNameServer(), ipAddress, pDiscoveryData.getServerPort());
                }
            });
        } catch (UnknownHostException e) {
        }
    }

    @Override // org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient.ISocketServerDiscoveryClientListener
    public void onException(SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryClient, Throwable pThrowable) {
        // Logging is the only response; the scene and the discovery client are left as they are.
        Debug.e(pThrowable);
    }

    @Override // org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient.ISocketServerDiscoveryClientListener
    public void onTimeout(SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> pSocketServerDiscoveryClient, SocketTimeoutException pSocketTimeoutException) {
        Debug.e(pSocketTimeoutException);
    }
}
