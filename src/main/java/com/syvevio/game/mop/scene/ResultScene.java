/*
 * Plays a full-screen victory or defeat banner over MainScene before switching scenes. build must
 * run first to create the black overlay and the banner sprite. showResult then attaches the
 * overlay as a child scene and fades the backdrop to 60% black. It shrinks the banner into place
 * and hands off to VictoryEndListener or DefeatEndListener after a one-second hold.
 */
package com.syvevio.game.mop.scene;

import android.opengl.GLES20;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.modifier.ease.EaseQuadIn;

public class ResultScene extends OverlayScene {

	private TexturedSprite portrait;
	private Rectangle dimOverlay;

	/**
	 * This creates the fields that showResult uses, so it must be called once before any result is
	 * shown.
	 */
	public void build(MainScene pOwner) {
		setBackgroundEnabled(false);
		dimOverlay = new Rectangle(0, 0, RGame.cameraWidth, RGame.cameraHeight, RGame.vertexBufferObjectManager);
		dimOverlay.setColor(0, 0, 0);

		attachChild(dimOverlay);

		portrait = new TexturedSprite(0, 0, TextureRegistry.getRegion("defeat.png"), RGame.vertexBufferObjectManager);
		
		this.attachChild(portrait);
		UiUtils.centerShape(portrait, RGame.cameraWidth, RGame.cameraHeight);

	}

	public void showResult(MainScene pOwner, boolean isWon) {
		// The overlay is attached as a child scene of pOwner, which places it over the main scene.
		pOwner.setChildScene(this, false, false, true);
		setX(UiUtils.cameraLeftFor(RGame.cameraWidth));

		if (isWon)
			portrait.setTextureRegion(TextureRegistry.getRegion("victory.png"));
		else
			portrait.setTextureRegion(TextureRegistry.getRegion("defeat.png"));

		// Standard alpha blending lets the banner's alpha animation actually fade it in.
		portrait.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		UiUtils.setEntityVisible(portrait, true);
		// The banner is centred horizontally and on y = 250, and its scale centre is its middle so
		// it shrinks in place.
		portrait.setPosition(RGame.cameraWidth * 0.5f - portrait.getWidth() * 0.5f,
				250.0f-portrait.getHeight()* 0.5f);
		portrait.setScaleCenter(portrait.getWidth() * 0.5f,
				portrait.getHeight() * 0.5f);
		// Both start fully transparent, so the modifiers below fade them in from nothing on every
		// showing.
		portrait.setAlpha(0.0f);
		dimOverlay.setAlpha(0.0f);

		// The backdrop fades over 0.25 s to 60% black and stays there.
		dimOverlay.registerEntityModifier(new AlphaModifier(0.25f, 0.0f, 0.6f));
		// The banner shrinks from 2.5x to 1x while fading in over 0.25 s. The listener is on the
		// DelayModifier, so the scene switch comes one second later.
		if (isWon)
			portrait.registerEntityModifier(new SequenceEntityModifier(
					new ParallelEntityModifier(new ScaleModifier(0.25f, 2.5f,
							1.0f, EaseQuadIn.getInstance()),
							new AlphaModifier(0.25f, 0f, 1f)), new DelayModifier(
							1f, new VictoryEndListener(this, pOwner))));
		else
			portrait.registerEntityModifier(new SequenceEntityModifier(
					new ParallelEntityModifier(new ScaleModifier(0.25f, 2.5f,
							1.0f, EaseQuadIn.getInstance()),
							new AlphaModifier(0.25f, 0f, 1f)), new DelayModifier(
							1f, new DefeatEndListener(this, pOwner))));
		
		AdManager.showPromoteAds2(RGame.getInstance(), true);
	}

}
