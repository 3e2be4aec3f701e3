/*
 * Holds constant file names for image assets plus one directory prefix string that ends in a
 * slash.
 */
package com.syvevio.game.mop.config;

public class ImageAssets {
  public static final String APP_PROMOTE_DIR = "apppromote/";
  
  public static final String MOP_BANNER_IMAGE = "mop_428x640.png";
  
  public static final String MORE_GAME_BANNER_IMAGE = "more_game640x50.png";
  
  public static final String LOADING_IMAGE = "loading.png";
  
  public static final String PLAY_BUTTON_IMAGE = "b_play.png";
}
