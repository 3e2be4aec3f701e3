/*
 * A pressable sprite with a text label attached as a child, which setLabel centers inside the
 * button. Both constructors build the same label; one also passes custom normal and pressed scales
 * to the parent.
 */
package com.syvevio.game.mop.hud;

import android.opengl.GLES20;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LabelButton extends PressableSprite 
{
	protected Text label;

	public LabelButton(float pX, float pY, ITextureRegion pTextureRegion,
			IFont font,
			float normalScale, float pressedScale,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, normalScale, pressedScale, pVertexBufferObjectManager);
		
		// The label buffer holds 15 characters. It starts empty and is placed by setLabel.
		label = new Text(0, 0, font, "", 15, pVertexBufferObjectManager);
		// Standard alpha blending, so the label's transparent pixels let the button show through.
		label.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(label);
	}
	
	public LabelButton(float pX, float pY, ITextureRegion pTextureRegion,
			IFont font,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		
		label = new Text(0, 0, font, "", 15, pVertexBufferObjectManager);
		label.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(label);
	}
	
	public void setLabel(String label)
	{
		this.label.setText(label);
		// Centering runs after setText because the label's width depends on the new text. It uses
		// unscaled sizes, and since the label is a child its position is relative to the button.
		this.label.setX((getWidth() - this.label.getWidth()) * 0.5f);
		this.label.setY((getHeight() - this.label.getHeight()) * 0.5f);
	}
	
	public String getLabel()
	{
		return this.label.getText().toString();
	}
	
}
