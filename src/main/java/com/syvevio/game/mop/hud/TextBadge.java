/*
 * A touch button with a text counter that can hold two characters. layout puts the fill bar and
 * text at the button's own position, and attachTo adds the button, text and fill bar to the given
 * entity in that order, so later ones draw on top. isReady also requires a positive visibleCount.
 */
package com.syvevio.game.mop.hud;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextBadge 
	extends AbstractTouchButton {

	private Text countText;
	private int visibleCount;

	public TextBadge(ITextureRegion baseTexture, ITextureRegion pillTexture,
			IFont font,
			VertexBufferObjectManager vbo) {
		super(baseTexture, pillTexture, vbo);
		
		countText = new Text(0, 0, font, "01", 2, vbo);
		countText.setText("23");
		countText.setText("45");
		countText.setText("67");
		countText.setText("89");
	}

	@Override
	public void layout() {
		fillBar.setPosition(getX(), getY());
		countText.setPosition(getX(), getY());
	}

	@Override
	protected boolean isReady() {
		return this.finished && this.visibleCount > 0;
	}

	@Override
	public void attachTo(IEntity hud) {
		hud.attachChild(this);
		hud.attachChild(countText);
		hud.attachChild(fillBar);
	}

	@Override
	public float getSpacing() {
		return 2;
	}

	@Override
	public int getSlot() {
		return 0;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}
	
}
