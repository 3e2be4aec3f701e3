// Replacement for AndEngine's multiplayer extension IPUtils, written from the game's calls.
package org.andengine.extension.multiplayer.protocol.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class IPUtils {
	public static String ipAddressToString(byte[] pIPAddress) throws UnknownHostException {
		return InetAddress.getByAddress(pIPAddress).getHostAddress();
	}
}
