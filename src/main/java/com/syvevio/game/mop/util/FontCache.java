/*
 * Keeps one loaded font per name for an AndEngine activity, loading each font on its first request
 * and returning the cached one afterwards. getFont loads a prebuilt bitmap font from the font
 * asset folder, while loadFontWithAtlas renders a font asset into a new texture atlas that it
 * keeps for reloadAll. Both use one shared name-keyed map, and every method except reloadAll needs
 * createInstance to have run first.
 */
package com.syvevio.game.mop.util;

import com.badlogic.gdx.utils.Array;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;

public class FontCache {
	private static FontCache instance = null;
	private BaseGameActivity activity;
	private Hashtable<String, IFont> fonts;
	private Array<BitmapTextureAtlas> atlases;
	
	private FontCache(BaseGameActivity activity){
		this.activity = activity;
		fonts = new Hashtable<String, IFont>();
		atlases = new Array<BitmapTextureAtlas>();
	}
	
	public static FontCache getInstance(){
		return instance;
	}
	
	public static FontCache createInstance(BaseGameActivity activity){
		instance = new FontCache(activity);
		return instance;
	}
	
	public static IFont getFont(String name){
		IFont f;
		if(instance.fonts.containsKey(name))
			f = instance.fonts.get(name);
		else {
			f = new BitmapFont(instance.activity.getTextureManager(), instance.activity.getAssets(),
				FontFactory.getAssetBasePath() + name, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			f.load();
			instance.fonts.put(name, f);
		}
		return f;
	}
	
	public static IFont loadFont(String fName, String baseName, int size, int color) {
		return loadFontWithAtlas(fName, baseName, size, color, 512, 512);
	}
	
	public static IFont loadFontWithAtlas(String fName, String baseName, int size, int color, int sizeW, int sizeH) {
		IFont font;
		// The cache key is fName alone: a later call with the same fName but a different size,
		// color or atlas size gets the first font back.
		if(instance.fonts.containsKey(fName)){
			font = instance.fonts.get(fName);
		}
		else {
			BitmapTextureAtlas bta = new BitmapTextureAtlas(instance.activity.getTextureManager(), sizeW, sizeH, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			font = FontFactory.createFromAsset(instance.activity.getFontManager(), bta, instance.activity.getAssets(), baseName, size, true, color);
			font.load();
			instance.atlases.add(bta);
			instance.fonts.put(fName, font);
		}
		return font;
	}
	
	/**
	 * Calls load on every cached font and then on every kept atlas; does nothing before
	 * createInstance.
	 */
	public static void reloadAll(){
		if(instance == null)
			return;
		for(Enumeration<String> keys = instance.fonts.keys(); keys.hasMoreElements(); ){
			IFont f = instance.fonts.get(keys.nextElement());
			f.load();
		}
		for(int i=0;i<instance.atlases.size;i++){
			BitmapTextureAtlas t = instance.atlases.get(i);
			t.load();
		}
	}
}
