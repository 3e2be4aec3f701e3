// Stand-in for AndEngine GLES2's TexturePackLoader: parses the pack XML and opens its image; written from the game's calls.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// <texture file="pack_0.png"> holding <textureregion id="0" src="b_play.png" x="0" y="0" width="160" height="80"/> elements
// ("texturepack"/"region" are read too); optional per region: rotated, trimmed, srcx, srcy, srcwidth, srcheight.
public class TexturePackLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		final TexturePack[] pack = new TexturePack[1];
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private BitmapTextureAtlas mTexture;

				@Override
				public void startElement(final String pUri, final String pLocalName, final String pQName, final Attributes pAttributes) throws TexturePackParseException {
					// Besides AndEngine's "texture" and "textureregion" tag names, this stub also
					// accepts "texturepack" and "region".
					if (pQName.equals("texture") || pQName.equals("texturepack")) {
						final String file = pAssetBasePath + value(pAttributes, "file", null);
						final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(TexturePackLoader.this.mAssetManager, file);
						if (source.getTextureWidth() <= 0) {
							throw new TexturePackParseException("Could not load texture " + file);
						}
						// The texture always gets BILINEAR_PREMULTIPLYALPHA here. AndEngine's
						// parser instead takes the texture type and its filter, wrap and
						// premultiply-alpha settings from attributes of the texture element.
						this.mTexture = new BitmapTextureAtlas(TexturePackLoader.this.mTextureManager, source.getTextureWidth(), source.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
						this.mTexture.addTextureAtlasSource(source, 0, 0);
						pack[0] = new TexturePack(this.mTexture, new TexturePackTextureRegionLibrary(10));
					} else if (pQName.equals("textureregion") || pQName.equals("region")) {
						final int x = Integer.parseInt(value(pAttributes, "x", null));
						final int y = Integer.parseInt(value(pAttributes, "y", null));
						final String width = value(pAttributes, "width", null);
						final String height = value(pAttributes, "height", null);
						final int w = Integer.parseInt(width);
						final int h = Integer.parseInt(height);
						if (x < 0 || y < 0 || x + w > this.mTexture.getWidth() || y + h > this.mTexture.getHeight()) {
							throw new TexturePackParseException("Region " + value(pAttributes, "src", null) + " lies outside the texture.");
						}
						pack[0].getTexturePackTextureRegionLibrary().put(new TexturePackTextureRegion(this.mTexture, x, y, w, h,
								Integer.parseInt(value(pAttributes, "id", null)), value(pAttributes, "src", null),
								Boolean.parseBoolean(value(pAttributes, "rotated", "false")), Boolean.parseBoolean(value(pAttributes, "trimmed", "false")),
								Integer.parseInt(value(pAttributes, "srcx", "0")), Integer.parseInt(value(pAttributes, "srcy", "0")),
								Integer.parseInt(value(pAttributes, "srcwidth", width)), Integer.parseInt(value(pAttributes, "srcheight", height))));
					}
				}
			});
		} catch (final TexturePackParseException e) {
			throw e;
		} catch (final Exception e) {
			throw new TexturePackParseException("Could not parse texture pack " + pAssetPath, e);
		}
		if (pack[0] == null) {
			throw new TexturePackParseException("No texture in " + pAssetPath);
		}
		return pack[0];
	}

	private static String value(final Attributes pAttributes, final String pName, final String pDefault) throws TexturePackParseException {
		final String value = pAttributes.getValue(pName);
		if (value == null && pDefault == null) {
			throw new TexturePackParseException("Missing attribute '" + pName + "'.");
		}
		return value == null ? pDefault : value;
	}
}
