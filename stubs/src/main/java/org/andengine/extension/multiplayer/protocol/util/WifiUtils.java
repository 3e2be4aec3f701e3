// Replacement for AndEngine's multiplayer extension WifiUtils: the address is the setting multiplayer.address (default 127.0.0.1), not the Wi-Fi's. Written from the game's calls.
package org.andengine.extension.multiplayer.protocol.util;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class WifiUtils {
	public static InetAddress getAddress() throws UnknownHostException {
		return InetAddress.getByName(System.getProperty("multiplayer.address", "127.0.0.1"));
	}

	public static byte[] getWifiIPv4AddressRaw(Context pContext) throws UnknownHostException {
		return getAddress().getAddress();
	}

	public static byte[] getBroadcastIPAddressRaw(Context pContext) throws UnknownHostException {
		return getAddress().getAddress();
	}
}
