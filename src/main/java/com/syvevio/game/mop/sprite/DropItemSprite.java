/*
 * Shows a dropped item icon over a boundary sprite, plus a coin or gem icon and an amount text
 * that are drawn in a second layer. attachTo must come first: showAt sorts the parent's children
 * and so needs a parent. showAt resets the item, grows the boundary, makes the icon bob in a loop,
 * and starts a 7.5 second timeout in onManagedUpdate. When the timeout expires the item fades out
 * and RemoveOnFinishListener recycles it. If reward is called first, the timeout stops and the
 * icon rises and fades while the amount shows, and ShowCostOnStartListener shows the amount and
 * recycles the sprite.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.texturepack.TexturePackTextureRegionLibrary;

/**
 * <p>
 * DropItemSprite class.
 * </p>
 */
public class DropItemSprite extends FrameSprite {

	/**
	 * 
	 * Listener for rewards.
	 * 
	 */
	public static interface RewardListener {

		/**
		 * 
		 * On rewarded.
		 * 
		 */
		void onReward(int theAmount, int theType);

	}

	/**
	 * Seconds accumulated while animating, reset by showAt and whenever the timeout fires.
	 */
	private float elapsed;
	private TexturedSprite boundary;
	/**
	 * True from showAt until either reward or the timeout ends the idle phase, and onManagedUpdate
	 * counts time only while it is set.
	 */
	private boolean animating;
	TexturedSprite coin;
	Text costText;
	private int amount;
	private boolean rewarded;

	public RewardListener rewardListener;
	private TexturePackTextureRegionLibrary atlas;

	/**
	 * <p>
	 * Constructor for DropItemSprite.
	 * </p>
	 * 
	 * @param theAtlas
	 * @param aManager
	 */
	public DropItemSprite(final TexturePackTextureRegionLibrary theAtlas,
			final VertexBufferObjectManager aManager) {
		super(theAtlas.get("icon_item.png"), aManager);
		atlas = theAtlas;
		boundary = new TexturedSprite(-500, -500,
				atlas.get("item_boundary.png"), aManager);
		animating = false;
		coin = new TexturedSprite(TextureRegistry.getRegion("coin.png"),
				aManager);
		coin.setVisible(false);
		costText = new Text(0, 0, FontCache.getFont("cash.fnt"), "",
				6, new TextOptions(HorizontalAlign.CENTER),
				RGame.vertexBufferObjectManager);
		costText.setVisible(false);
	}

	/**
	 * <p>
	 * Getter for the field <code>amount</code>.
	 * </p>
	 * 
	 * @return a int.
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * 
	 * Presents this item at the given location.
	 * 
	 */
	public void showAt(float theX, float theY) {
		elapsed = 0;
		costText.setVisible(false);
		coin.setVisible(false);
		setTextureRegion(atlas.get("icon_item.png"));
		// The boundary is centred on theX, with its bottom edge at theY + 5.
		final float aBoundaryX = theX - boundary.getWidth() * 0.5f;
		final float aBoundaryY = theY - boundary.getHeight() + 5f;
		animating = true;
		rewarded = false;
		boundary.setTextureRegion(atlas.get("item_boundary.png"));
		boundary.setVisible(true);
		boundary.setIgnoreUpdate(false);
		boundary.clearEntityModifiers();
		clearEntityModifiers();
		setAlpha(1f);
		boundary.setPosition(aBoundaryX, aBoundaryY);
		// The setPosition override below adds half the frame size to these values.
		setPosition(theX - getWidth() * 0.5f + 5f,
				theY - getHeight() - 55f);
		// Loops a bob that takes 0.55 s to move 35 px with ease-in from 5 px past the current y,
		// then 0.4 s to ease back.
		IEntityModifier[] mods = new IEntityModifier[2];
		float aFirstTarget = getY() + 5f;
		float aSecondTarget = aFirstTarget + 35f;
		mods[0] = new MoveYModifier(.55f, aFirstTarget,
				aSecondTarget, EaseQuadIn.getInstance());
		mods[1] = new MoveYModifier(.4f, aSecondTarget,
				aFirstTarget, EaseQuadOut.getInstance());
		SequenceEntityModifier aMod = new SequenceEntityModifier(mods);
		registerEntityModifier(new LoopEntityModifier(aMod));
		// The boundary grows horizontally from zero width over 0.25 s. ShowOnFinishListener then
		// makes the item visible, so a hidden, recycled item only reappears once the boundary is
		// full size.
		boundary.setScaleX(0f);
		boundary.registerEntityModifier(new ScaleModifier(.25f,
				0, 1, 1, 1, new ShowOnFinishListener(this)));
		// Uses the drop point's y as the z order, so items lower in y draw first. The setZIndex
		// override gives the boundary the same value.
		setZIndex(Math.round(theY + 1f));
		// Throws if the sprite was never attached, because getParent returns null.
		getParent()
				.sortChildren();
	}

	/**
	 * <p>
	 * Setter for the field <code>amount</code>.
	 * </p>
	 * 
	 * @param aAmount
	 *            the amount to set
	 */
	public void setAmount(int aAmount) {
		amount = aAmount;
	}

	/**
	 * 
	 * Rewards this item and shows the rewarded amount.
	 * 
	 */
	public void reward(final int theAmount, final int theType) {
		rewarded = true;
		animating = false;
		// Clearing the bob and setting animating to false means the timeout can no longer fire
		// after a reward.
		clearEntityModifiers();
		boundary.clearEntityModifiers();
		boundary.registerEntityModifier(new ScaleModifier(.2f, 1, 0, 1, 1));
		coin.setTextureRegion(
				theType == 0 ? TextureRegistry.getRegion("coin.png")
						: TextureRegistry.getRegion("gem.png"));
		costText.setText(UiUtils.formatThousands(theAmount));
		// Lays the icon and the text out as one row with a 10 px gap, centred on the item. For
		// example, a 20 px icon and 50 px of text give 80 px, so the icon starts 40 px left of
		// centre and the text starts 30 px after the icon.
		float aTotalWidth = coin.getWidth() + costText.getWidth() + 10f;
		final float aStartX = getX() + getWidth() / 2f - aTotalWidth
				/ 2f;
		coin.setX(aStartX);
		costText.setX(aStartX + coin.getWidth() + 10f);
		// Half the frame size is subtracted because MoveModifier goes through the setPosition
		// override, which adds it back. The fall therefore starts at the current position and
		// rises 200 px over 1.5 s.
		final float aFallX = getX() - frameWidth * 0.5f;
		final float aFallY = getY() - frameHeight * 0.5f;
		IEntityModifier aFall = new MoveModifier(1.5f, aFallX, aFallX, aFallY,
				aFallY - 200f);
		// The alpha fade starts after a 1 s delay and lasts 0.5 s, so both children end together
		// at 1.5 s, which is when the parallel listener recycles the sprite.
		IEntityModifier[] theMods = new IEntityModifier[] {
				aFall,
				new SequenceEntityModifier(new DelayModifier(1f),
						new AlphaModifier(.5f, 1f, 0f)) };

		IEntityModifier aMod = new ParallelEntityModifier(new ShowCostOnStartListener(
				this), theMods);
		registerEntityModifier(aMod);
	}

	/**
	 * 
	 * <p>
	 * Setter for the field <code>rewardListener</code>.
	 * </p>
	 * 
	 * @param aRewardListener
	 */
	public void setRewardListener(RewardListener aRewardListener) {
		rewardListener = aRewardListener;
	}

	/**
	 * 
	 * <p>
	 * attachTo.
	 * </p>
	 * 
	 * @param aLayer
	 *            a {@link org.andengine.entity.IEntity} object.
	 * @param theUpperLayer
	 */
	public void attachTo(IEntity aLayer, IEntity theUpperLayer) {
		aLayer.attachChild(this);
		aLayer.attachChild(boundary);
		theUpperLayer.attachChild(coin);
		theUpperLayer.attachChild(costText);
	}

	/**
	 * <p>
	 * Getter for the field <code>rewarded</code>.
	 * </p>
	 * 
	 * @return the rewarded
	 */
	public boolean isRewarded() {
		return rewarded;
	}

	/** {@inheritDoc} */
	@Override
	protected void onManagedUpdate(float theElapsedTime) {
		super.onManagedUpdate(theElapsedTime);
		if (animating) {
			elapsed += theElapsedTime;
			// After 7.5 s without a reward, the boundary shrinks over 0.3 s and the icon fades
			// over 0.2 s before being recycled.
			if (elapsed > 7.5f) {
				boundary.registerEntityModifier(new ScaleModifier(.3f, 1,
						0, 1, 1));
				registerEntityModifier(new AlphaModifier(.2f, 1, 0,
						new RemoveOnFinishListener(this)));
				elapsed = 0f;
				animating = false;
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setPosition(float pX, float pY) {
		// Callers pass the top-left corner and the sprite is stored centred on the frame. The coin
		// and text are then centred vertically on the item, so they follow it during the rise.
		pX = frameWidth * 0.5f + pX;
		pY = frameHeight * 0.5f + pY;
		super.setPosition(pX, pY);
		coin.setY(pY + getHeight() * 0.5f - coin.getHeight() * 0.5f);
		costText.setY(pY + getHeight() * 0.5f - costText.getHeight() * 0.5f);
	}

	/** {@inheritDoc} */
	@Override
	public void setVisible(boolean aVisible) {
		super.setVisible(aVisible);
		setIgnoreUpdate(!aVisible);
		// Hiding the item also hides and freezes the boundary and hides the coin and text, while
		// showing it affects only the item itself.
		if (!aVisible) {
			boundary.setVisible(aVisible);
			boundary.setIgnoreUpdate(!aVisible);
			coin.setVisible(aVisible);
			costText.setVisible(aVisible);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setZIndex(int pZIndex) {
		super.setZIndex(pZIndex);
		boundary.setZIndex(pZIndex);
	}

}
