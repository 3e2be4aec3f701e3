/*
 * Shows the active hero's quests as a scrolling list on layer 1 of the captain scene. The
 * constructor builds the item pool and the list. onShow moves the list back into place and fills
 * one item per quest. onHide moves it off screen and hides it.
 */
package com.syvevio.game.mop.captain.equip;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.scroll.QuestItem;
import com.syvevio.game.mop.scroll.ScrollContainer;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.scene.CaptainScene;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

public class QuestPanel implements ViewPanel {

	private ScrollContainer<QuestItem> panelList;
	private ShapePool<QuestItem> itemPool; // for the grid view
	private float panelX, panelY;

	private CaptainScene host;

	public QuestPanel(final CaptainScene host, final float x) {
		this.host = host;
		attachToScene(host, x);
	}

	private void resetSlot(final int position) {
	}

	/**
	 * Reads quests from FleetManager's active stage on every call. The pool is sized to the quest
	 * count so that getShape(i) yields an item for every index from 0 to count-1. The list is then
	 * refreshed and scrolled back to the start.
	 */
	private void refreshItems() {
		final Hero hero = FleetManager.getInstance().getActiveStage();
		hero.getSkills().selectCurrent(hero.getCurrent());

		Array data = hero.getSkills().getQuests().getAllValues();
		itemPool.setCapacity(data.size);
		final int count = data.size;
		for (int i = 0; i < count; ++i) {
			final Quest p = (Quest) data.get(i);
			final QuestItem item = itemPool.getShape(i);
			item.setData(p);
		}
		panelList.refresh();
		panelList.scrollTo(0, false);
	}

	/**
	 * Builds the quest list and attaches it to the given scene.
	 */
	public void attachToScene(final CaptainScene captainScene, final float x) {
		float panelWidth = 0, itemWidth = 0;
		// Width tiers by RGame.maxScale: below 1.6 gives 920 and the frame width, below 1.7 gives
		// 960 and frame +10, otherwise 1000 and frame +20; for example, 1.65 picks 960.
		if (RGame.maxScale < 1.6f) {
			panelWidth = 920;
			itemWidth = TextureRegistry.getRegion("quest_frame.png").getWidth();
		} else if (RGame.maxScale < 1.7f) {
			panelWidth = 960;
			itemWidth = TextureRegistry.getRegion("quest_frame.png").getWidth() + 10;
		} else {
			panelWidth = 1000;
			itemWidth = TextureRegistry.getRegion("quest_frame.png").getWidth() + 20;
		}
		itemPool = new QuestItemPool(this, itemWidth);
		panelList = new QuestPanelList(this, panelWidth, 395, RGame.vertexBufferObjectManager);
		panelList.setPosition(x - 7, 113);
		panelList.attachGestureDetector(RGame.getInstance());
		panelList.registerTouchArea(captainScene);
		panelList.setItems(itemPool);
		captainScene.getLayer(1).attachChild(panelList);

		// Saved so setPanelVisible(true) can return the list here after it was hidden.
		panelX = panelList.getX();
		panelY = panelList.getY();
	}

	@Override
	public void setPanelVisible(final boolean visible) {
		// Hiding also moves the list to (10000, 10000), and showing restores the position saved in
		// attachToScene.
		if (visible)
			panelList.setPosition(panelX, panelY);
		else
			panelList.setPosition(10000, 10000);

		UiUtils.setEntityVisible(panelList, visible);
	}

	@Override
	public void onShow() {
		setPanelVisible(true);
		refreshItems();
	}

	@Override
	public void onHide() {
		setPanelVisible(false);
	}

}
