/*
 * Interface an activity implements to supply its store platform code, app id, ad listener and
 * ad-ready hook.
 */
package com.syvevio.game.ads;

public interface AdHost
{
    public static final int PLATFORM_GOOGLE = 0;
    public static final int PLATFORM_AMAZON = 1;
    public static final int PLATFORM_SAMSUNG = 2;
    
    public int getPlatform();
	public PromoteAdListener getAdListener();
	public void onAdsReady();
	public String getAppId();
}
