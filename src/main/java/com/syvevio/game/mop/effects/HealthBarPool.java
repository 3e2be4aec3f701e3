/*
 * libGDX Pool that builds health-bar EnemyAI units for HealthBarManager. Each new unit receives
 * the scene's texture group, the frame and fill regions and the vertex buffer manager, is attached
 * to scene layer 2, and takes the scene as its listener. These steps run once per created unit,
 * not on each obtain.
 */
package com.syvevio.game.mop.effects;

import com.badlogic.gdx.utils.Pool;
import com.syvevio.game.mop.combat.EnemyAI;
import com.syvevio.game.mop.scene.MainScene;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class HealthBarPool extends Pool {
	final HealthBarManager owner;
	private final MainScene world;
	/**
	 * Shared by every unit this pool builds, in the order the manager filled the array.
	 */
	private final ITextureRegion[] textures;
	private final VertexBufferObjectManager vertexBufferManager;

	HealthBarPool(HealthBarManager owner, MainScene world, ITextureRegion[] textures, VertexBufferObjectManager vertexBufferManager) {
		super();
		this.owner = owner;
		this.world = world;
		this.textures = textures;
		this.vertexBufferManager = vertexBufferManager;
	}

	protected EnemyAI createBar() {
		EnemyAI result = new EnemyAI(world.getTextureGroup(), this.textures, this.vertexBufferManager);
		world.getLayer(2).attachChild(result);
		// Kills and deaths of the bar are reported to the scene.
		result.setListener(world);
		return result;
	}
	
	@Override
	protected Object newObject() {
		return this.createBar();
	}
}
