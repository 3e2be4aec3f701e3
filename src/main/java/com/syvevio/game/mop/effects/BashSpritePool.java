/*
 * Pool of four-frame animated bash sprites for VisualEffectManager. Each new sprite is built from
 * texture regions in pack_1.xml and attached to the effects parent when it is created. Pool.obtain
 * therefore hands back either a freed sprite or a freshly attached one.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

class BashSpritePool extends Pool {
	final VisualEffectManager manager;
	private final IEntity parent;

	BashSpritePool(VisualEffectManager manager, IEntity parent) {
		super();
		this.manager = manager;
		this.parent = parent;
	}

	protected AnimatedSprite createBashSprite() {
		ITextureRegion[] regions = new ITextureRegion[4];
		for (int i = 0; i < regions.length; i++) {
			// Frame names run from bash_0.png to bash_3.png, one per array slot.
			regions[i] = TextureRegistry.getLibrary("pack_1.xml").get("bash_" + i + ".png");
		}
		// The tiled region takes its texture from the first frame, so all four frames are expected
		// to come from that same texture.
		TiledTextureRegion animation = new TiledTextureRegion(regions[0].getTexture(), regions);
		AnimatedSprite bashSprite = new AnimatedSprite(0, 0, animation, RGame.vertexBufferObjectManager);
		parent.attachChild(bashSprite);
		return bashSprite;
	}

	@Override
	protected Object newObject() {
		return this.createBashSprite();
	}
}
