/*
 * Declares one callback taking a promotion result code and an AdResultListener.
 */
package com.syvevio.game.ads;

public interface PromoteAdListener
{
	public void onPromoteResult(int pCode, AdResultListener pListener);
}
