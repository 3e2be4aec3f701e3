/*
 * Static game settings: string-keyed preference reads and writes, network port and mode constants,
 * boxed Short message ids, and the connectionMode that decides how an option change is sent.
 * Preference writes go straight to PreferenceStore, while requestSave only sets a flag that
 * flushPendingSave later turns into one commit, so a requested save happens only once
 * flushPendingSave is called. The accessors use string literals equal to the private *_KEY
 * constants, so a key change must be made in both places.
 */
package com.syvevio.game.mop.config;

import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;
import com.syvevio.game.mop.net.message.VisibilityMessage;
import com.syvevio.game.mop.network.message.EnabledMessage;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SoundManager;

import java.io.IOException;

public class GameSettings {
  public static final int FLAG_NONE = 0;
  
  public static final int THOUSAND = 1000;
  
  public static final int MINUS_THOUSAND = -1000;
  
  private static final String LAST_PLAYED_PROFILE_KEY = "last_played_profile";
  
  private static final String OPTIONS_NOTIFY_KEY = "options_notify";
  
  private static final String OPTIONS_GRAPH_KEY = "options_graph";
  
  private static final String ADS_VISIBLE_KEY = "ads_visible";
  
  private static final String REVIEW_VISIBLE_KEY = "review_visible";
  
  public static final int ONE = 1;
  
  public static final int MINUS_ONE = -1;
  
  /**
   * Server, broadcast and client ports are consecutive, 4444 to 4446.
   */
  public static final int PORT_SERVER = 4444;
  
  public static final int PORT_BROADCAST = 4445;
  
  public static final int PORT_CLIENT = 4446;
  
  public static final int MODE_NONE = 0;
  
  public static final int MODE_ONE = 1;
  
  public static final int MODE_TWO = 2;
  
  public static final int MODE_THREE = 3;
  
  /**
   * Set by requestSave and cleared only by flushPendingSave after a commit.
   */
  private static boolean pendingSave = false;
  
  /**
   * 0 makes broadcastOption send nothing, -1 sends a client message, and any other value sends a
   * server broadcast.
   */
  public static int connectionMode = 0;
  
  public static boolean enabled = false;
  
  /**
   * Boxed message ids; broadcastOption obtains -101 for the client message and 101 for the server
   * broadcast.
   */
  public static final Short PACKET_NEG_1 = Short.valueOf((short)-1);
  
  public static final Short PACKET_NEG_2 = Short.valueOf((short)-2);
  
  public static final Short PACKET_NEG_3 = Short.valueOf((short)-3);
  
  public static final Short PACKET_NEG_4 = Short.valueOf((short)-4);
  
  public static final Short PACKET_NEG_5 = Short.valueOf((short)-5);
  
  public static final Short PACKET_NEG_6 = Short.valueOf((short)-6);
  
  public static final Short PACKET_NEG_7 = Short.valueOf((short)-7);
  
  public static final Short PACKET_NEG_8 = Short.valueOf((short)-8);
  
  public static final Short PACKET_NEG_9 = Short.valueOf((short)-9);
  
  public static final Short PACKET_NEG_10 = Short.valueOf((short)-10);
  
  public static final Short PACKET_NEG_11 = Short.valueOf((short)-11);
  
  public static final Short PACKET_NEG_12 = Short.valueOf((short)-12);
  
  public static final Short PACKET_NEG_13 = Short.valueOf((short)-13);
  
  public static final Short PACKET_NEG_14 = Short.valueOf((short)-14);
  
  public static final Short PACKET_NEG_15 = Short.valueOf((short)-15);
  
  public static final Short PACKET_NEG_16 = Short.valueOf((short)-16);
  
  public static final Short PACKET_NEG_17 = Short.valueOf((short)-17);
  
  public static final Short PACKET_NEG_18 = Short.valueOf((short)-18);
  
  public static final Short PACKET_NEG_100 = Short.valueOf((short)-100);
  
  public static final Short PACKET_NEG_101 = Short.valueOf((short)-101);
  
  public static final Short PACKET_POS_1 = Short.valueOf((short)1);
  
  public static final Short PACKET_POS_2 = Short.valueOf((short)2);
  
  public static final Short PACKET_POS_3 = Short.valueOf((short)3);
  
  public static final Short PACKET_POS_4 = Short.valueOf((short)4);
  
  public static final Short PACKET_POS_5 = Short.valueOf((short)5);
  
  public static final Short PACKET_POS_6 = Short.valueOf((short)6);
  
  public static final Short PACKET_POS_7 = Short.valueOf((short)7);
  
  public static final Short PACKET_POS_8 = Short.valueOf((short)8);
  
  public static final Short PACKET_POS_9 = Short.valueOf((short)9);
  
  public static final Short PACKET_POS_10 = Short.valueOf((short)10);
  
  public static final Short PACKET_POS_11 = Short.valueOf((short)11);
  
  public static final Short PACKET_POS_12 = Short.valueOf((short)12);
  
  public static final Short PACKET_POS_13 = Short.valueOf((short)13);
  
  public static final Short PACKET_POS_14 = Short.valueOf((short)14);
  
  public static final Short PACKET_POS_15 = Short.valueOf((short)15);
  
  public static final Short PACKET_POS_16 = Short.valueOf((short)16);
  
  public static final Short PACKET_POS_17 = Short.valueOf((short)17);
  
  public static final Short PACKET_POS_18 = Short.valueOf((short)18);
  
  public static final Short PACKET_POS_100 = Short.valueOf((short)100);
  
  public static final Short PACKET_POS_101 = Short.valueOf((short)101);
  
  public static int loadLastPlayedProfile() {
    // Returns 1 when no profile has been stored yet.
    return PreferenceStore.getInt("last_played_profile", 1);
  }
  
  public static void saveLastPlayedProfile(final int profile) {
    PreferenceStore.putInt("last_played_profile", profile, true);
  }
  
  /**
   * Sends an option's type and hide flag over the network. The message comes from MessagePool and
   * is recycled right after the send, so nothing may keep a reference to it.
   */
  public static void broadcastOption(final int type, final boolean hide) {
    if (connectionMode != 0) {
      if (connectionMode == -1) {
        // The pool must hand back an EnabledMessage for id -101, or this cast throws
        // ClassCastException.
        final EnabledMessage message = (EnabledMessage) MessagePool.getInstance().obtainMessage(PACKET_NEG_101.shortValue());
        message.update(type, hide);
        try {
          ClientConnection.getInstance().sendClientMessage(message);
        } catch (IOException e) {
          e.printStackTrace();
        }
        MessagePool.getInstance().recycleMessage(message);
      } else {
        // Server side of the same pattern: a VisibilityMessage for id 101 is broadcast through
        // Registry.
        final VisibilityMessage message = (VisibilityMessage) MessagePool.getInstance().obtainMessage(PACKET_POS_101.shortValue());
        message.setValues(type, hide);
        try {
          Registry.getInstance().sendBroadcastServerMessage(message);
        } catch (IOException e) {
          e.printStackTrace();
        }
        MessagePool.getInstance().recycleMessage(message);
      }
    }
  }
  
  public static void setNotifyEnabled(final boolean enabled) {
    PreferenceStore.putBoolean("options_notify", enabled, true);
  }
  
  public static void setGraphEnabled(final boolean enabled) {
    PreferenceStore.putBoolean("options_graph", enabled, true);
  }
  
  public static boolean isMusicEnabled() {
    // Music and sound state come from SoundManager, not from the preference keys used by the other
    // options.
    return SoundManager.isMusicEnabled();
  }
  
  public static boolean isSoundEnabled() {
    return SoundManager.isSoundEnabled();
  }
  
  public static boolean isNotifyEnabled() {
    return PreferenceStore.getBoolean("options_notify", false);
  }
  
  public static boolean isGraphEnabled() {
    // Until the option is stored, its default follows ScreenConfig.isRotationLocked, so the result
    // depends on whether setRotationLocked ran first.
    return PreferenceStore.getBoolean("options_graph", ScreenConfig.isRotationLocked());
  }
  
  public static boolean isAdsVisible() {
    // Ads and review prompts are visible by default; hideAds and hideReview store false, and
    // nothing here sets them back to true.
    return PreferenceStore.getBoolean("ads_visible", true);
  }
  
  public static void hideAds() {
    PreferenceStore.putBoolean("ads_visible", false, true);
  }
  
  public static boolean isReviewVisible() {
    return PreferenceStore.getBoolean("review_visible", true);
  }
  
  public static void hideReview() {
    PreferenceStore.putBoolean("review_visible", false, true);
  }
  
  public static void requestSave() {
    pendingSave = true;
  }
  
  public static void flushPendingSave() {
    // A second call without a new requestSave does nothing.
    if (pendingSave) {
      Logger.info("GameRef::saveBeforeExit");
      PreferenceStore.commit();
      pendingSave = false;
    }
  }
}
