/*
 * Shows one crew unit type at a time from the bound hero's sorted grid items, with name, level,
 * stats and count texts centred on a character sprite, arrow buttons to step through the list, and
 * train and recruit buttons on the right. bind must run before the other calls because it sets
 * roster, crewList, inventory and playerLevel. Slot presses arrive through select, and assignCrew
 * and dismissCrew move a unit between the crew inventory and a slot, update FleetManager and
 * commit PreferenceStore. lastIndex lets refreshSelection redraw only when the shown unit changes.
 */
package com.syvevio.game.mop.sprite;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ItemCounter;
import com.syvevio.game.mop.content.ItemGrid;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.scene.ConfirmDialog;
import com.syvevio.game.mop.captain.equip.CrewScreen;
import com.syvevio.game.mop.scroll.CrewSlot;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.Logger;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;

public class CrewModelView {
  /**
   * index of the currently shown crew entry
   */
  int selectedIndex;

  /**
   * crew entries of the bound hero
   */
  Array<UnitType> crewList;

  /**
   * Character sprite whose position anchors the texts and the transparent nextButton.
   */
  private CharacterSprite layout;

  private Text nameText;
  private Text levelText;
  private Text statsText;
  private Text countText;

  /**
   * The hero's grid: bind reads crewList from it, and slot placements are written to it.
   */
  private ItemGrid crewManager;
  ItemCounter inventory;
  /**
   * Slot being edited; assignCrew and dismissCrew act on it, and a unit type below zero marks it
   * empty.
   */
  CrewSlot selectedSlot;

  private PressableSprite rightButton;
  private PressableSprite leftButton;
  private PressableSprite trainButton;
  private PressableSprite recruitButton;
  /**
   * Transparent button laid over the shown character's body, so a press on the character reaches
   * NextButtonListener.
   */
  private PressableSprite nextButton;

  /**
   * level of the bound hero
   */
  int playerLevel;

  /**
   * hero whose crew is shown
   */
  Hero roster;

  /**
   * prevent unnecessary animation reloading
   */
  private int lastIndex;

  /**
   * back pointer to the owning screen
   */
  CrewScreen screen;

  /**
   * one time use method for allocating resources
   */
  public CrewModelView(CrewScreen owner, CharacterSprite charSprite, float width, float backWidth) {
    screen = owner;
    layout = charSprite;

    // The int argument is each Text's character capacity: 25 for the name, 20 for the level, 50
    // for the stats and 3 for the count, so longer strings do not fit.
    nameText = new Text(0, 0, FontCache.getFont("comic36.fnt"), "", 25, RGame.vertexBufferObjectManager);
    levelText = new Text(0, 0, FontCache.getFont("comic28.fnt"), "", 20, RGame.vertexBufferObjectManager);
    statsText = new Text(0, 0, FontCache.getFont("comic32.fnt"), "", 50, RGame.vertexBufferObjectManager);
    countText = new Text(0, 0, FontCache.getFont("comic48.fnt"), "", 3, RGame.vertexBufferObjectManager);

    layout.setPosition(195.0F + RGame.minScale * 0.3F, 460F);

    nextButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_next.png"), RGame.vertexBufferObjectManager);
    nextButton.setListener(new NextButtonListener(this, screen));
    nextButton.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    // Alpha 0 under standard alpha blending draws nothing over the character.
    nextButton.setAlpha(0);

    nameText.setPosition(layout.getPositionX(), layout.getPositionY() - 255);
    levelText.setPosition(layout.getPositionX(), nameText.getY() + 25);
    statsText.setPosition(layout.getPositionX(), levelText.getY() + 30);
    // The count sits 60 units right of the character's x, and its y is 467 minus its own height.
    countText.setPosition(200.0F + RGame.minScale * 0.3F + 55, 467 - countText.getHeight());

    UiUtils.setColor((Entity) nameText, 0xFFFFFF);
    UiUtils.setColor((Entity) levelText, 0xFFFFFF);
    UiUtils.setColor((Entity) statsText, 0xFFFFFF);
    UiUtils.setColor((Entity) countText, 0xFFFFFF);

    rightButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_next.png"), RGame.vertexBufferObjectManager);
    rightButton.setPosition(width - backWidth - 50, 380F);
    rightButton.setListener(new FirstStepListener(this));
    leftButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_previous.png"), RGame.vertexBufferObjectManager);
    leftButton.setPosition(backWidth - 10, 380F);
    leftButton.setListener(new SecondStepListener(this));
    trainButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_train.png"), RGame.vertexBufferObjectManager);
    recruitButton = new PressableSprite(0, 0, TextureRegistry.getRegion("b_recruit.png"), RGame.vertexBufferObjectManager);
    recruitButton.setListener(new ApplyItemListener(this, screen));

    // Start position for the train button; the check below moves it left so its right edge never
    // passes the camera width.
    trainButton.setPosition(RGame.cameraWidth - 197, RGame.cameraHeight - 138 + 57);
    if (trainButton.getX() + trainButton.getWidth() > RGame.cameraWidth) {
      trainButton.setX(RGame.cameraWidth - trainButton.getWidth());
    }
    trainButton.setListener(new SelectItemListener(this, screen));

    // lastIndex of -1 marks that nothing has been drawn yet.
    selectedIndex = 0;
    lastIndex = -1;

  }

  /**
   * places the given crew unit into the selected slot
   *
   */
  void assignCrew(UnitType data) {
    // Needs at least one of this unit in the inventory. Any current occupant of another unit type
    // goes back to the inventory first. If the occupant is the same unit type, nothing changes and
    // only the save is committed.
    if (inventory.getCount(data.getRange()) > 0) {
      // A non-negative type means the slot is occupied.
      if (selectedSlot.getUnitType() >= 0) {
        if (selectedSlot.getUnitType() == data.getRange()) {
          PreferenceStore.commit();
          return;
        }

        // The old occupant keeps the level the inventory holds for its type.
        inventory.addEntry(selectedSlot.getUnitType(), 1, inventory.getLevel(selectedSlot.getUnitType()));
        FleetManager.getInstance().setShipRank(selectedSlot.getUnitType());
      }
      // consume and placeEntry both run before refreshButtons, so the recruit check sees the unit
      // already moved from the inventory to the grid.
      inventory.consume(data.getRange());
      crewManager.placeEntry(data, selectedSlot.getSlotIndex());
      refreshButtons();
      selectedSlot.setUnit(data, 0);
      FleetManager.getInstance().setShipRank(data.getRange());
      FleetManager.getInstance().setFleetSlot(selectedSlot.getSlotIndex(), data.getRange());
      PreferenceStore.commit();
    }
  }

  /**
   * update based on targeted item
   *
   */
  private void refreshSelection() {
    layout.setVisible(true);
    layout.setPosition(195.0F + RGame.minScale * 0.3F, 460F);

    // Only a negative index is clamped; callers keep it below crewList.size, and crewList must not
    // be empty.
    if (selectedIndex < 0) {
      selectedIndex = 0;
    }

    UnitType unit = crewList.get(selectedIndex);
    // The shown level is the inventory's stored level for this range.
    unit.setCurrent(inventory.getLevel(unit.getRange()));




    // Redraws only when the range differs from the last one drawn, so reselecting the same unit
    // leaves texts and buttons as they were.
    if (unit.getRange() != lastIndex) {
      layout.setData(CharacterSprite.loadAnimationData(unit), null);

      // A getWeight2 above the hero level marks a locked unit, drawn dark.
      if (unit.getWeight2() > playerLevel) {
        layout.setColor(0.2F, 0.2F, 0.2F);
      } else  {
        layout.setColor(1F, 1F, 1F);
      }

      layout.playAnimation("idle");
      lastIndex = unit.getRange();

      nameText.setY(layout.getPositionY() - 255);
      levelText.setY(nameText.getY() + 25);
      statsText.setY(levelText.getY() + 30);
      countText.setY( 465- countText.getHeight());


      nextButton.setSize(layout.getBodyWidth(),layout.getBodyHeight());
      // Centred on the character's x, with its bottom edge at the character's y.
      nextButton.setPosition(layout.getPositionX() - nextButton.getWidth() * 0.5f,layout.getPositionY() - nextButton.getHeight());
      UiUtils.setEntityVisible(nameText, true);
      UiUtils.setEntityVisible(levelText, true);
      UiUtils.setEntityVisible(countText, true);
      nameText.setText(UiUtils.joinUpper( unit.getName()));
      levelText.setText("LV. " + unit.getCurrent());
      statsText.setText(UiUtils.joinUpper("HP ", unit.getMorale(), "   DMG ", unit.getBaseAttack()));
      countText.setText("" + roster.getCrewInventory().getCount(unit.getRange()));
      nameText.setX(layout.getPositionX() - nameText.getWidth() * 0.5f);
      levelText.setX(layout.getPositionX() - levelText.getWidth() * 0.5f);
      statsText.setX(layout.getPositionX() - statsText.getWidth() * 0.5f);


      // A locked unit with none owned hides its texts and both buttons, and reuses statsText at
      // the level text's height to show the level needed.
      if (inventory.getCount(unit.getRange()) <= 0) {
        if (unit.getWeight2() > playerLevel) {
          UiUtils.setEntityVisible(nameText, false);
          UiUtils.setEntityVisible(levelText, false);
          UiUtils.setEntityVisible(countText, false);
          UiUtils.setEntityVisible(recruitButton, false);
          UiUtils.setEntityVisible(trainButton, false);
          statsText.setText(UiUtils.joinUpper("LV. ",unit.getWeight2()," TO UNLOCK"));
          statsText.setPosition(layout.getPositionX() - statsText.getWidth() * 0.5f,levelText.getY());
        }
      }

      // Buttons are refreshed only for unlocked units; a locked unit that is owned keeps the
      // buttons' earlier states.
      if (unit.getWeight2()<= playerLevel) {
          updateTrainButton();
          updateRecruitButton();
      }

      layoutButtons();
    }
  }

  /**
   * remove the given crew unit from the clicked slot
   *
   */
  private void dismissCrew() {
    Logger.verbose("CrewModelView::onDismissAction() -- ");
    // Read before clearAt. selectCrew runs while the slot still reports this type, so the browser
    // lands on the removed unit rather than falling back to index 0.
    int unitType = selectedSlot.getUnitType();
    crewManager.clearAt(selectedSlot.getSlotIndex());
    inventory.addEntry(unitType, 1, inventory.getLevel(unitType));
    selectCrew(selectedSlot);
    selectedSlot.clear();
    refreshButtons();

    FleetManager.getInstance().setShipRank(unitType);
    FleetManager.getInstance().setShipHealth(selectedSlot.getSlotIndex());
    PreferenceStore.commit();
  }

  /**
   * updates the recruit button and the button layout
   */
  final void refreshButtons() {
    updateRecruitButton();
    layoutButtons();
  }

  /**
   * update the count text and the recruit button
   */
  private void updateRecruitButton() {
    UnitType data = crewList.get(selectedIndex);
    countText.setText("" + roster.getCrewInventory().getCount(data.getRange()));
    int threshold = data.getRange2();
    int count = inventory.getCount(data.getRange());
    int rosterCount = roster.getGrid().countItem(data.getRange());
    // Recruiting stops once owned plus placed copies reach getRange2, or while the unit is locked:
    // with getRange2 of 3, one in the inventory and two in the grid give 3 and hide the button.
    if (count + rosterCount >= threshold || data.getWeight2() > playerLevel) {
      recruitButton.setEnabled(false);
      UiUtils.setEntityVisible(recruitButton, false);
    } else {
      recruitButton.setEnabled(true);
      UiUtils.setEntityVisible(recruitButton, true);
    }

  }

  /**
   * update the stats text and the train button
   */
  private void updateTrainButton() {
    UnitType data = crewList.get(selectedIndex);

    levelText.setText("LV. " + data.getCurrent());
    statsText.setText(UiUtils.joinUpper("HP ", data.getMorale(), "   DMG ", data.getBaseAttack()));
    levelText.setX(layout.getPositionX() - levelText.getWidth() * 0.5f);
    statsText.setX(layout.getPositionX() - statsText.getWidth() * 0.5f);
    // A full or locked unit hides training.
    if (data.isFull() || data.getWeight2() > playerLevel) {
      trainButton.setEnabled(false);
      UiUtils.setEntityVisible(trainButton, false);
    } else {
      trainButton.setEnabled(true);
      UiUtils.setEntityVisible(trainButton, true);
    }

  }


  /**
   * determine position based on what buttons are enabled
   */
  private void layoutButtons() {
    // Three cases: only recruit shown, only train shown, or both stacked. A lone button is centred
    // 110 units from the right at cameraHeight - 81, while two put train at cameraHeight - 111 and
    // recruit at cameraHeight - 58. With both disabled the first branch runs and moves the hidden
    // recruit button.
    if (!trainButton.isEnabled()) {
      recruitButton.setPosition(RGame.cameraWidth - 110 - recruitButton.getWidth() * 0.5f, RGame.cameraHeight - 138 + 57);

      // For an 800-wide camera and a 240-wide button x is 570, and the right edge at 810 pulls it
      // back to 560.
      if (recruitButton.getX() + recruitButton.getWidth() > RGame.cameraWidth) {
        recruitButton.setX(RGame.cameraWidth - recruitButton.getWidth());
      }
    } else if (!recruitButton.isEnabled()) {
      trainButton.setPosition(RGame.cameraWidth - 110 - trainButton.getWidth() * 0.5f, RGame.cameraHeight - 138 + 57);
      if (trainButton.getX() + trainButton.getWidth() > RGame.cameraWidth) {
        trainButton.setX(RGame.cameraWidth - trainButton.getWidth());
      }
    } else {
      trainButton.setPosition(RGame.cameraWidth - 110 - trainButton.getWidth() * 0.5f, RGame.cameraHeight - 138 + 27);
      if (trainButton.getX() + trainButton.getWidth() > RGame.cameraWidth) {
        trainButton.setX(RGame.cameraWidth - trainButton.getWidth());
      }

      recruitButton .setPosition(RGame.cameraWidth - 110 - recruitButton.getWidth() * 0.5f, RGame.cameraHeight - 138 + 80);
      if (recruitButton.getX() + recruitButton.getWidth() > RGame.cameraWidth) {
        recruitButton.setX(RGame.cameraWidth - recruitButton.getWidth());
      }
    }
  }

  public PressableSprite getRecruitButton() {
    return recruitButton;
  }

  /**
   * binds the view to the given hero's data
   */
  public void bind(Hero rosterValue) {
    // Resets to the first unit and forces a redraw on the next refreshSelection.
    roster = rosterValue;
    selectedIndex = 0;
    lastIndex = -1;
    playerLevel = rosterValue.getCurrent();
    crewManager = rosterValue.getGrid();
    crewList = crewManager.getItemsSorted();
    inventory = rosterValue.getCrewInventory();

  }

  /**
   * an empty slot shows the crew browser, the selected slot is dismissed, any other slot is shown
   *
   */
  public void select(CrewSlot crew) {
    if (crew.getUnitType() < 0) {
      selectedSlot = crew;
      refreshSelection();
    } else  if (crew == selectedSlot) {
      dismissCrew();
    } else {
      selectCrew (crew);
    }


  }

  /**
   * attach the control elements to the parent
   */
  public void attachTo(IEntity entity, Scene scene) {
    entity.attachChild(nameText);
    entity.attachChild(countText);
    entity.attachChild(levelText);
    entity.attachChild(statsText);
    rightButton.attachToScene(entity,scene);
    leftButton.attachToScene(entity,scene);
    trainButton.attachToScene(entity,scene);
    recruitButton.attachToScene(entity,scene);
    nextButton.attachToScene(entity,scene);
  }

  /**
   * show/hide all the buttons and texts
   */
  public void setAllVisible(boolean flag) {
    // Clearing lastIndex makes the next refreshSelection redraw even the same unit, so texts
    // hidden here are shown again.
    lastIndex = -1;
    UiUtils.setEntityVisible(leftButton, flag);
    UiUtils.setEntityVisible(rightButton, flag);
    UiUtils.setEntityVisible(trainButton, flag);
    UiUtils.setEntityVisible(nameText, flag);
    UiUtils.setEntityVisible(countText, flag);
    UiUtils.setEntityVisible(levelText, flag);
    UiUtils.setEntityVisible(statsText, flag);
    UiUtils.setEntityVisible(recruitButton, flag);
    UiUtils.setEntityVisible(nextButton, flag);
  }

  public PressableSprite getNextButton() {
    return nextButton;
  }

   public void selectCrew(CrewSlot slot) {
     selectedIndex = 0;
     int id = slot.getUnitType();
     selectedSlot = slot;
     // Linear search by range; with no match the index stays 0.
     for (int i = 0; i < crewList.size; i++) {
       if (id == crewList.get(i).getRange()) {
         selectedIndex = i;
         break;
       }
     }
     refreshSelection();
  }

  public void nextCrew() {
    selectedIndex++;
    // At the end of the list the index is put back and nothing is redrawn; previousCrew does the
    // same at 0.
    if (selectedIndex >= crewList.size) {
      selectedIndex = crewList.size - 1;
    } else {
      refreshSelection();
    }
  }

  public void previousCrew() {
    selectedIndex--;
    if (selectedIndex < 0) {
      selectedIndex = 0;
    } else {
      refreshSelection();
    }
  }



  public void promptPurchase() {
    final UnitType item = crewList.get(selectedIndex);
    // The dialog shows item.getUpgradeBase(), and FinishActionCallback receives this view and the
    // unit.
    FinishActionCallback callback = new FinishActionCallback(this,item);
    ConfirmDialog.getInstance().show(screen.getActionHandler(), "ARE YOU SURE THAT YOU WANT TO BUY\nTHIS ITEM?", item.getUpgradeBase(), 0, false,callback );

  }

  public int getRecruitCost() {
     // The same getCrewInventory count that countText shows for the current unit.
     return roster.getCrewInventory().getCount(crewList.get(selectedIndex).getRange());
  }

  public void refreshAll() {
    // Recomputes the train button's enabled state before layoutButtons reads it, then lets the
    // screen redraw its slots.
    updateTrainButton();
    layoutButtons();
    screen.fillSlots();
  }
}
