/*
 * Caches AndEngine texture regions under their asset file names in three public maps: single
 * regions, tiled regions and named texture-pack libraries. The loader methods look the name up
 * first, and only on a miss read the asset into a new BitmapTextureAtlas sized to the image, load
 * it and optionally store the result. getRegion falls back from the region map to a search of
 * every registered library, so library entries are found by the same key. Every static method goes
 * through the singleton, so createInstance must run first.
 */
package com.syvevio.game.mop.util;

import com.badlogic.gdx.utils.Array;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.texturepack.TexturePack;
import org.andengine.util.texturepack.TexturePackLoader;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;
import org.andengine.util.texturepack.exception.TexturePackParseException;

public class TextureRegistry {
	private static TextureRegistry instance = null;
	public HashMap<String, ITextureRegion> regions;
	public HashMap<String, TiledTextureRegion> tiledRegions;
	public Hashtable<String, TexturePackTextureRegionLibrary> libraries;

	private TextureRegistry() {
		regions = new HashMap<String, ITextureRegion>();
		tiledRegions = new HashMap<String, TiledTextureRegion>();
		libraries = new Hashtable<String, TexturePackTextureRegionLibrary>();
	}
	
	public static TextureRegistry createInstance() {
		instance = new TextureRegistry();
		return instance;
	}

	/**
	 * Keeps the first region stored under a name but returns the one passed in, so a duplicate
	 * call still hands back the new region rather than the cached one.
	 */
	private static ITextureRegion cacheRegion(String fileName, ITextureRegion ret) {
		if(instance.regions.containsKey(fileName))
			return ret;
		instance.regions.put(fileName, ret);
		return ret;
	}

	/**
	 * Because getRegion also searches the libraries, a name held by any registered library returns
	 * that region and no file is loaded. With cache false, each call builds and loads a fresh
	 * atlas.
	 */
	public static ITextureRegion loadRegion(BaseGameActivity activity, String fileName, boolean cache) {
		ITextureRegion ret = getRegion(fileName);
		if (ret == null) {
			String path = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + fileName;
			IBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(), path);
			// The atlas is exactly the image size and the region sits at 0,0, so each image gets
			// its own texture.
			BitmapTextureAtlas bta = new BitmapTextureAtlas(activity.getTextureManager(), source.getTextureWidth(), source.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			ret = BitmapTextureAtlasTextureRegionFactory.createFromSource(bta, source,  0,0);
			bta.load();
			if(cache)
				ret = cacheRegion(fileName, ret);
		}
		return ret;
	}

	public static TiledTextureRegion loadTiledFromLibrary(String libraryName, String fileName, int count) {
		if(!instance.tiledRegions.containsKey(fileName)) {
			TexturePackTextureRegionLibrary targetLibrary = getLibrary(libraryName);
			ITextureRegion[] frames = new ITextureRegion[count];
			String base = fileName;
			for (int i=0;i<frames.length;i++)
				frames[i] = targetLibrary.get(base + (i+1) + ".png");
			// The result is always cached here, unlike the loaders that take a cache flag.
			return buildTiledRegion(fileName, frames);
		}
		else {
			return instance.tiledRegions.get(fileName);
		}
		
	}

	public static TiledTextureRegion cacheTiledRegion(String fileName, TiledTextureRegion ret) {
		if(instance.tiledRegions.containsKey(fileName))
			return ret;
		instance.tiledRegions.put(fileName, ret);
		return ret;
	}
	
	private static TiledTextureRegion buildTiledRegion(String fileName,
			ITextureRegion[] frames) {
		// The region is built on the first frame's texture; the map entry is returned, which is
		// the earlier region if the name was already cached.
		TiledTextureRegion ret = new TiledTextureRegion(frames[0].getTexture(), frames);
		cacheTiledRegion(fileName, ret);
		return instance.tiledRegions.get(fileName);
	}

	public static TiledTextureRegion loadTiledRegion(
			BaseGameActivity activity, String fileName, int rows, int cols, boolean cache) {
		TiledTextureRegion ret = getTiledRegion(fileName);
		if (ret == null) {
			String path = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + fileName;
			IBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(), path);
			BitmapTextureAtlas bta = new BitmapTextureAtlas(activity.getTextureManager(), source.getTextureWidth(), source.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The atlas is loaded before the tiled region is created; the source is opened only
			// for its dimensions, and the factory reads the asset again by fileName.
			bta.load();
			// Parameters arrive as rows, cols, but the factory takes the column count first, hence
			// the swapped order.
			ret = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bta, activity, fileName, 0,0, cols,rows);
			if(cache)
				ret = cacheTiledRegion(fileName, ret);
		}
		return ret;
	}
	
	public static TexturePackTextureRegionLibrary getLibrary(String key){
		return instance.libraries.get(key);
	}
	
	public static TexturePackTextureRegionLibrary loadLibrary(
			BaseGameActivity refActivity, String basePath, String libraryName) {
		TexturePackLoader tpl = new TexturePackLoader(refActivity.getAssets(),
				refActivity.getTextureManager());
		TexturePackTextureRegionLibrary fullLibrary=null;
		try {

			// The pack descriptor is read from basePath + libraryName and its images from
			// basePath. The returned library is not registered, so pass it to putLibrary before
			// getRegion can search it; a parse error yields null.
			TexturePack library = tpl.loadFromAsset(basePath + libraryName,
					basePath);
			library.loadTexture();
			fullLibrary = library.getTexturePackTextureRegionLibrary();
		} catch (TexturePackParseException e) {
			e.printStackTrace();
		}
		return fullLibrary;
	}

	public static void putLibrary(String libraryName,
			TexturePackTextureRegionLibrary library) {
		instance.libraries.put(libraryName, library);
	}

	public static TextureRegistry getInstance() {
		return instance;
	}

	public static ITextureRegion getRegion(String key) {
		ITextureRegion ret = instance.regions.get(key);
		if(ret == null){
			// Hashtable key order is unspecified, so when several libraries hold the same key,
			// which one answers is not fixed.
			for(Enumeration<String> libKeys = instance.libraries.keys(); libKeys.hasMoreElements();){
				TexturePackTextureRegionLibrary lib = instance.libraries.get(libKeys.nextElement());
				ret = lib.get(key);
				if(ret != null)
					break;
			}
		}
		return ret;
	}
	
	public static Array <TexturePackTextureRegionLibrary> getAllLibraries(){
		// Returns a new Array, so adding to it does not change the registry.
		Array<TexturePackTextureRegionLibrary> ret = new Array<TexturePackTextureRegionLibrary>();
		for(Enumeration<String> libKeys = instance.libraries.keys(); libKeys.hasMoreElements();){
			ret.add(instance.libraries.get(libKeys.nextElement()));
		}
		return ret;
	}
	
	public static TiledTextureRegion getTiledRegion(String key) {
		return instance.tiledRegions.get(key);
	}

	/**
	 * Returns the first library, in Hashtable enumeration order, whose lookup for fileName is
	 * non-null, or null when none holds it.
	 */
	public static TexturePackTextureRegionLibrary findLibraryContaining(
			String fileName) {
		TexturePackTextureRegionLibrary ret=null;
		for(Enumeration<String> e = instance.libraries.keys(); e.hasMoreElements(); ){
			ret = instance.libraries.get(e.nextElement());
			if(ret.get(fileName) != null)
				return ret;
		}
		ret = null;
		return ret;
	}
}
