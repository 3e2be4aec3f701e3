/*
 * Shop overlay where coin and gem packs are listed under two tabs. buildLayout builds the layers,
 * backgrounds, frames, tab bar, pack list, currency counter and buttons. show opens the shop over
 * a parent scene and picks a tab, which refills the rows from the static tables. Purchases carry
 * one flat pack index; onCode credits by it and onMessage shows a failure alert.
 */
package com.syvevio.game.mop.captain.equip;

import android.app.AlertDialog;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;
import com.syvevio.game.ads.AdResultListener;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Resources;
import com.syvevio.game.mop.scroll.PurchaseItem;
import com.syvevio.game.mop.scroll.ScrollContainer;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.scene.CaptainScene;
import com.syvevio.game.mop.scene.OverlayScene;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;
import com.syvevio.game.mop.hud.ButtonRow;
import com.syvevio.game.mop.hud.CurrencyCounter;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.ToggleButton;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ShopView extends OverlayScene implements AdResultListener {

	public static final int TAB_COINS = 0;
	public static final int TAB_GEMS = 1;

	public static final int STATE_IDLE = 0;
	public static final int STATE_BUYING = 1;
	public static final int STATE_DONE = 2;

	/**
	 * Set only by createInstance, so getInstance returns null until that has run, and each later
	 * call replaces the view.
	 */
	private static ShopView instance;

	/**
	 * The coin tables are read in parallel: row i uses coinPackNames[i], coinAmounts[i],
	 * coinPrices[i] and bonuses[i], and the row count comes from coinPackNames.length.
	 */
	private static final String[] coinPackNames = { "COIN PACK 1", "COIN PACK 2", "COIN PACK 3", "COIN PACK 4",
			"COIN PACK 5" };
	private static final int[] coinAmounts = { 50000, 275000, 600000, 1300000, 3500000 };
	private static final float[] coinPrices = { 0.99f, 4.99f, 9.99f, 19.99f, 49.99f };
	/**
	 * Shared by both tabs, because refreshPacks passes bonuses[i] for gem rows too.
	 */
	private static final int[] bonuses = { 0, 10, 20, 30, 40 };

	private static final String[] gemPackNames = { "GEM PACK 1", "GEM PACK 2", "GEM PACK 3", "GEM PACK 4", "GEM PACK 5" };
	/**
	 * In the flat purchase index, gem pack i comes after the coin packs, as i + 5.
	 */
	private static final int[] gemAmounts = { 100, 550, 1200, 2600, 7000 };
	private static final float[] gemPrices = { 0.99f, 4.99f, 9.99f, 19.99f, 49.99f };

	private ButtonRow tabBar;
	private CurrencyCounter backButton;
	private ScrollContainer<PurchaseItem> packList;
	private ShapePool<PurchaseItem> packPool; // for the grid view
	private int selectedTab;
	private PressableSprite freeGemsButton;
	/**
	 * Read by PackItemPool for each new row and by refreshPacks as the scroll offset; set in
	 * buildLayout by scale tier.
	 */
	float itemWidth;

	private ShopView(CaptainScene previousScene) {
		buildLayout();
	}

	public static ShopView getInstance() {
		return ShopView.instance;
	}

	/**
	 * Builds an Android AlertDialog on the RGame activity; onMessage reaches it through
	 * runOnUiThread.
	 */
	void showAlert(final String title, final String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(RGame.getInstance());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
	}

	public static void createInstance(CaptainScene previousScene) {
		ShopView.instance = new ShopView(previousScene);
	}

	/**
	 * Sizes the pool to the tab's pack count and fills each row, passing 0 gems for coin rows and
	 * 0 coins for gem rows. Any tab value other than the two constants leaves the list unchanged.
	 */
	private void refreshPacks() {
		String[] coinImages;
		String[] gemImages;

		switch (selectedTab) {
		case TAB_COINS:
			packPool.setCapacity(coinPackNames.length);
			coinImages = new String[] { "coin_pack1.png", "coin_pack2.png", "coin_pack3.png", "coin_pack4.png",
					"coin_pack5.png" };
			Array<PurchaseItem> items = packPool.getItems();
			for (int i = 0, total = packPool.getCount(); i < total; ++i) {
				items.get(i).setData(coinPackNames[i], coinAmounts[i], 0, coinPrices[i], bonuses[i], coinImages[i]);
			}
			packList.refresh();
			// Jumps the list one item width aside, then calls scrollTo with true back to 0; the
			// gem tab reverses this, going from 0 to -itemWidth.
			packList.scrollTo(-itemWidth, false);
			packList.scrollTo(0, true);
			break;
		case TAB_GEMS:
			packPool.setCapacity(gemPackNames.length);
			gemImages = new String[] { "gem_pack1.png", "gem_pack2.png", "gem_pack3.png", "gem_pack4.png",
					"gem_pack5.png" };
			items = packPool.getItems();
			for (int i = 0, total = packPool.getCount(); i < total; ++i) {
				items.get(i).setData(gemPackNames[i], 0, gemAmounts[i], gemPrices[i], bonuses[i], gemImages[i]);
			}
			packList.refresh();
			packList.scrollTo(0, false);
			packList.scrollTo(-itemWidth, true);
			break;
		}
	}

	/**
	 * selectedTab is set first because refreshPacks reads it.
	 */
	final void selectTab(final int tab) {
		selectedTab = tab;
		tabBar.select(tab);
		refreshPacks();
	}

	final void runPurchaseOnUi(int position) {
		// Flattens tab and row into one index: coin row 2 stays 2, and gem row 2 becomes 2 + 5 =
		// 7.
		int index = selectedTab == TAB_GEMS ? position + coinAmounts.length : position;
		RGame.getInstance().runOnUiThread(new DelayedAction(this, index));
	}

	@Override
	public void onCode(int result) {
		Logger.verbose("ShowView::onBuySuccessed() - pIndex = ", result);
		Resources crewSet = FleetManager.getInstance().getActiveStage().getCrewSet();
		int coins = 0, gems = 0;
		// Indexes 0 to 4 credit coinAmounts[result], and 5 and above credit gemAmounts[result -
		// 5], so 7 adds 1200 gems and no coins. An index above 9 throws
		// ArrayIndexOutOfBoundsException before anything is credited.
		if (result < coinPackNames.length) {
			coins = coinAmounts[result];
		} else {
			gems = gemAmounts[result - coinPackNames.length];
		}

		crewSet.addResources(coins, gems);

		// Runs after every credited purchase, whichever currency it was.
		GameSettings.hideAds();
		AdManager.disableAds();
	}

	@Override
	public void onMessage(String message) {
		RGame.getInstance().runOnUiThread(new PurchaseFailureTask(this, message));
	}

	public void show(Scene parent, int scene) {
		// Does nothing when the activity has no current scene.
		if (RGame.getInstance().getScene() != null) {
			super.showOn(parent, true);
			tabBar.select(scene);
			selectTab(scene);
		}
	}
	
	/**
	 * Indexes 0 to 3 are the four empty entities, because buildLayout attaches them before any
	 * other child.
	 */
	public IEntity getLayer(int index) {
		return getChildByIndex(index);
	}

	public void buildLayout() {
		for (int i = 0; i < 4; ++i)
			attachChild(new Entity());
			
		Sprite mainBg = new Sprite(192, 0, TextureRegistry.getRegion("bg1.png"), RGame.vertexBufferObjectManager);
		mainBg.setIgnoreUpdate(true);
		mainBg.setX(RGame.cameraWidth * 0.5f - mainBg.getWidth() * 0.5f);
		getLayer(0).attachChild(mainBg);	
		// left
		
		Sprite leftBg, rightBg, centerBg;

		// Tiers by maxScale pick the *0, *1 or *2 textures. The left and right sprites start 576
		// left of screen centre and the centre sprite ends 576 right of it, framing a 1152-wide
		// band.
		if (RGame.maxScale < 1.6f) {
			leftBg = new Sprite((float) RGame.cameraWidth * 0.5f - 576, 0.0f, TextureRegistry.getRegion("bg20.png"), RGame.vertexBufferObjectManager);
			rightBg = new Sprite((float) RGame.cameraWidth * 0.5f - 576, 0.0f, TextureRegistry.getRegion("bg40.png"), RGame.vertexBufferObjectManager);
			centerBg = new Sprite(0, 0, TextureRegistry.getRegion("bg30.png"), RGame.vertexBufferObjectManager);
		} else if (RGame.maxScale < 1.7f) {
			leftBg = new Sprite((float) RGame.cameraWidth * 0.5f - 576, 0.0f, TextureRegistry.getRegion("bg21.png"), RGame.vertexBufferObjectManager);
			rightBg = new Sprite((float) RGame.cameraWidth * 0.5f - 576, 0.0f, TextureRegistry.getRegion("bg41.png"), RGame.vertexBufferObjectManager);
			centerBg = new Sprite(0, 0, TextureRegistry.getRegion("bg31.png"), RGame.vertexBufferObjectManager);		
		} else {
			leftBg = new Sprite((float) RGame.cameraWidth * 0.5f - 576, 0.0f, TextureRegistry.getRegion("bg22.png"), RGame.vertexBufferObjectManager);
			rightBg = new Sprite((float) RGame.cameraWidth * 0.5f - 576, 0.0f, TextureRegistry.getRegion("bg42.png"), RGame.vertexBufferObjectManager);
			centerBg = new Sprite(0, 0, TextureRegistry.getRegion("bg32.png"), RGame.vertexBufferObjectManager);
		}
		leftBg.setIgnoreUpdate(true);
		getLayer(1).attachChild(leftBg);
		
		// right
		rightBg.setIgnoreUpdate(true);
		getLayer(2).attachChild(rightBg);
		
		// center
		centerBg.setX(RGame.cameraWidth * 0.5f  + 576 - centerBg.getWidth());
		centerBg.setIgnoreUpdate(true);
		getLayer(2).attachChild(centerBg);
		
		// Right edge of rightBg; the pack list is placed 7 units left of it.
		float rightX = rightBg.getX() + rightBg.getWidth();
		float listWidth;

		if (RGame.maxScale < 1.6f) {
			itemWidth = TextureRegistry.getRegion("quest_frame.png").getWidth();
			listWidth = 920;
		} else if (RGame.maxScale < 1.7f) {
			itemWidth = TextureRegistry.getRegion("quest_frame.png").getWidth() + 10;
			listWidth = 960;
		} else {
			itemWidth = TextureRegistry.getRegion("quest_frame.png").getWidth() + 20;
			listWidth = 1000;
		}
		// top
		ITextureRegion frame = TextureRegistry.getRegion("frame.png");
		// Ratio of camera width to frame texture width; it only scales the top frame's width of
		// 732 before the frame is centred.
		float scaleY = RGame.cameraWidth / frame.getWidth();
		UncoloredSprite topFrame = new TopFrameSprite(this, RGame.cameraWidth * .5f - 366f, 0f, 732f * scaleY, 104f, frame,
				RGame.vertexBufferObjectManager);
		UiUtils.centerX(topFrame, RGame.cameraWidth);
		topFrame.setFlippedVertical(true);
		topFrame.setIgnoreUpdate(true);
		attachChild(topFrame);

		// bottom
		BottomFrameSprite bFrame = new BottomFrameSprite(this, (float) (RGame.cameraWidth - frame.getWidth()) * .5f, RGame.cameraHeight
				- frame.getHeight(), RGame.cameraWidth, frame.getHeight(), frame, RGame.vertexBufferObjectManager);
		UiUtils.centerX(bFrame, RGame.cameraWidth);
		bFrame.setIgnoreUpdate(true);
		attachChild(bFrame);

		// Tabs
		final String[] tabIcons = new String[] { "tab_coin", "tab_gem" };
		tabBar = new ButtonRow(230, tabIcons);

		selectedTab = TAB_COINS;

		// Item Containers
		// GRID
		packPool = new PackItemPool(this);

		packList = new ResettableItemSprite(this, listWidth, 395, RGame.vertexBufferObjectManager);
		packList.setPosition(rightX - 7, 113);
		packList.attachGestureDetector(RGame.getInstance());
		packList.registerTouchArea(this);
		packList.setItems(packPool);
		getLayer(1).attachChild(packList);

		// Tab Row
		tabBar.setOrigin((RGame.cameraWidth - tabBar.getRowWidth()) * 0.5f, 70f);
		final ToggleButton[] tabs = tabBar.getButtons();
		// Each tab's UpgradeListener gets that tab's index, the same index selectTab passes to
		// tabBar.select.
		for (int i = 0; i < tabs.length; ++i) {
			tabs[i].setListener(new UpgradeListener(this, i));
			tabs[i].attachTo(this, this);
		}

		backButton = new CurrencyCounter();
		backButton.setIconPosition(RGame.cameraWidth - 200, 15);
		backButton.attachTo(this);
		
		// Back Button
		PressableSprite backRect = new PressableSprite(19, 57, TextureRegistry.getRegion("b_back.png"),
				RGame.vertexBufferObjectManager);
		backRect.attachToScene(bFrame, this);
		backRect.setListener(new BackListener(this));
		
		// If bFrame is at x = -40, the button's 19 gives -21, so it moves to 45 and sits 5 units
		// from the screen's left edge.
		if (backRect.getX() + bFrame.getX() < 0) {
			backRect.setX(-bFrame.getX() + 5);
		}
		
		// Free Gems Button
		if (RGame.getInstance().getScreenMode() == 0) {
			// Created only in screen mode 0; in other modes freeGemsButton stays null.
			freeGemsButton = new PressableSprite(0f, 0f, TextureRegistry.getRegion("free_gems.png"), RGame.vertexBufferObjectManager);
			// Half of topFrame's x is the middle of the gap left of the top frame, so the button
			// is centred there and shifted 5 to the right.
			freeGemsButton.setPosition(topFrame.getX() * 0.5f - freeGemsButton.getWidth() * 0.5f + 5, 3);
			// Pulses forever, scaling from 1 to 1.2 over 0.25 s and back over 0.6 s.
			freeGemsButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(.25f, 1f, 1.2f), new ScaleModifier(.6f, 1.2f, 1f))));
			freeGemsButton.attachToScene(getLayer(2), this);

			freeGemsButton.setListener(new OffersListener(this));
		}
		
	}

}
