/*
 * Declares callbacks that receive an ad result as a code or message.
 */
package com.syvevio.game.ads;

public interface AdResultListener
{
	public void onCode(int pCode);
	public void onMessage(String pMessage);
}
