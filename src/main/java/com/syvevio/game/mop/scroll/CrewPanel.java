/*
 * Builds a panel of six crew slots in two columns of three, overlaid with a locked-state group
 * (hint text, coin icon, cost text, expand button). setLocked switches between the slots and that
 * overlay, and setVisible re-applies the lock so both stay consistent. selectSlotAt maps a scene
 * touch to a slot, stamps it with a global index from the row argument and highlights only that
 * slot. Presses on the expand button go through ExpandClickListener, which reads the
 * package-private locked and listener fields. The scene must register the button via
 * registerTouchArea, and later unregister it, for presses to arrive.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.util.GLState;
import org.andengine.util.HorizontalAlign;

public class CrewPanel extends UncoloredSprite
{
	private static final int SLOT_SPACING_X = 96;
	private static final int SLOT_SPACING_Y = 100;
	private static final int PANEL_WIDTH = 277;

	public interface ExpandListener
	{
		void onExpand();
	}

	private CrewSlot[] slots;
	private Text hintText;
	private UncoloredSprite coinIcon;
	private Text costText;
	private PressableSprite expandButton;
	ExpandListener listener;
	boolean locked;

	public CrewPanel()
	{
		super(0, 0, TextureRegistry.getRegion("crew_frame.png"), RGame.vertexBufferObjectManager);
		this.setAlpha(0);

		slots = new CrewSlot[6];
		for (int i = 0; i < slots.length; i++)
		{
			CrewSlot slot = new CrewSlot(TextureRegistry.getRegion("crew_active.png"), TextureRegistry.getRegion("crew_passive.png"), RGame.vertexBufferObjectManager);
			slots[i] = slot;
			// Slot i goes to column i / 3 and row i % 3, so i = 4 lands at x = 34 + 96 = 130, y =
			// 43 + 100 = 143.
			slot.setPosition(34 + SLOT_SPACING_X * (i / 3), 43 + SLOT_SPACING_Y * (i % 3));
			attachChild(slot);
		}

		locked = false;

		hintText = new Text(34, 109,
				FontCache.getFont("comic22.fnt"),
				UiUtils.joinUpper(new Object[]{"more 6 crews slots \non your ship"}),
				new TextOptions(HorizontalAlign.CENTER),
				RGame.vertexBufferObjectManager);

		UiUtils.setColor((Entity) hintText, 0x462612);
		// Centres the hint horizontally within the 277-pixel panel width, using its measured
		// width.
		hintText.setX((PANEL_WIDTH - hintText.getWidth()) * 0.5f);
		
		hintText.setIgnoreUpdate(true);

		coinIcon = new UncoloredSprite(78, 232, TextureRegistry.getRegion("coin.png"), RGame.vertexBufferObjectManager);

		// The text reserves room for 15 glyphs, so strings later passed to setText in showCost
		// must fit in that capacity.
		final int COST_TEXT_LEN = 15;
		costText = new Text(118, 223,
				FontCache.getFont("comic32.fnt"),
				"000000000000000",
				COST_TEXT_LEN,
				new TextOptions(HorizontalAlign.CENTER),
				RGame.vertexBufferObjectManager);
		UiUtils.setColor((Entity) costText, 0x462612);

		expandButton = new PressableSprite(59, 267, TextureRegistry.getRegion("b_expand.png"), RGame.vertexBufferObjectManager);
		expandButton.setListener(new ExpandClickListener(this));

		hintText.setZIndex(1);
		coinIcon.setZIndex(1);
		costText.setZIndex(1);
		expandButton.setZIndex(1);

		attachChild(hintText);
		attachChild(coinIcon);
		attachChild(costText);
		attachChild(expandButton);

		// Applies the initial unlocked state: slots shown, overlay hidden.
		setLocked(locked);
	}

	public CrewSlot selectSlotAt(float sceneX, float sceneY, int row)
	{
		// Returns null without changing any highlight when the panel is hidden or locked.
		if (!isVisible() || locked)
			return null;

		float[] p = this.convertSceneToLocalCoordinates(sceneX, sceneY);
		// Rejects points to the right of the panel before testing slots one by one.
		if (p[0] > this.getWidth())
			return null;

		for (int i = 0; i < slots.length; i++)
		{
			CrewSlot slot = slots[i];
			float[] pSlot = slot.convertSceneToLocalCoordinates(sceneX, sceneY);
			if (!UiUtils.containsPoint(slot, pSlot[0], pSlot[1]))
				continue;
			// The global index is 6 * row + i, so row 2 with local slot 1 gives 13.
			slot.setSlotIndex(slots.length * row + i);
			// Clears every highlight first so at most one slot stays highlighted.
			clearSelection();
			slots[i].setHighlighted(true);

			return slot;
		}

		return null;
	}

	public CrewSlot getSlot(int index)
	{
		// Wraps a global index back to a local slot, so 13 maps to slot 1.
		return slots[index % slots.length];
	}

	public void clearSelection()
	{
		for (int i = 0; i < slots.length; i++)
		{
			slots[i].setHighlighted(false);
		}
	}

	public void setListener(ExpandListener e)
	{
		this.listener = e;
	}

	public void registerTouchArea(Scene scene)
	{
		scene.registerTouchArea(expandButton);
	}

	public void setLocked(boolean l)
	{
		this.locked = l;
		boolean isOpen = !l;

		for (int i = 0; i < slots.length; i++)
		{
			UiUtils.setEntityVisible(slots[i], isOpen);
		}

		// Inverted so the overlay is shown exactly when the panel is locked.
		isOpen = !isOpen;
		UiUtils.setEntityVisible(hintText, isOpen);
		UiUtils.setEntityVisible(coinIcon, isOpen);
		UiUtils.setEntityVisible(costText, isOpen);
		UiUtils.setEntityVisible(expandButton, isOpen);
	}

	/**
	 * Has no effect while unlocked, because the cost overlay is hidden then.
	 */
	public void showCost(int value)
	{
		if (locked)
		{
			costText.setText(UiUtils.formatThousands(value));

			final float GAP = 40;
			float totalW = costText.getWidth() + GAP;
			// Centres coin and text as one group, e.g. a 60-wide text gives a 100-wide group whose
			// coin sits 50 left of the panel centre and whose text starts 40 past the coin.
			coinIcon.setX(this.getWidth() * 0.5f - totalW * 0.5f);
			costText.setX(coinIcon.getX() + GAP);
		}
	}

	public void unregisterTouchArea(Scene scene)
	{
		scene.unregisterTouchArea(expandButton);
	}

	/**
	 * Highlights only slotPos; any value outside 0..5 clears all highlights.
	 */
	public void selectSlot(int slotPos)
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (i == slotPos)
				slots[i].setHighlighted(true);
			else
				slots[i].setHighlighted(false);
		}
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera)
	{
		pGLState.enableDither();
		super.preDraw(pGLState, pCamera);
	}

	@Override
	public void setVisible(boolean pVisible)
	{
		super.setVisible(pVisible);
		// Stops per-frame updates for the panel and its children while hidden.
		this.setIgnoreUpdate(!pVisible);

		UiUtils.setEntityVisible(expandButton, pVisible);
		UiUtils.setEntityVisible(hintText, pVisible);
		UiUtils.setEntityVisible(coinIcon, pVisible);
		UiUtils.setEntityVisible(expandButton, pVisible);

		// Re-applies the lock state after the blanket visibility change, so slots or overlay are
		// hidden again as the lock requires.
		setLocked(locked);
	}
}
