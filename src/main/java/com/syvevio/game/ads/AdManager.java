/*
 * Decides when and which ads to show: a banner set up after an in-house check, AdMob
 * interstitials, and full-screen promotions for other apps picked by weight from a table. initAds
 * must run first; it resets the show counters, chooses the table for the platform and sets
 * adsEnabled, which the checked paths test. Promotions pass gates on enabled ads, show counts, a
 * tutorial preference and a random roll. An app is skipped once it is installed or has been
 * dismissed promoteLimit times. The inHouse flag, set by BannerAdCallback, allows one promotion of
 * promoteAd.
 */
package com.syvevio.game.ads;

import android.content.Context;

import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.scene.PromoAdsScene;
import com.syvevio.game.mop.util.AdMobUtils;
import com.syvevio.game.mop.util.InHouseAdsCheckTask;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.scene.Scene;

public class AdManager
{
	private static final String fullscreenAdUnit = "YOUR_FULLSCREEN_AD_UNIT_ID";
	private static final String inHouseAdUnit = "YOUR_IN_HOUSE_AD_UNIT_ID";
	private static final String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";

/**
 * A show is allowed while its counter is at most 5, so each counter can reach 6 before the gate
 * closes.
 */
private static final int maxPromoteShows = 5;
	/**
	 * Percent chance: a roll of 0 to 99 that falls below 50 lets a checked promotion through.
	 */
	private static final int promoteChance = 50;
	private static int promoteShownCount = 0;
	private static int localShownCount = 0;
	private static boolean adsEnabled = false;
	/**
	 * An app dismissed this many times, as counted by DismissAdCallback, drops out of the local
	 * promotion pool.
	 */
	public static final int promoteLimit = 3;

	/**
	 * Rows are {key, image file, package, weight}: the key names the dismiss counter, the image
	 * sits under apppromote2/, the package is checked for install and goes into the store link,
	 * and the weights (here summing to 100) bias the pick.
	 */
	public static String[][] defaultAdTable = { { "zombieage3", "zombie_age3_960x560.png", "com.basketballbattle2.doodlebasket", "50" }, // Zombie Age 3
			{ "ninja", "ninja_revenge_660x480.png", "com.Gemini.seabattle", "20" },
			{ "pandarun", "pandarun_740x500.png", "com.sagitarius.skatevsbmx3D", "20" },
			{ "pandajump", "pandajumpseasons_660x480.png", "com.ninjump.game.jump2", "10" } };

	/**
	 * Used instead of defaultAdTable on PLATFORM_SAMSUNG.
	 */
	public static String[][] platformAdTable = { { "ninja", "ninja_revenge_660x480.png", "com.Gemini.seabattle", "50" },
			{ "pandajump", "panda_jump_660x480.png", "com.syvevio.game.jump.free", "20" },
			{ "zombieage", "zombie_age_660x480.png", "com.syvevio.game.zombieage", "20" },
			{ "cosmos", "cosmos_660x480.png", "com.divmob.game.cosmos", "10" } };

	/**
	 * Null until initAds picks a table; showLocalAds2 and DismissAdCallback index into it.
	 */
	public static String[][] activeAds;

	/**
	 * Shown by showPromoteAdScene at most once per in-house signal; that method does not read the
	 * weight field.
	 */
	public static String[] promoteAd = {"zombieage3", "zombie_age3_960x560.png", "com.basketballbattle2.doodlebasket", "20"};
	public static boolean inHouse = false;

	/**
	 * Returns a link that opens the app's page in the platform's store app, or null for an unknown
	 * platform code.
	 */
	public static String buildStoreUrl(int pPlatform, String pAppId)
	{
		String url = null;
		switch (pPlatform)
		{
		case AdHost.PLATFORM_GOOGLE:
			url = "market://details?id=" + pAppId;
			break;
		case AdHost.PLATFORM_AMAZON:
			url = "http://www.amazon.com/gp/mas/dl/android?p=" + pAppId;
			break;
		case AdHost.PLATFORM_SAMSUNG:
			url = "samsungapps://ProductDetail/" + pAppId;
			break;
		}
		return url;
	}

	/**
	 * Like buildStoreUrl but returns web links; null for an unknown platform code.
	 */
	public static String buildRateUrl(int pPlatform, String pAppId)
	{
		String url = null;
		switch (pPlatform)
		{
		case AdHost.PLATFORM_GOOGLE:
			url = "https://play.google.com/store/apps/details?id=" + pAppId;
			break;
		case AdHost.PLATFORM_AMAZON:
			url = "http://www.amazon.com/gp/mas/dl/android?p=" + pAppId;
			break;
		case AdHost.PLATFORM_SAMSUNG:
			url = "http://www.samsungapps.com/appquery/appDetail.as?appId=" + pAppId;
			break;
		}
		return url;
	}

	public static void showAdMob2(int pCurrentSceneID)
	{
		if (adsEnabled)
		{
			Logger.verbose("AdManager::showAdMob() - pCurrentSceneID = ", pCurrentSceneID);
			// Scenes 9, 5 and 1 hide the banner; every other scene id sets position 4.
			if (pCurrentSceneID == 9 || pCurrentSceneID == 5
					|| pCurrentSceneID == 1)
			{
				AdMobUtils.hideAdView();
			}
			else
			{
				if (pCurrentSceneID == 1)
				{
					AdMobUtils.setAdPosition(1);
				}
				else
				{
					AdMobUtils.setAdPosition(4);
				}
			}
		}
	}

	@SuppressWarnings("unused")
	private static void showFullScreen(Context context)
	{
		showFullScreenAdmob2();
	}

	public static void initAds(final RGame pActivity)
	{
		// Counters restart at zero each time ads are initialised.
		promoteShownCount = 0;
		localShownCount = 0;
		adsEnabled = true;

		switch (pActivity.getPlatform())
		{
		case AdHost.PLATFORM_SAMSUNG:
			activeAds = platformAdTable;
			break;
		default:
			activeAds = defaultAdTable;
			break;
		}

		// Settings can turn ads off after the table is chosen, so activeAds is set either way.
		if (!GameSettings.isAdsVisible())
		{
			adsEnabled = false;
		}
		if (adsEnabled)
		{
			BannerAdCallback callback = new BannerAdCallback(pActivity);
			// BannerAdCallback, given to the check task, expects a Boolean result and creates the
			// banner from it.
			new InHouseAdsCheckTask(callback).execute(new Integer[] { Integer.valueOf(0) });
		}
	}

	public static void showPromoteAds2(final RGame pActivity, final boolean pCheckAllCondition)
	{
		// With pCheckAllCondition false, every gate and the random roll are skipped and the
		// interstitial is requested directly; showFullScreenAdmob2 still tests adsEnabled.
		if (pCheckAllCondition)
		{
			if (!adsEnabled)
			{
				Logger.info("AdManager::showPromoteAds", "ads was disabled");
				return;
			}

			if (promoteShownCount > maxPromoteShows)
			{
				Logger.info("AdManager::showPromoteAds", "ads was show more than ", maxPromoteShows);
				return;
			}

			if (pActivity.getPlatform() != AdHost.PLATFORM_GOOGLE)
			{
				Logger.info("AdManager::showPromoteAds", "not Google platform");
				return;
			}

			// The preference defaults to true, so no promotion shows until false is stored under
			// this key.
			if (PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_2", true))
			{
				Logger.info("AdManager::showPromoteAds", "not not enough play count");
				return;
			}
		}

		final int r = MathUtils.random(0, 99);
		Logger.info("AdManager::showPromoteAds() r = ", r);
		// With r in 0 to 99, any roll of 50 or more, half of all rolls, ends a checked call
		// without a show.
		if (r >= promoteChance && pCheckAllCondition)
		{
			Logger.info("AdManager::showPromoteAds", "not enough ratio to show ad");
		}
		else
		{
			if (!pCheckAllCondition)
			{
				showFullScreen(pActivity);
			}
			else
			{
				showFullScreen(pActivity);

				// Only checked shows count toward maxPromoteShows.
				promoteShownCount++;
			}
		}

	}

	@SuppressWarnings("unused")
	public static boolean showFullScreenAdmob2()
	{
		Logger.verbose("AdManager::showFullScreenAdmob()");
		// Returns false without asking AdMob while ads are disabled; otherwise returns what
		// AdMobUtils reports.
		return adsEnabled ? AdMobUtils.showInterstitialAd() : false;
	}

	public static boolean showLocalAds2(final RGame pActivity, final Scene pPromoteDialog, boolean pCheckAllCondition)
	{
		boolean shown = false;
		if (pCheckAllCondition)
		{
			if (!adsEnabled)
			{
				Logger.info("AdManager::showLocalAds", "ads was disabled");
				return shown;
			}

			if (localShownCount > maxPromoteShows)
			{
				Logger.info("AdManager::showLocalAds", "ads was show more than ", maxPromoteShows);
				return shown;
			}

			if (PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_2", true))
			{
				Logger.info("AdManager::showLocalAds", "not not enough play count");
				return shown;
			}
		}

		final int r = MathUtils.random(0, 99);
		// The first two calls (counter 0 or 1) always pass, since r never reaches 100; after that
		// half of them do.
		int c = 100;
		if (localShownCount > 1)
		{
			c = 50;
		}

		if (r >= c)
		{
			Logger.info("AdManager::showPromoteAds", "not enough ratio to show ad");
			return shown;
		}

		// tmp collects the indices of eligible ads at its front; count is how many there are and
		// weight is their total.
		int[] tmp = new int[activeAds.length];
		int count = 0;
		int weight = 0;

		for (int i = 0; i < tmp.length; i++)
		{
			tmp[i] = -1;

			// An app already installed is never promoted.
			if (UiUtils.isAppInstalled(activeAds[i][2], pActivity))
			{
				continue;
			}

			// Dismiss counts persist in preferences under the key plus "_dimiss".
			final int c1 = PreferenceStore.getInt(activeAds[i][0] + "_dimiss", 0);
			if (c1 < promoteLimit)
			{
				tmp[count] = i;
				count++;
				weight += Integer.parseInt(activeAds[i][3]);
			}
		}

		// weighted random pick among the ads that are still eligible
		final int rand = MathUtils.random(0, weight);
		// rand runs from 0 to weight inclusive, and the first ad whose running total reaches it
		// wins: with weights 50, 20, 20, 10 and rand 60, the total 50 misses and 70 wins. As rand
		// never exceeds the final total, a pick is always made when count is above 0.
		int sum = 0;
		for (int i = 0; i < count; i++)
		{
			int w = Integer.parseInt(activeAds[tmp[i]][3]);
			if (rand <= sum + w)
			{
				// Unchecked calls show the promotion with no dismiss callback and do not count it.
				if (!pCheckAllCondition)
				{
					PromoAdsScene.getInstance().show3(pPromoteDialog, "apppromote2/" + activeAds[tmp[i]][1], buildStoreUrl(pActivity.getPlatform(), activeAds[tmp[i]][2]), null);
				}
				else
				{
					DismissAdCallback successCallback = new DismissAdCallback(tmp[i]);
					
					// On a checked call the very first pick only bumps the counter; later picks
					// show the scene with DismissAdCallback and count only when show3 returns
					// true.
					if (localShownCount > 0)
					{
						if (PromoAdsScene.getInstance().show3(pPromoteDialog, "apppromote2/" + activeAds[tmp[i]][1], buildStoreUrl(pActivity.getPlatform(), activeAds[tmp[i]][2]), successCallback))
						{
							localShownCount++;
						}
					}
					else
					{
						localShownCount++;
					}
					Logger.verbose("AdManager::showLocalAds() mPromotionCounter = ", localShownCount);
				}
				// Returns true once an ad is picked, even when nothing was displayed.
				return true;
			}
			sum += w;
		}

		// Reached only when no ad is eligible and the loop never runs: an interstitial is shown
		// unless this is the first call, and the call still counts.
		if (localShownCount > 0)
		{
			showFullScreenAdmob2();
		}
		localShownCount++;
		return true;
	}
	
	public static boolean showPromoteAdScene(RGame game, Scene mSceneGameOver)
	{
		// inHouse is one-shot: both outcomes clear it, so a new in-house signal is needed before
		// the next try.
		if (inHouse && adsEnabled)
		{
			// If the promoted app is already installed, nothing is shown and the method returns
			// false.
			if (UiUtils.isAppInstalled(promoteAd[2], game))
			{
				inHouse = false;
				return false;
			}
			else
			{
				PromoAdsScene.getInstance().show3(mSceneGameOver, "apppromote2/" + promoteAd[1], buildStoreUrl(game.getPlatform(), promoteAd[2]), null);
				inHouse = false;
				// This show also counts against the local promotion counter.
				localShownCount++;
				return true;
			}
		}
		return false;
	}

	public static void disableAds()
	{
		// Also hides the banner; later shows stay blocked until initAds runs again.
		adsEnabled = false;
		AdMobUtils.hideAdView();
	}
}
