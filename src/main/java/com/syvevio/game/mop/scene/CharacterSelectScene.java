/*
 * Character select screen with three slots, each matched by index to a fleet from FleetManager.
 * setup must run once before anything else, since it builds the frames, buttons, slots and popups
 * that the other methods use. showScene, onResume and resetSelection then redraw the slots from
 * FleetManager and restore selectedIndex. Taps arrive in onAreaTouched: an empty slot records
 * pendingIndex and switches the main scene, a first tap on an occupied slot selects it, and a
 * second tap plays its skill animation, whose end SkillListener handles. Occupied slots that are
 * not selected are tinted 0.45 grey and run at three fifths of their frame rate.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.gmop.BuildFlags;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.ProfileManager;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.ProfileNameDialog;
import com.syvevio.game.mop.sprite.LevelSlot;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CharacterSelectScene extends OverlayScene implements IOnAreaTouchListener {
	/**
	 * Delete popup built in setup and opened by useSkill for the chosen slot.
	 */
	private DeleteProfilePopup skillHelper;
	LevelSlot[] characters;
	/**
	 * Slot under the selection frame, negative for none. It is loaded from the last played profile
	 * and changed by taps.
	 */
	int selectedIndex;
	/**
	 * Empty slot tapped last. showSkillEffect and UpdateSkillRunnable read it after the main scene
	 * moves on.
	 */
	int pendingIndex;
	private UncoloredSprite selectionFrame;
	private PressableSprite deleteButton;
	/**
	 * Created by CreateMenuRunnable on the UI thread, so it stays null until that runnable has
	 * run.
	 */
	ProfileNameDialog skillPanel;
	MainScene listener;
	private PressableSprite backButton;
	/**
	 * Both tutorial flags start true and are re-read from preferences only while still true, so
	 * once false they stay false for this instance.
	 */
	private boolean showTutorial = true;
	boolean showTutorial2 = true;

	public int getPendingIndex() {
		return pendingIndex;
	}
	
	/**
	 * Indexes out of range are ignored. Otherwise the frame is centred on the slot: a 200x200
	 * frame and a slot at (640, 460) put the frame at (540, 360). Slot tints and frame rates are
	 * left alone.
	 */
	public void selectCharacter(int idx) {
		if (idx >= 0 && idx < characters.length) {
			selectedIndex = idx;
			UiUtils.showEntity(selectionFrame);
			selectionFrame.setPosition(characters[selectedIndex].getX() - selectionFrame.getWidth() * 0.5f, 
				characters[selectedIndex].getY() - selectionFrame.getHeight() * 0.5f);
		}
	}
	
	public CharacterSelectScene() {
		// Fixed backdrop centred horizontally. setIgnoreUpdate skips per-frame updates for these
		// static sprites.
		Sprite bg = new Sprite(192, 0f, TextureRegistry.getRegion("bg1.png"), RGame.vertexBufferObjectManager);
		bg.setIgnoreUpdate(true);
		bg.setX(RGame.cameraWidth * 0.5f - bg.getWidth() * 0.5f);
		attachChild(bg);
		Sprite clouds1;
		Sprite clouds2;
		// The cloud pair is chosen by RGame.maxScale band: below 1.6, below 1.7, or higher.
		// clouds1's left edge and clouds2's right edge sit 576 px either side of centre, so on a
		// 1280 px camera they span 64 to 1216.
		if (RGame.maxScale < 1.6f) {
			clouds1 = new Sprite(RGame.cameraWidth * 0.5f - 576, 0f, TextureRegistry.getRegion("bg20.png"), RGame.vertexBufferObjectManager);
			clouds2 = new Sprite(0f, 0f, TextureRegistry.getRegion("bg30.png"), RGame.vertexBufferObjectManager);
		} else if (RGame.maxScale < 1.7f) {
			clouds1 = new Sprite(RGame.cameraWidth * 0.5f - 576, 0f, TextureRegistry.getRegion("bg21.png"), RGame.vertexBufferObjectManager);
			clouds2 = new Sprite(0f, 0f, TextureRegistry.getRegion("bg31.png"), RGame.vertexBufferObjectManager);
		} else {
			clouds1 = new Sprite(RGame.cameraWidth * 0.5f - 576, 0f, TextureRegistry.getRegion("bg22.png"), RGame.vertexBufferObjectManager);
			clouds2 = new Sprite(0f, 0f, TextureRegistry.getRegion("bg32.png"), RGame.vertexBufferObjectManager);
		}
		clouds1.setIgnoreUpdate(true);
		attachChild(clouds1);
		clouds2.setX(RGame.cameraWidth * 0.5f + 576 - clouds2.getWidth());
		clouds2.setIgnoreUpdate(true);
		attachChild(clouds2);
	}

	public void setup(MainScene listener) {
		this.listener = listener;
		// Posted to the UI thread, so skillPanel may still be null when setup returns.
		RGame.getInstance().runOnUiThread(new CreateMenuRunnable(this, listener));
		ITextureRegion frameTex = TextureRegistry.getRegion("frame.png");
		float frameWidth = RGame.cameraWidth;
		// fw scales the 732 px top strip by camera width over texture width. For example, a 1280
		// camera and a 1024 texture give fw 1.25 and a width of 915.
		float fw = frameWidth / frameTex.getWidth();
		UncoloredSprite topFrameSprite = new TopFrameSprite(this,
				RGame.cameraWidth * 0.5f - 366, 0f, 366 * 2 * fw, 104f, frameTex, RGame.vertexBufferObjectManager);
		UiUtils.centerX(topFrameSprite, RGame.cameraWidth);
		// The top strip reuses the frame texture flipped vertically.
		topFrameSprite.setFlippedVertical(true);
		topFrameSprite.setIgnoreUpdate(true);
		attachChild(topFrameSprite);
		
		// The bottom strip spans the camera width and sits flush with the bottom edge at the
		// texture's own height.
		UncoloredSprite bottomFrameSprite = new BottomFrameSprite(
				 this, (RGame.cameraWidth - frameTex.getWidth()) * 0.5f,
				RGame.cameraHeight - frameTex.getHeight(), frameWidth, frameTex.getHeight(), frameTex, RGame.vertexBufferObjectManager);
		UiUtils.centerX(bottomFrameSprite, RGame.cameraWidth);
		bottomFrameSprite.setIgnoreUpdate(true);
		attachChild(bottomFrameSprite);

		UncoloredSprite titleSprite = new UncoloredSprite(0.f, 20f, TextureRegistry.getRegion("h_select_a_character.png"), RGame.vertexBufferObjectManager);
		titleSprite.setIgnoreUpdate(true);
		UiUtils.centerX(titleSprite, topFrameSprite.getWidth());
		topFrameSprite.attachChild(titleSprite);
		
		// Button coordinates are local to the bottom strip, so the checks below add the strip's x
		// to get the screen x.
		backButton = new PressableSprite(19, 57, TextureRegistry.getRegion("b_back.png"), RGame.vertexBufferObjectManager);
		backButton.attachToScene(bottomFrameSprite, this);
		backButton.setListener(new CharacterSelectBackListener(this, listener));
		deleteButton = new PressableSprite(bottomFrameSprite.getWidth() - 197, 57, TextureRegistry.getRegion("b_delete.png"), RGame.vertexBufferObjectManager);
		deleteButton.attachToScene(bottomFrameSprite, this);
		deleteButton.setListener(new DeleteButtonListener(this));
		// Keeps both buttons 5 px inside the screen. If the strip sits at x -40, BACK at 19 would
		// land at -21 on screen, so it moves to local 45, which is screen 5.
		if (backButton.getX() + bottomFrameSprite.getX() < 0) {
			backButton.setX(-bottomFrameSprite.getX() + 5);
		}
		if (deleteButton.getX() + deleteButton.getWidth() + bottomFrameSprite.getX() > RGame.cameraWidth) {
			deleteButton.setX(RGame.cameraWidth - bottomFrameSprite.getX() - deleteButton.getWidth() - 5);
		}
		// Debug builds only: the level editor's entry, centred between BACK and DELETE.
		if (BuildFlags.debug) {
			PressableSprite editorButton = new PressableSprite(0, 57, TextureRegistry.getRegion("b_editor.png"), RGame.vertexBufferObjectManager);
			UiUtils.centerX(editorButton, bottomFrameSprite.getWidth());
			editorButton.attachToScene(bottomFrameSprite, this);
			editorButton.setListener(new EditorButtonListener(this));
		}
		
		selectionFrame = new UncoloredSprite(0, 0, TextureRegistry.getRegion("char_selected.png"), RGame.vertexBufferObjectManager);
		attachChild(selectionFrame);
		UiUtils.hideEntity(selectionFrame);
		// All three slots share one PortraitSprite.
		PortraitSprite portrait = new PortraitSprite(this, TextureRegistry.getRegion("mc0_head.png"), RGame.vertexBufferObjectManager);
		String[] resList = new String[] {"pc0.json","nc1.json","uc2.json"};
		characters = new LevelSlot[3];
		// Each slot loads its own gfx config, starts in idle, is scaled to 1.25 and sends its
		// touches to this scene.
		for (int i = 0; i < characters.length; i++) {
			characters[i] = new LevelSlot(portrait, this, listener);
			characters[i].setPosition(185 + 280 * i, 440f);
			characters[i].registerTouch(this);
			characters[i].setData(ConfigManager.getConfig("gfx/" + resList[i]), null);
			characters[i].playAnimation("idle");
			characters[i].setScale(1.25f);
			attachChild(characters[i]);
		}
		// These replace the loop's starting positions: the slots are centred on the camera, 280 px
		// apart, at y 460.
		characters[0].setPosition(RGame.cameraWidth * 0.5f - 280, 460);
		characters[1].setPosition(RGame.cameraWidth * 0.5f, 460);
		characters[2].setPosition(RGame.cameraWidth * 0.5f + 280, 460);
		
		skillHelper = new DeleteProfilePopup();
		skillHelper.buildDialog(this);
		setOnAreaTouchListener(this);
	}
	
	public void showScene(Scene parentScene) {
		super.showOn(parentScene, false);
		clearChildScene();
		refreshCharacters();
		// Every slot can be tapped again. Occupied slots are dimmed and slowed to 3/5 speed, so a
		// base rate of 10 fps becomes 6.
		for (int i = 0; i  < characters.length; i++) {
			characters[i].setSelected(true);
			if (characters[i].getLevelId() >= 0) {
				characters[i].setColor(0.45f, 0.45f, 0.45f);
			}
			characters[i].setFrameRate(characters[i].getBaseFrameRate() * 3f / 5f);
		}
		this.backButton.setEnabled(true);
		deleteButton.setEnabled(true);

		selectedIndex = GameSettings.loadLastPlayedProfile();
		if (showTutorial) {
			// This preference defaults to true when missing, while the second tutorial's defaults
			// to false.
			showTutorial = PreferenceStore.getBoolean("PROFILE_SCENE_SHOW_TUTORIAL", true);
		}
		if (showTutorial) {
			TexturedSprite lvlUpTutorial = FadeEffectManager.getInstance().showSprite(0, "t_0.png", this);
			// The first hint hovers over slot 0 and bobs between y 120 and 135, taking 0.5 s each
			// way, with a loop count of -1 so it repeats without end.
			lvlUpTutorial.setPosition(characters[0].getPositionX() - 100, 120);
			lvlUpTutorial.registerEntityModifier(new LoopEntityModifier
					(new SequenceEntityModifier(new MoveYModifier(0.5f, 120, 135), 
					new MoveYModifier(0.5f, 135, 120)), -1));
		} else {
			FadeEffectManager.getInstance().hideSprite(0);
			// The second hint is considered only once the first is off. It follows the selected
			// slot, or is hidden when no slot is selected.
			if (showTutorial2) {
				showTutorial2 = PreferenceStore.getBoolean("PROFILE_SCENE_SHOW_TUTORIAL2", false);
			}
			if (showTutorial2) {
				if (selectedIndex > -1) {
					TexturedSprite lvlUpTutorial = FadeEffectManager.getInstance().showSprite(20, "t_20.png", this);
					lvlUpTutorial.setPosition(characters[selectedIndex].getPositionX() - 100, 150);
					lvlUpTutorial.registerEntityModifier(new LoopEntityModifier
							(new SequenceEntityModifier(new MoveYModifier(0.5f, 150, 165), 
							new MoveYModifier(0.5f, 165, 150)), -1));
				} else {
					FadeEffectManager.getInstance().hideSprite(20);
				}
			} else {
				FadeEffectManager.getInstance().hideSprite(20);
			}
		}

		// The saved index counts only if it is in 0..2 and FleetManager still has a stage for it.
		// In that case the slot gets full colour and its base speed back, and DELETE is shown.
		if (selectedIndex >= 0 && selectedIndex < 3 && FleetManager.getInstance().getFleetStage(selectedIndex) != null) {
			UiUtils.showEntity(selectionFrame);
			selectionFrame.setPosition(characters[selectedIndex].getX() - selectionFrame.getWidth() * 0.5f, 
				characters[selectedIndex].getY() - selectionFrame.getHeight() * 0.5f);
			characters[selectedIndex].setColor(1f, 1f, 1f);
			characters[selectedIndex].setFrameRate(characters[selectedIndex].getBaseFrameRate());
			deleteButton.setEnabled(true);
			UiUtils.showEntity(deleteButton);
		} else {
			UiUtils.hideEntity(selectionFrame);
			deleteButton.setEnabled(false);
			UiUtils.hideEntity(deleteButton);
		}
	}
	
	public void onResume() {
		refreshCharacters();
		selectedIndex = GameSettings.loadLastPlayedProfile();
		// Fallback when nothing is saved. The loop does not break, so the highest slot with a
		// level id above 0 wins.
		if (selectedIndex < 0) {
			for (int i = 0; i  < characters.length; i++) {
				if (characters[i].getLevelId() > 0) {
					selectedIndex = i;
				}
			}					
		}
		if (selectedIndex < 0) {
			deleteButton.setEnabled(false);
			UiUtils.hideEntity(selectionFrame);
			UiUtils.hideEntity(deleteButton);
		} else {
			UiUtils.showEntity(selectionFrame);
			selectionFrame.setPosition(characters[selectedIndex].getX() - selectionFrame.getWidth() * 0.5f, 
				characters[selectedIndex].getY() - selectionFrame.getHeight() * 0.5f);
			deleteButton.setEnabled(true);
			UiUtils.showEntity(deleteButton);
		}
		// Moves an existing second hint above the new selection and restarts its bob. The hint is
		// not created here.
		if (selectedIndex > -1) {
			TexturedSprite lvlUpTutorial = FadeEffectManager.getInstance().getSprite(20);
			if (lvlUpTutorial != null) {
				lvlUpTutorial.clearEntityModifiers();
				lvlUpTutorial.setPosition(characters[selectedIndex].getPositionX() - 100, 150);
				lvlUpTutorial.registerEntityModifier(new LoopEntityModifier
						(new SequenceEntityModifier(new MoveYModifier(0.5f, 150, 165), 
						new MoveYModifier(0.5f, 165, 150)), -1));
			}
		} else {
			FadeEffectManager.getInstance().hideSprite(20);
		}
	}
	
	public void useSkill(int idx) {
		skillHelper.showFor(this, idx);
	}
	
	public void refreshCharacters() {
		// Slot i shows fleet i's profile, or shows as empty when fleet i is null. The fleets array
		// must hold at least three entries.
		ProfileManager[] fleets = FleetManager.getInstance().getFleets();
		for (int i = 0; i < characters.length; i++) {
			if (fleets[i] != null) {
				characters[i].showLevel(i, fleets[i].getProfile());
			} else {
				characters[i].showLevel(i, null);
			}
		}
	}
	
	public void showSkillEffect(int mode) {
		// Skipped unless pendingIndex is a valid slot. mode is passed on to skillPanel.open on the
		// UI thread.
		if (pendingIndex >= 0 && pendingIndex < characters.length) {
			RGame.getInstance().runOnUiThread(new UpdateSkillRunnable(this, mode));
		}
	}
	
	public void resetSelection() {
		refreshCharacters();
		// Unlike onResume, this ignores the saved profile and picks the lowest occupied slot,
		// meaning a level id of 0 or more.
		selectedIndex = -1;
		for (int i = 0; i < characters.length; i++) {
			if (characters[i].getLevelId() >= 0) {
				selectedIndex = i;
				break;
			}
		}
		for (int i = 0; i  < characters.length; i++) {
			characters[i].setSelected(true);
			if (characters[i].getLevelId() >= 0) {
				characters[i].setColor(0.45f, 0.45f, 0.45f);
			}
			characters[i].setFrameRate(characters[i].getBaseFrameRate() * 3f / 5f);
		}
		this.backButton.setEnabled(true);
		deleteButton.setEnabled(true);

		if (selectedIndex >= 0 && selectedIndex < 3 && FleetManager.getInstance().getFleetStage(selectedIndex) != null) {
			UiUtils.showEntity(selectionFrame);
			selectionFrame.setPosition(characters[selectedIndex].getX() - selectionFrame.getWidth() * 0.5f, 
				characters[selectedIndex].getY() - selectionFrame.getHeight() * 0.5f);
			characters[selectedIndex].setColor(1f, 1f, 1f);
			characters[selectedIndex].setFrameRate(characters[selectedIndex].getBaseFrameRate());
			deleteButton.setEnabled(true);
			UiUtils.showEntity(deleteButton);
		} else {
			UiUtils.hideEntity(selectionFrame);
			deleteButton.setEnabled(false);
			UiUtils.hideEntity(deleteButton);
			// Only this branch writes selectedIndex back as the last played profile, so the value
			// stored here can be -1.
			GameSettings.saveLastPlayedProfile(selectedIndex);
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea area, float x, float y) {
		// Only action-up is handled, and every call returns true, so all touches on registered
		// areas are consumed.
		if (event.isActionUp()) {
			for (int i = 0; i < characters.length; i++) {
				if (area.equals(characters[i].getTouchArea())) {
					// No slot is selectable while a skill animation runs, so taps during it do
					// nothing.
					if (characters[i].isSelected()) {
						// A negative level id marks an empty slot. Its index is kept in
						// pendingIndex before the main scene switches to scene 14.
						if (characters[i].getLevelId() < 0) {
							pendingIndex = i;
							listener.setScene(14);
							return true;
						} else {
							if (selectedIndex != i) {
								// select character
								SoundManager.playSound(0);
								selectedIndex = i;
								UiUtils.showEntity(selectionFrame);
								selectionFrame.setPosition(characters[i].getX() - selectionFrame.getWidth() * 0.5f, 
									characters[i].getY() - selectionFrame.getHeight() * 0.5f);
								// The tapped slot fades from its current tint to full colour over
								// 0.2 s, while other occupied slots fade to 0.45 and empty slots
								// are left alone. clearEntityModifiers stops any fade still
								// running from an earlier tap.
								for (int j = 0; j < characters.length; j++) {
									if (i == j) {
										characters[j].clearEntityModifiers();
										characters[j].registerEntityModifier(new ColorModifier(0.2f, characters[i].getRed(), 1f, 
												characters[i].getGreen(), 1f, characters[i].getBlue(), 1f));
										characters[j].setFrameRate(characters[j].getBaseFrameRate());
									} else if (characters[j].getLevelId() >= 0) {
										characters[j].clearEntityModifiers();
										characters[j].registerEntityModifier(new ColorModifier(0.2f, characters[j].getRed(), 0.45f, 
												characters[j].getGreen(), 0.45f, characters[j].getBlue(), 0.45f));
										characters[j].setFrameRate(characters[j].getBaseFrameRate() * 3f / 5f);
									}
								}
								if (selectedIndex > -1) {
									TexturedSprite lvlUpTutorial = FadeEffectManager.getInstance().getSprite(20);
									if (lvlUpTutorial != null) {
										lvlUpTutorial.clearEntityModifiers();
										lvlUpTutorial.setPosition(characters[selectedIndex].getPositionX() - 100, 150);
										lvlUpTutorial.registerEntityModifier(new LoopEntityModifier
												(new SequenceEntityModifier(new MoveYModifier(0.5f, 150, 165), 
												new MoveYModifier(0.5f, 165, 150)), -1));
									}
								} else {
									FadeEffectManager.getInstance().hideSprite(20);
								}
								// DELETE may have been hidden if nothing was selected before this
								// tap.
								if (!deleteButton.isVisible()) {
									deleteButton.setEnabled(true);
									UiUtils.showEntity(deleteButton);
								}
								return true;
							} else {
								// play skill
								for (int j = 0; j < characters.length; j++) {
									characters[j].setSelected(false);
								}
								deleteButton.setEnabled(false);
								this.backButton.setEnabled(false);
								characters[i].playAnimation("skill_0", 1, new SkillListener(this, i));
								return true;
							}
						}
					}
				}
			}
		}
		return true;
	}
}
