/*
 * Runs the captain scene's crew screen: a scrolling board of up to three crew panels with six
 * slots each, an info view for the selected slot, and an upgrade dialog. onShow rebuilds the
 * panels from the active hero, taking capacity and locks from its level and units from its grid.
 * It then picks which tutorial hint sprites to show from stored preferences. Locked panels take
 * touches, and onExpand asks for confirmation. SaveLandslotCallback then raises the level and
 * calls onExpandFinished to relock the panels. The hint flags are shared state that slot taps
 * change through advanceDeployPrompt and the dismiss methods.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.scene.CaptainScene;
import com.syvevio.game.mop.scene.DialogManager;
import com.syvevio.game.mop.scene.ConfirmDialog;
import com.syvevio.game.mop.scene.UpgradeDialog;
import com.syvevio.game.mop.scroll.CrewPanel;
import com.syvevio.game.mop.scroll.ScrollContainer;
import com.syvevio.game.mop.scroll.ShapePool;
import com.syvevio.game.mop.sprite.CrewModelView;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;

public class CrewScreen implements Quest.CompletionListener, CrewPanel.ExpandListener, ViewPanel {
	private ScrollContainer<CrewPanel> board;
	/**
	 * Board position saved right after layout; setPanelVisible moves the board back here when it
	 * is shown.
	 */
	private float homeX, homeY;
	/** UI slots */
	ShapePool<CrewPanel> slots;
	/** UI information panel */
	CrewModelView crewPanel;
	/**
	 * Which tutorial hints are showing: recruit is sprite 8, and the first and second deploy steps
	 * are sprites 9 and 10. onShow resets all three and works them out again.
	 */
	private boolean recruitVisible, deployVisible, deploy2Visible;
	private UpgradeDialog actionHandler;
	private CaptainScene scene;
	/**
	 * The scene must be stored before initLayout, because layout attaches the board and info view
	 * to the scene's layers and registers touch areas with it.
	 */
	public CrewScreen(CaptainScene parent, float realX, float realY) {
		scene = parent;
		initLayout(realX, realY);
	}
	private void initLayout(float realX, float realY) {
		// The pool is created before board.setItems so the board can build panels from it. The
		// board's y is fixed at 113; realY only places the info view.
		slots = new SlotGrid(this);
		board = new SlotBoard(this, 594, 385, RGame.vertexBufferObjectManager);
		board.setPosition(realX, 113);
		board.attachGestureDetector(RGame.getInstance()); board.registerTouchArea(scene);
		board.setItems(slots);

		homeX = board.getX();
		homeY = board.getY();
		scene.getLayer(0).attachChild(board);

		crewPanel = new CrewModelView(this, scene.getCrewSprite(), realX, realY);
		crewPanel.attachTo(scene.getLayer(3), scene);

		actionHandler = new UpgradeDialog();
		actionHandler.buildLayout(this);
	}
	/** refresh the crew panels according to ship level, and fill the data */
	private void refreshSlots() {
		// Every panel's six slots are emptied first, so units from an earlier hero or level do not
		// stay behind when the grid is filled again.
		for(int i = 0; i < slots.getCount(); i++) {
			CrewPanel panel = slots.getShape(i);
			for(int j = 0; j < 6; j++) {
				panel.getSlot(j).clear();
			}
		}
		Hero hero = FleetManager.getInstance().getActiveStage();
		int shipLevel = hero.getLevelIndex();
		Logger.info("refresh data lands", shipLevel);
		// One panel per level, up to three: level 0 gives one panel, level 1 gives two, and level
		// 2 or higher gives three.
		slots.setCapacity(Math.min(3, shipLevel + 1));
		board.refresh(); 
		board.scrollTo(0, false);
		// fillSlots runs after the board refresh and scroll reset, so it writes into the panels
		// for the new capacity.
		fillSlots();
		crewPanel.bind(hero);
		// The first slot of the first panel is the default selection in the info view, and it is
		// highlighted again below.
		crewPanel.selectCrew(slots.getShape(0).getSlot(0));

		// Panels below index shipLevel are open; the rest are locked, show the upgrade cost and
		// take touches. Each panel is unregistered first, so only locked panels stay registered.
		// Example: level 1 gives capacity 2, with panel 0 open and panel 1 locked.
		for (int i = 0; i < slots.getCount(); i++) {
			slots.getShape(i).unregisterTouchArea(scene);
			if (i < shipLevel) {
				slots.getShape(i).setLocked(false);
			} else {
				slots.getShape(i).setLocked(true);
				slots.getShape(i).showCost(hero.getUpgradeCost());
				slots.getShape(i).registerTouchArea(scene);
			}
		}
		board.getContent().sortChildren();

		// Selection is cleared in every panel so that only slot 0 of panel 0 ends up highlighted.
		for(int i = 0; i < slots.getCount(); i++) {
			slots.getShape(i).clearSelection();
		}
		slots.getShape(0).selectSlot(0);
	}

	@Override
	public void onExpand() {
		// Expand requests are ignored while busy is true. The confirm dialog's close callback
		// raises the level and then calls onExpandFinished.
		if (!busy) {
			Hero hero = FleetManager.getInstance().getActiveStage();
			SaveLandslotCallback callback = new SaveLandslotCallback(this, hero);
			ConfirmDialog.getInstance().show(scene, "ARE YOU SURE THAT YOU WANT TO\nEXPAND THE SHIP?", hero.getUpgradeCost(), 0, true, callback);
		}
	}
	@Override
	public void onComplete(Quest q) {
		DialogManager.getInstance().showQuestComplete(q).showOn(scene, true);
	}
	public void showDeployDialog(UnitType p, Hero crew) {
		actionHandler.show(scene, p, crew, crewPanel, 2);
	}
	@Override
	public void setPanelVisible(boolean visible) {
		// When hidden, the board is moved to 10000,10000 as well as made invisible; showing it
		// restores homeX and homeY.
		if(visible)
			board.setPosition(homeX, homeY);
		else
			board.setPosition(10000, 10000);
		UiUtils.setEntityVisible(board, visible);
		crewPanel.setAllVisible(visible);
	}
	@Override
	public void onHide() {
		setPanelVisible(false);
	}
	@Override
	public void onShow() {
		setPanelVisible(true);
		refreshSlots();
		recruitVisible = deployVisible = deploy2Visible = false;
		Quest quest = (Quest) FleetManager.getInstance().getActiveFleet()
				.getProfile().getSkills().getQuests().get(0);
		// Progress of the first quest in the active fleet's profile serves as the recruit count; a
		// missing quest counts as zero.
		int recruitTimes = quest != null ? quest.getProgress() : 0;
		
		// With no recruit cost, only the recruit hint can appear, and only after at least one
		// recruit while its preference is true or unset. Otherwise the first deploy step shows,
		// and the second shows only once the first is stored as false.
		if (crewPanel.getRecruitCost() == 0) {
			if(recruitTimes >= 1)
				recruitVisible = PreferenceStore.getBoolean("CREW_VIEW_RECUIT", true);
			else
				recruitVisible = false;
			
			deployVisible = deploy2Visible = false;
		}
		else {
			deployVisible = PreferenceStore.getBoolean("CREW_VIEW_DEPLOY1", true);
			if(!deployVisible) {
				deploy2Visible = PreferenceStore.getBoolean("CREW_VIEW_DEPLOY2", true);
			}
		}
		if(deployVisible) {
			// Each hint moves 15 pixels out and back over one second and loops without end (-1);
			// hints that should not show are hidden by id.
			Sprite t_9 = FadeEffectManager.getInstance().showSprite(9, "t_9.png", scene);
			t_9.setPosition(RGame.cameraWidth - t_9.getWidth() - 90, 170);
			float x = t_9.getX();
			t_9.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
							new MoveXModifier(0.5f, x, x + 15f),
							new MoveXModifier(0.5f, x + 15, x)
					), -1));
		} else {
			FadeEffectManager.getInstance().hideSprite(9);
		}
		
		if(deploy2Visible) {
			Sprite t_10 = FadeEffectManager.getInstance().showSprite(10, "t_10.png", scene);
			t_10.setPosition(scene.getCrewSprite().getRightX() - 50, RGame.cameraHeight - t_10.getHeight() - 75);
			float y = t_10.getY();
			t_10.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
							new MoveYModifier(0.5f, y, y + 15f),
							new MoveYModifier(0.5f, y + 15, y)
					), -1));
		} else {
			FadeEffectManager.getInstance().hideSprite(10);
		}
		
		if(recruitVisible) {
			Sprite t_8 = FadeEffectManager.getInstance().showSprite(8, "t_8.png", scene);
			t_8.setPosition(RGame.cameraWidth - t_8.getWidth() - 200, RGame.cameraHeight - t_8.getHeight());
			float x = t_8.getX();
			t_8.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
							new MoveXModifier(0.5f, x, x + 15f),
							new MoveXModifier(0.5f, x + 15, x)
					), -1));
		} else {
			FadeEffectManager.getInstance().hideSprite(8);
		}
	}
	public void showRecruitDialog(UnitType p, Hero crew) {
		actionHandler.show(scene, p, crew, crewPanel, 0);
	}
	/**
	 * onExpand only opens the confirm dialog while this is false; onExpandFinished sets it back to
	 * false.
	 */
	private boolean busy = false;
	public void onExpandFinished() {
		Hero hero = FleetManager.getInstance().getActiveStage();
		// If present, the quest at index 4 of the hero's skills gains one progress step and is
		// activated.
		Quest here = (Quest) hero.getSkills().getQuests().get(4);
		if(here != null) {
			here.addProgress(1);
			here.activate(true);
		}
		int shipLevel = hero.getLevelIndex();
		// Capacity and locks are worked out as in refreshSlots, using the level the close callback
		// has already raised. Slot contents and the selection are left as they are.
		slots.setCapacity(Math.min(shipLevel + 1, 3));
		board.refresh(); 

		for(int i = 0; i < slots.getCount(); i++) {
			slots.getShape(i).unregisterTouchArea(scene);
			if (i < shipLevel)
				slots.getShape(i).setLocked(false);
			else {
				slots.getShape(i).setLocked(true);
				slots.getShape(i).showCost(hero.getUpgradeCost());
				slots.getShape(i).registerTouchArea(scene);
			}
		}
		board.getContent().sortChildren();
		busy = false;
	}
	
	/**
	 * Called when a slot with a negative unit type is tapped. It stores the first deploy step as
	 * done, hides sprite 9 and shows sprite 10, storing the second step as pending. Does nothing
	 * unless the first step is showing.
	 */
	public void advanceDeployPrompt() {
		if (this.deployVisible) {
			deployVisible = false;
			PreferenceStore.putBoolean("CREW_VIEW_DEPLOY1", deployVisible, true);
			FadeEffectManager.getInstance().hideSprite(9);
			deploy2Visible = true;
			PreferenceStore.putBoolean("CREW_VIEW_DEPLOY2", deploy2Visible, true);
			if(deploy2Visible) {
				Sprite t_10 = FadeEffectManager.getInstance().showSprite(10, "t_10.png", scene);
				t_10.setPosition(scene.getCrewSprite().getRightX() - 75, RGame.cameraHeight - t_10.getHeight() - 75);
				float y = t_10.getY();
				t_10.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveYModifier(0.5f, y, y + 15f),
								new MoveYModifier(0.5f, y + 15, y)
						), -1));
			} else {
				FadeEffectManager.getInstance().hideSprite(10);
			}
		}
	}
	
	/**
	 * Ends the second deploy step by storing it as done and hiding sprite 10, but only while it is
	 * showing.
	 */
	public void dismissDeployPrompt2() {
		if (this.deploy2Visible) {
			deploy2Visible = false;
			PreferenceStore.putBoolean("CREW_VIEW_DEPLOY2", deploy2Visible, true);
			FadeEffectManager.getInstance().hideSprite(10);
		}
	}
	
	/**
	 * Marks three tutorial keys as seen, passing false as the third argument of each write. A
	 * single commit follows only if at least one key changed, and sprite 8 is hidden in every
	 * case.
	 */
	public void dismissRecruitPrompts() {
		boolean commit = false;
		if(PreferenceStore.getBoolean("CREW_VIEW_RECUIT", true)) {
			PreferenceStore.putBoolean("CREW_VIEW_RECUIT", false, false);
			commit = true;
		}
		if(PreferenceStore.getBoolean("CAPTAIN_SCENE_CREW", true)) {
			PreferenceStore.putBoolean("CAPTAIN_SCENE_CREW", false, false);
			commit = true;
		}
		if(PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_CAPTAIN", true)) {
			PreferenceStore.putBoolean("MAP_SCENE_TUTORIAL_CAPTAIN", false, false);
			commit = true;
		}
		if(commit)
			PreferenceStore.commit();
		FadeEffectManager.getInstance().hideSprite(8);
	}
	
	/**
	 * Reads the first deploy step from preferences again and shows or hides sprite 9. This happens
	 * only when a recruit cost exists and at least one deploy flag is false.
	 */
	public void showDeployPrompt() {
		if((!deployVisible || !deploy2Visible) && crewPanel.getRecruitCost() > 0) {
			deployVisible = PreferenceStore.getBoolean("CREW_VIEW_DEPLOY1", true);
			if(deployVisible) {
				Sprite t_9 = FadeEffectManager.getInstance().showSprite(9, "t_9.png", scene);
				t_9.setPosition(RGame.cameraWidth - t_9.getWidth() - 90, 170);
				float x = t_9.getX();
				t_9.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveXModifier(0.5f, x, x + 15f),
								new MoveXModifier(0.5f, x + 15, x)
						), -1));
			} else {
				FadeEffectManager.getInstance().hideSprite(9);
			}
		}
	}
	
	public UpgradeDialog getActionHandler() {
		return actionHandler;
	}
	/**
	 * Walks the grid column by column, counting cells; panel = column / 2, slot = count - 6 *
	 * panel. Example with 3 rows: columns 0 and 1 fill slots 0-5 of panel 0; at column 2, row 0,
	 * count is 6, so panel 1, slot 0. Null cells are skipped, but they still advance count.
	 */
	public void fillSlots() {
		UnitType crews[][] = FleetManager.getInstance().getActiveStage().getGrid().getGrid();
		for(int i = 0, count = 0; i < crews[0].length; i++) {
			for(int j = 0; j < crews.length; j++, count++) {
				int row = i / 2;
				if(crews[j][i] != null) {
					slots.getShape(row).getSlot(count - 6 * row).setUnit(crews[j][i], 0);
				}
			}
		}
	}
	public CrewModelView getCrewPanel() {
		return crewPanel;
	}
	/**
	 * Removes any child scene before the shop view is shown on this scene.
	 */
	public void closeScene() {
		scene.clearChildScene();
		ShopView.getInstance().show(scene, 0);
	}
	public ScrollContainer<CrewPanel> getBoard() {
		return board;
	}
}
