package com.syvevio.game.mop.sprite;

import com.badlogic.gdx.utils.Array;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Pool of FrameSprites shared by AnimatedSpriteGroups. Its sprites are children of the parent
 * given, placed in that parent's coordinates; released ones stay attached, hidden.
 */
public class PortraitSprite {
	private final IEntity parent;
	private final ITextureRegion placeholder;
	private final VertexBufferObjectManager vbom;
	private final Array<FrameSprite> free = new Array<FrameSprite>();

	public PortraitSprite(IEntity parent, ITextureRegion placeholder, VertexBufferObjectManager vbom) {
		this.parent = parent;
		this.placeholder = placeholder;
		this.vbom = vbom;
	}

	public FrameSprite obtain() {
		return free.size > 0 ? free.pop() : createSprite();
	}

	public void release(FrameSprite sprite) {
		sprite.setVisible(false);
		free.add(sprite);
	}

	/** A new sprite attached to the parent, not tracked by the pool. */
	public FrameSprite createSprite() {
		FrameSprite sprite = new FrameSprite(placeholder, vbom);
		parent.attachChild(sprite);
		return sprite;
	}

	/** Re-sorts the parent's children by z-index after frame sprites changed theirs. */
	public void sortSprites() {
		parent.sortChildren();
	}

	public void acquire() {
		sortSprites();
	}

	public void reset() {
		sortSprites();
	}

	public void refresh() {
		sortSprites();
	}
}
