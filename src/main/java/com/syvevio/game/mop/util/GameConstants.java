package com.syvevio.game.mop.util;

import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * The texture pack library of the current battle, published by BattleTextureLoader.
 */
public class GameConstants {
	public static TexturePackTextureRegionLibrary texturePackLibrary;
}
