/*
 * A labelled map button tied to an Encounter and the TileData point it sits on. refresh reads the
 * encounter's count: above 0 it shows the cover texture, otherwise the undiscovered texture with
 * an endless pulse to 1.1 over 0.3 s and back over 0.6 s.
 */
package com.syvevio.game.mop.hud;

import android.opengl.GLES20;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.TileData;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class MapNode extends LabelButton {

	private Encounter location; 
	private TileData position;
	private boolean discovered;
	
	public MapNode(String res) {
		super(0, 0, TextureRegistry.getRegion(res), 
			FontCache.getFont("comic28.fnt"), RGame.vertexBufferObjectManager);
		
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		
		discovered = false;
	}
	
	public MapNode(String res, float width, float height) {
		super(0, 0, TextureRegistry.getRegion(res), 
				FontCache.getFont("comic28.fnt"), 
				width, height, RGame.vertexBufferObjectManager);
		
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
		
		discovered = false;
	}

	public void placeAt(Encounter location, TileData pos) {
		this.location = location;
		this.position = pos;
		
		// Centres the node on the tile: a 64 by 64 node at (200, 300) goes to (168, 268).
		this.setPosition(pos.x - getWidth() * 0.5f, pos.y - getHeight() * 0.5f);
	}

	public void setLocation(Encounter encounter) {
		this.location = encounter;
	}
	
	public Encounter getLocation() {
		return this.location;
	}

	public TileData getPosition() {
		return position;
	}

	public String getName() {
		// Gives the text "null", not a null reference, when no encounter is set.
		return this.location != null ? this.location.getVessel().describe() : "null";
	}

	public void refresh() {
		int count = this.location.getCount();
		// location must be set first; clearing modifiers stops loops stacking on repeated
		// refreshes and ends the pulse once the node is discovered.
		clearEntityModifiers();
		if (count > 0) {
			// Textures swap only when discovered flips, and it starts false, so a node with count
			// 0 keeps its constructor texture.
			if (!discovered) {
				setTextureRegion(TextureRegistry.getRegion("map_cover.png"));
			}
			discovered = true;
		} else {
			if (discovered) {
				setTextureRegion(TextureRegistry.getRegion("map_undiscovered.png"));
			}
			discovered = false;
			registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.3f, 1, 1.1f),
					new ScaleModifier(0.6f, 1.1f, 1))));
		}
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		setScaleCenter(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		label.setAlpha(pAlpha);
	}
}
