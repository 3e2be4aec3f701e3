/*
 * Static screen and level settings: camera size, orientation, level width, enemy spawn X and a
 * rotation lock flag. The camera defaults to 960x640, and useSmallResolution switches it to
 * 800x480. applyCameraOffsets writes values derived from that size into RGame's static fields, so
 * it must run after any resolution change for RGame to see it.
 */
package com.syvevio.game.mop.config;

import com.syvevio.game.activity.RGame;

import org.andengine.engine.options.ScreenOrientation;

public class ScreenConfig {
  public static final boolean FLAG_ALPHA = false;
  
  public static final boolean FLAG_BETA = false;
  
  public static final boolean FLAG_GAMMA = false;
  
  public static final boolean FLAG_DELTA = false;
  
  public static final boolean FLAG_EPSILON = true;
  
  public static final boolean FLAG_ZETA = true;
  
  public static final boolean FLAG_ETA = true;
  
  /**
   * The level width stays 0 until setLevelWidth is called.
   */
  private static float levelWidth;
  
  public static boolean gameEnabled = true;
  
  /**
   * -1 until setEnemySpawnX is called. The float is truncated, so 59.9 becomes 59.
   */
  private static int enemySpawnX = -1;
  
  private static float cameraWidth = 960.0F;
  
  private static float cameraHeight = 640.0F;
  
  private static ScreenOrientation orientation = ScreenOrientation.LANDSCAPE_SENSOR;
  
  /**
   * Defaults to false; GameSettings uses it as the default of the graph option.
   */
  private static boolean rotationLocked;
  
  public static void useSmallResolution() {
    cameraWidth = 800.0F;
    cameraHeight = 480.0F;
  }
  
  public static void setEnemySpawnX(final float enemySpawnX) {
    ScreenConfig.enemySpawnX = (int)enemySpawnX;
  }
  
  public static void setRotationLocked(final boolean rotationLocked) {
    ScreenConfig.rotationLocked = rotationLocked;
  }
  
  public static float getCameraWidth() {
    return cameraWidth;
  }
  
  public static void setLevelWidth(final float width) {
    levelWidth = width;
  }
  
  public static float getCameraHeight() {
    return cameraHeight;
  }
  
  public static void applyCameraOffsets() {
    // Difference between RGame's camera width and this one: an RGame width of 1280 with the
    // default 960 gives 320.
    RGame.minScale = -cameraWidth + RGame.cameraWidth;
    // Aspect ratio of RGame's camera; for 960 by 640 it is 1.5.
    RGame.maxScale = RGame.cameraWidth / RGame.cameraHeight;
  }
  
  public static ScreenOrientation getOrientation() {
    return orientation;
  }
  
  public static int getEnemySpawnX() {
    return enemySpawnX;
  }
  
  public static float getLevelWidth() {
    return levelWidth;
  }
  
  public static boolean isRotationLocked() {
    return rotationLocked;
  }
}
