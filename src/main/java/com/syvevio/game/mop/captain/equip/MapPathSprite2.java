/*
 * Draws the map point texture once at every point of every non-null route, rotated to that point's
 * angle, all within one managed draw. setRoutes supplies the routes, and with none set nothing is
 * drawn.
 */
package com.syvevio.game.mop.captain.equip;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.MapPoint;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.hud.MapNode;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.util.GLState;

public class MapPathSprite2 extends UncoloredSprite {
	
	private MapNode[] routes;
	
	/**
	 * Running sum of the translations applied during this draw, so each point needs only its
	 * difference from the previous one.
	 */
	private float accumX = 0, accumY = 0;

	public MapPathSprite2() {
		super(0, 0, TextureRegistry.getRegion("map_point.png"), RGame.vertexBufferObjectManager);
	}
	
	public void setRoutes(MapNode[] routes) {
		this.routes = routes;
	}
	
	@Override
	protected void draw(GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
		if (routes == null)
			return;

		pGLState.translateModelViewGLMatrixf(mX, mY, 0);

		for (int n = 0, total = routes.length; n < total; ++n) {
			if (routes[n] == null)
				continue;

			Array<MapPoint> points = routes[n].getPosition().points;
			
			for (int i = 0; i < points.size; ++i) {
				MapPoint posi = points.get(i);
				// Example: points (10,0) then (30,5) give translations (10,0) then (20,5), so the
				// second point lands at (30,5) from the sprite's position.
				float x = posi.x - accumX;
				float y = posi.y - accumY;
				float angle = posi.angle;
				pGLState.translateModelViewGLMatrixf(x, y, 0);
				pGLState.rotateModelViewGLMatrixf(angle, 0, 0, 1);
				mSpriteVertexBufferObject.bind(pGLState, mShaderProgram);
				mSpriteVertexBufferObject.draw(GLES20.GL_TRIANGLE_STRIP, 4);
				mSpriteVertexBufferObject.unbind(pGLState, mShaderProgram);
				accumX += x;
				accumY += y;
				// Undoing the rotation keeps later translations in the unrotated frame, so the
				// offsets stay in map coordinates.
				pGLState.rotateModelViewGLMatrixf(-angle, 0, 0, 1);
			}
		}
	}

	@Override
	protected void onManagedDraw(GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
		if (routes == null)
			return;

		pGLState.pushModelViewGLMatrix();
		{
			super.preDraw(pGLState, pCamera);

			this.getTextureRegion().getTexture().bind(pGLState);

			this.draw(pGLState, pCamera);

			super.postDraw(pGLState, pCamera);
		}
		
		// Reset here so the next frame does not subtract this frame's sum and shift every point.
		accumX = accumY = 0;
		
		pGLState.popModelViewGLMatrix();
	}

}
