/*
 * Builds one shop card for a Unit: title, description and stats texts, a price with a coin or gem
 * icon, the item art with an optional skill frame, and an action button whose texture comes from a
 * five-entry image table. setItem poses the art, then picks the button state from whether the item
 * is equipped, locked, above tier 2 or above the player's level, and fills the texts through
 * showStats or showLockedInfo. setEquipped and refresh update an existing card in place. A
 * listener set by setCallback after setItem is told the item id once, on the first update where
 * the card lies within the horizontal view band.
 */
package com.syvevio.game.mop.scroll;

import com.syvevio.game.mop.content.Accessory;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.Equipment;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Unit;
import com.syvevio.game.mop.content.Weapon;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.PressableSprite.PressListener;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class ItemCard extends UncoloredSprite {

  /**
   * onIndexSelected is passed the item's id from onManagedUpdate.
   */
  public static interface IndexListener {
    public void onIndexSelected(int index);
  }

  private IndexListener listener;
  /**
   * True once the listener has fired or when no notification is wanted; setItem sets it and clears
   * the listener, so setCallback must follow setItem to arm a new notification.
   */
  private boolean notified;

  /**
   * These values index IMAGE_NAMES, so the order of the constants must match the order of the file
   * names.
   */
  private static final int STATE_LOCKED   = 0;
  private static final int STATE_BUY      = 1;
  private static final int STATE_EQUIP    = 2;
  private static final int STATE_EQUIPPED = 3;
  private static final int STATE_UNLOCK   = 4;
  
  private static final String[] IMAGE_NAMES = new String[] {
    "b_locked.png",
    "b_buy.png",
    "b_equip.png",
    "b_equipped.png",
    "b_unlock.png"
  };

  private Unit item;

  private Text titleText;
  private Text descText;
  private Text statsText;
  private Text priceText;
  private TexturedSprite coinIcon;
  private TexturedSprite icon;
  private UncoloredSprite frame;
  protected PressableSprite button;
  protected PressListener callback;
  /**
   * Button state shown now; it starts at -1 so the first setButtonState call always loads a
   * texture.
   */
  private int state;

  public ItemCard(float x, float y, ITextureRegion card,
      ITextureRegion buttons, VertexBufferObjectManager vbo) {
    super(x, y, card, vbo);
    // The fifth Text argument fixes the character capacity and the placeholder only fills it, so
    // later titles can hold up to 20 characters, descriptions 100, stats 50 and prices 10.
    this.titleText = new Text(0, 18, FontCache.getFont("comic28.fnt"),
        "00000000000000000000", 20, vbo);
    this.descText = new Text(0, 157, FontCache.getFont("comic22.fnt"),
        "00000000000000000000000000000000000000000000000000", 100,
        new TextOptions(HorizontalAlign.CENTER), vbo);
    this.statsText = new Text(0, 15, FontCache.getFont("comic22.fnt"),
        "00000000000000000000000000000000000000000000000000", 50,
        new TextOptions(HorizontalAlign.CENTER), vbo);
    this.priceText = new Text(0, 263, FontCache.getFont("comic32.fnt"),
        "0000000000", 10, vbo);

    this.attachChild(this.titleText);
    this.attachChild(this.descText);
    this.attachChild(this.statsText);
    this.attachChild(this.priceText);

    UiUtils.setColor(this.titleText, 0x462612);
    UiUtils.setColor(this.descText, 0x462612);
    UiUtils.setColor(this.statsText, 0xEE4036);
    UiUtils.setColor(this.priceText, 0x462612);

    this.coinIcon = new TexturedSprite(TextureRegistry.getRegion("coin.png"), vbo);
    // Only y is fixed here; x is set whenever a price is shown.
    this.coinIcon.setY(265);
    this.attachChild(this.coinIcon);

    this.button = new PressableSprite(23.5f, 295, buttons, vbo);
    this.button.attachTo(this);

    // The card region is only a starting texture; setItem replaces it with the item's art.
    this.icon = new TexturedSprite(card, vbo);
    this.icon.setPosition(50, 55);
    this.attachChild(this.icon);

    this.frame = new UncoloredSprite(38, 45, TextureRegistry.getRegion("skill_frame.png"), vbo);
    this.attachChild(this.frame);

    this.state = -1;
  }

  /**
   * Skips the texture swap when the state is unchanged; state must be 0 to 4 to index IMAGE_NAMES.
   */
  private void setButtonState(int state) {
    if (this.state != state) {
      this.state = state;
      this.button.setTextureRegion(TextureRegistry.getRegion(IMAGE_NAMES[this.state]));
    }
  }

  /**
   * Only called from setItem, for an item above tier 2 that is neither equipped nor locked. It
   * picks a drop or mission hint by class and id, and falls back to the unlock level when no id
   * matches.
   */
  private void showLockedInfo(Unit unit) {
    this.titleText.setText(unit.getLabel());
    UiUtils.centerTextX(this.titleText, getWidth());

    String desc = null;
    if (unit.getTier() > 2) {
      int id = unit.getId();
      // Each weapon hint covers three ids that differ only in the hundreds digit, such as 51, 151
      // and 251.
      if (unit instanceof Weapon) {
        if (id == 151 || id == 51 || id == 251) {
          desc = "\nDROP AT\nDAVY JONES'\nLOCATION\n(40+ KILLS)";
        } else if (id == 161 || id == 61 || id == 261) {
          desc = "\nDROP AT\nDAVY JONES'\nLOCATION\n(90+ KILLS)";
        } else if (id == 171 || id == 71 || id == 271) {
          desc = "\nDROP AT\nHAWKY'S\nLOCATION\n(40+ KILLS)";
        } else if (id == 181 || id == 81 || id == 281) {
          desc = "\nDROP AT\nHAWKY'S\nLOCATION\n(90+ KILLS)";
        } else if (id == 191 || id == 91 || id == 291) {
          desc = "\nDROP AT\nBLACKBEARD'S\nLOCATION\n(40+ KILLS)";
        } else if (id == 192 || id == 92 || id == 292) {
          desc = "\nDROP AT\nBLACKBEARD'S\nLOCATION\n(90+ KILLS)";
        }
      } else if (unit instanceof Equipment) {
        // These are separate ifs rather than else-ifs, but every id listed is distinct, so at most
        // one of them sets desc.
        if (id == 1251 || id == 1051 || id == 1151) {
          desc = "\nDROP AT\nDAVY JONES'\nLOCATION\n(40+ KILLS)";
        }
        if (id == 1261 || id == 1061 || id == 1161) {
          desc = "\nDROP AT\nDAVY JONES'\nLOCATION\n(90+ KILLS)";
        }
        if (id == 1271 || id == 1071 || id == 1171) {
          desc = "\nDROP AT\nHAWKY'S\nLOCATION\n(40+ KILLS)";
        }
        if (id == 1281 || id == 1081 || id == 1181) {
          desc = "\nDROP AT\nHAWKY'S\nLOCATION\n(90+ KILLS)";
        }
        if (id == 1291 || id == 1091 || id == 1191) {
          desc = "\nDROP AT\nBLACKBEARD'S\nLOCATION\n(40+ KILLS)";
        }
        if (id == 1292 || id == 1092 || id == 1192) {
          desc = "\nDROP AT\nBLACKBEARD'S\nLOCATION\n(90+ KILLS)";
        }
      } else if (unit instanceof Accessory) {
        if (id == 2002) {
          desc = "OBTAIN BY\nCOMPLETING\n'WANTED'\nMISSIONS\n(40+ TIMES)";
        } else if (id == 2012) {
          desc = "OBTAIN BY\nCOMPLETING\n'CHALLENGE'\nMISSIONS\n(90+ TIMES)";
        } else if (id == 2022) {
          desc = "OBTAIN BY\nCOMPLETING\n'TAKEOVER'\nMISSIONS\n(150+ TIMES)";
        } else if (id == 2032) {
          desc = "OBTAIN BY\nCOMPLETING\n'DEFENCE'\nMISSIONS\n(210+ TIMES)";
        } else if (id == 2042) {
          desc = "DROP AT\nBLACKBEARD'S\nLOCATION\n(40+ KILLS)";
        } else if (id == 2052) {
          desc = "DROP AT\nBLACKBEARD'S\nLOCATION\n(90+ KILLS)";
        }
      }
      // For level 12 the fallback reads LEVEL 12 TO UNLOCK across two lines after two blank lines.
      if (desc == null) {
        desc = "\n\nLEVEL " + unit.getLevel() + " TO\n UNLOCK";
      }
      this.descText.setText(UiUtils.joinUpper(desc));
    } else {
      this.descText.setText(UiUtils.joinUpper("\n\nLEVEL ", unit.getLevel(), " TO\n UNLOCK"));
    }
    UiUtils.centerTextX(this.descText, getWidth());
    // Clearing the stats text keeps figures from an earlier item off a locked card.
    this.statsText.setText("");
  }

  /**
   * level is the player's level; it decides which stat lines are shown and the price read through
   * getRange(level) and getDamage(level). Each stat line is added only when its value is above
   * zero, so a unit with no positive values leaves the text empty.
   */
  private void showStats(Unit unit, int level) {
    this.titleText.setText(unit.getLabel());
    UiUtils.centerTextX(this.titleText, getWidth());

    this.descText.setText("");
    this.statsText.setText("");

    final int ulevel = unit.getLevel();
    final StringBuilder buff = new StringBuilder();
    if (unit instanceof Weapon) {
      buff.setLength(0);
      int damage = unit.getCounter();
      if (damage > 0) {
        buff.append("DAMAGE: ");
        buff.append(damage);
        buff.append("\n");
      }
      // The value is truncated to an int before display, so 1.9 shows as 1.
      int attspeed = (int) unit.getScale();
      if (attspeed > 0) {
        buff.append("ATT SPEED: ");
        buff.append(attspeed);
        buff.append("\n");
      }

      this.descText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.descText, getWidth());

      buff.setLength(0);

      // Puts the stats text 15 pixels above the bottom of the description, so its y depends on how
      // many lines the description has.
      this.statsText.setY(this.descText.getY() + this.descText.getHeight() - 15);
      // The required level replaces the secondary stats when the unit needs a higher level than
      // the player has and is not locked; with ulevel 8 and level 5 the text reads UNLOCKED AT
      // LEVEL 8.
      if (ulevel > level && !unit.isLocked()) {
        buff.append("UNLOCKED AT\nLEVEL ");
        buff.append(ulevel);
      } else {
        int crit = unit.getHits();
        if (crit > 0) {
          buff.append("CRIT: ");
          buff.append(crit);
          buff.append("%");
          buff.append("\n");
        }
        int cleave = unit.getScore();
        if (cleave > 0) {
          buff.append("CLEAVE: ");
          buff.append(cleave);
          buff.append("%");
          buff.append("\n");
        }
        int bash = unit.getRank();
        if (bash > 0) {
          buff.append("BASH: ");
          buff.append(bash);
          buff.append("%");
          buff.append("\n");
        }
      }
      this.statsText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.statsText, getWidth());

    } else if (unit instanceof Equipment) {
      buff.setLength(0);
      int health = unit.getExp();
      if (health > 0) {
        buff.append("HEALTH: ");
        buff.append(health);
        buff.append("\n");
      }
      int armor = (int) unit.getRating();
      if (armor > 0) {
        buff.append("ARMOR: ");
        buff.append(armor);
        buff.append("\n");
      }

      this.descText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.descText, getWidth());

      buff.setLength(0);

      this.statsText.setY(this.descText.getY() + this.descText.getHeight() - 15);
      if (ulevel > level && !unit.isLocked()) {
        buff.append("UNLOCKED AT\nLEVEL ");
        buff.append(ulevel);
      } else {
        int block = unit.getGold();
        if (block > 0) {
          buff.append("BLOCK: ");
          buff.append(block);
          buff.append("%");
          buff.append("\n");
        }
        int regen = unit.getArmor();
        if (regen > 0) {
          buff.append("REGEN: ");
          buff.append(regen);
          buff.append("HP/S");
          buff.append("\n");
        }
      }
      this.statsText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.statsText, getWidth());

    } else if (unit instanceof Accessory) {
      buff.setLength(0);
      this.descText.setY(this.descText.getY());
      int damage = unit.getHp();
      if (damage > 0) {
        buff.append("");
        buff.append(damage);
        buff.append("% EXTRA\nCOINS FROM\nBATTLE");
        buff.append("\n");
      }
      int attspeed = unit.getBonus();
      if (attspeed > 0) {
        buff.append("");
        buff.append(attspeed);
        buff.append("% INCREASED\nEXPERIENCE");
        buff.append("\n");
      }
      int crit = unit.getReward();
      if (crit > 0) {
        buff.append("");
        buff.append(crit);
        buff.append("% MOVEMENT\nSPEED BONUS");
        buff.append("\n");
      }
      int cleave = unit.getMaxHp();
      if (cleave > 0) {
        buff.append("");
        buff.append(cleave);
        buff.append("% CHANCE TO\nDODGE DAMAGE");
        buff.append("\n");
      }
      int bash = unit.getLives();
      if (bash > 0) {
        buff.append("");
        buff.append(bash);
        buff.append("% SKILL HAS\nNO COOLDOWN");
        buff.append("\n");
      }
      // Counts the digits of getWins(): 1 to 9 give 1 and 10 to 99 give 2. For 0, log10 returns
      // negative infinity, which casts to Integer.MIN_VALUE, so include is negative and the line
      // is skipped.
      int include = (int) Math.log10(unit.getWins()) + 1;
      if (include > 0) {
        buff.append("");
        buff.append("ALL CREWS\nINCREASE " + include + " LEVEL\nIN THE BATTLE");
        buff.append("\n");
      }
      this.descText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.descText, getWidth());

    } else if (unit instanceof ActiveSkill) {
      ActiveSkill skill = (ActiveSkill) unit;

      this.titleText.setText(skill.getLabel());
      UiUtils.centerTextX(this.titleText, getWidth());

      buff.append(skill.getClassName());
      this.descText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.descText, getWidth());

      buff.setLength(0);
      // Skills overlap the description by 10 pixels instead of 15.
      this.statsText.setY(this.descText.getY() + this.descText.getHeight() - 10);
      if (ulevel > level && !unit.isLocked()) {
        // The listed ids get the one-line LV. n TO UNLOCK wording and the rest get the two-line
        // form; these checks read the stored item rather than the unit parameter.
        if (item.getId() == 207 || item.getId() == 206 || item.getId() == 203
            || item.getId() == 205 || item.getId() == 107 || item.getId() == 106
            || item.getId() == 104 || item.getId() == 103 || item.getId() == 101
            || item.getId() == 1 || item.getId() == 5 || item.getId() == 6) {
          buff.append("\nLV. ");
          buff.append(ulevel);
          buff.append(" TO UNLOCK");
        } else {
          buff.append("\nUNLOCKED AT\nLEVEL ");
          buff.append(ulevel);
        }
      } else
      if (skill.isRepeatable()) {
        int duration = skill.getDuration();
        int cooldown = skill.getCooldown();
        if (duration > 0) {
          buff.append("\nDURATION: " + duration + "S");
        }
        if (cooldown > 0) {
          buff.append("\nCOOLDOWN: " + skill.getCooldown() + "S");
        }
      } else {
        if (item.getId() == 3) {
          buff.append("\n\n(PASSIVE SKILL)");
        } else {
          buff.append("\n(PASSIVE SKILL)");
        }
      }
      this.statsText.setText(UiUtils.joinUpper(buff));
      UiUtils.centerTextX(this.statsText, getWidth());
    }
    // Locked units never show a price. A coin price from getRange takes precedence over a gem
    // price from getDamage, and when both are zero the price row is hidden.
    if (!unit.isLocked()) {
      int important = unit.getRange(level);
      int gems = unit.getDamage(level);
      if (important > 0) {
        this.priceText.setText(UiUtils.formatThousands(important));
        // The 40 pixels cover the icon and its gap, so icon and text are centred as one group; on
        // a 190-wide card with a 60-wide price, width is 100, the icon goes at x 45 and the text
        // at 80.
        float width = 40 + this.priceText.getWidth();
        this.coinIcon.setVisible(true);
        // Hidden price parts also ignore updates, so each branch that shows them must turn updates
        // back on, as done here.
        this.coinIcon.setIgnoreUpdate(false);
        this.coinIcon.setTextureRegion(TextureRegistry.getRegion("coin.png"));
        this.coinIcon.setX((getWidth() - width) * 0.5f);
        this.priceText.setVisible(true);
        this.priceText.setIgnoreUpdate(false);
        this.priceText.setX(this.coinIcon.getX() + 35);
      } else if (gems > 0) {
        this.priceText.setText(UiUtils.formatThousands(gems));
        float width = 40 + this.priceText.getWidth();
        this.coinIcon.setVisible(true);
        this.coinIcon.setIgnoreUpdate(false);
        this.coinIcon.setTextureRegion(TextureRegistry.getRegion("gem.png"));
        this.coinIcon.setX((getWidth() - width) * 0.5f);
        this.priceText.setVisible(true);
        this.priceText.setIgnoreUpdate(false);
        this.priceText.setX(this.coinIcon.getX() + 35);
      } else {
        this.coinIcon.setVisible(false);
        this.coinIcon.setIgnoreUpdate(true);
        this.priceText.setVisible(false);
        this.priceText.setIgnoreUpdate(true);
      }
    } else {
      this.coinIcon.setVisible(false);
      this.coinIcon.setIgnoreUpdate(true);
      this.priceText.setVisible(false);
      this.priceText.setIgnoreUpdate(true);
    }
  }

  public Unit getItem() {
    return this.item;
  }

  /**
   * level is compared with item.getLevel() to choose between buy and unlock. Any pending listener
   * is dropped, so setCallback must be called afterwards if a notification is wanted.
   */
  public void setItem(Unit item, int level) {
    this.notified = true;
    this.listener = null;

    this.item = item;
    // The skill frame is hidden first so that only ActiveSkill cards show it.
    UiUtils.hideEntity(this.frame);
    this.icon.setTextureRegion(UiUtils.getItemRegion(item));
    if (this.item instanceof Weapon) {
      // Weapon art is mirrored and tilted about its centre per category; a category outside 0 to 2
      // changes only the texture and keeps the previous pose.
      switch (this.item.getCategory()) {
        case 0:
          this.icon.setFlippedHorizontal(true);
          this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
          this.icon.setRotation(-45);
          this.icon.setPosition(25, 85);
          this.icon.setScale(1f);
          break;
        case 1:
          this.icon.setFlippedHorizontal(true);
          this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
          this.icon.setRotation(-45);
          this.icon.setPosition(15, 75);
          this.icon.setScale(0.95f);
          break;
        case 2:
          this.icon.setFlippedHorizontal(true);
          this.icon.setRotationCenter(this.icon.getWidth() * 0.5f, this.icon.getHeight() * 0.5f);
          this.icon.setRotation(-30);
          this.icon.setScale(0.8f, 1f);
          this.icon.setPosition(-5, 75);
          break;
      }
    } else {
      this.icon.setScale(1f);
      this.icon.setFlippedHorizontal(false);
      this.icon.setRotation(0);
      // Scale is 1 here, so the unscaled width and height centre the art on (98, 103); the skill
      // frame then sits 14 pixels up and left of it.
      this.icon.setPosition(98 - this.icon.getWidth() * 0.5f,
                            103 - this.icon.getHeight() * 0.5f);
      if (this.item instanceof ActiveSkill) {
        UiUtils.showEntity(this.frame);
        this.frame.setPosition(this.icon.getX() - 14, this.icon.getY() - 14);
      }
    }
    final int ulevel = item.getLevel();
    // Order matters: equipped is checked before locked, and both before the tier check, so an
    // equipped or locked item above tier 2 still shows stats and an enabled button.
    if (this.item.isEquipped()) {
      showStats(item, level);
      this.button.setEnabled(true);
      setButtonState(STATE_EQUIPPED);
    } else if (this.item.isLocked()) {
      showStats(item, level);
      this.button.setEnabled(true);
      setButtonState(STATE_EQUIP);
    } else if (item.getTier() > 2) {
      showLockedInfo(item);
      this.button.setEnabled(false);
      setButtonState(STATE_LOCKED);
      this.coinIcon.setVisible(false);
      this.coinIcon.setIgnoreUpdate(true);
      this.priceText.setVisible(false);
      this.priceText.setIgnoreUpdate(true);
    } else {
      showStats(item, level);
      this.button.setEnabled(true);
      // For an item of level 10, a player at level 7 sees UNLOCK and one at level 10 sees BUY.
      if (ulevel > level) {
        setButtonState(STATE_UNLOCK);
      } else {
        setButtonState(STATE_BUY);
      }
    }
  }

  /**
   * Arms a one-time notification that onManagedUpdate fires once the card is in view.
   */
  public void setCallback(IndexListener callback) {
    this.notified = false;
    this.listener = callback;
  }

  public void setPressListener(PressListener callback) {
    this.callback = callback;
    this.button.setListener(this.callback);
  }

  /**
   * Only the button receives touches; the card body itself is not registered.
   */
  public void registerTouch(Scene scene) {
    scene.registerTouchArea(this.button);
  }

  /**
   * Restores the listener stored by setPressListener after disableTouch, which clears it on the
   * button but keeps it in callback.
   */
  public void enableTouch() {
    this.button.setListener(this.callback);
  }

  public void disableTouch() {
    this.button.setListener((PressListener) null);
  }

  /**
   * Switches the card to the equip state and calls lock() on the item, the state that setItem and
   * refresh map from isLocked(); the price is hidden to match.
   */
  public void setEquipped() {
    this.button.setEnabled(true);
    setButtonState(STATE_EQUIP);
	
	this.item.lock();
    
    this.coinIcon.setVisible(false);
    this.coinIcon.setIgnoreUpdate(true);
    this.priceText.setVisible(false);
    this.priceText.setIgnoreUpdate(true);
  }
  
  /**
   * Reads the player's level from the active stage's current value; a card whose item is neither
   * equipped nor locked is left unchanged.
   */
  public void refresh() {
    if (this.item.isEquipped()) {
      setButtonState(STATE_EQUIPPED);
      showStats(item, FleetManager.getInstance().getActiveStage().getCurrent());
    } else if (this.item.isLocked()) {
      setButtonState(STATE_EQUIP);
      showStats(item, FleetManager.getInstance().getActiveStage().getCurrent());
    }
  }

  @Override
  protected void onManagedUpdate(float deltaSeconds) {
    super.onManagedUpdate(deltaSeconds);
    // Notify the listener once, when the card first scrolls into view.
    if (!this.notified) {
      // mX is the card's x inside its parent, so adding the parent's x applies the parent's scroll
      // offset. The card counts as in view when that x lies between -189 and 567; with the parent
      // at -300 and mX at 400, x is 100 and the listener fires.
      float x = this.mX + getParent().getX();
      if (!(x > 567) && !(x + 189 < 0)) {
        this.notified = true;
        if (this.listener != null) {
          this.listener.onIndexSelected(this.item.getId());
        }
      }
    }
  }

  @Override
  protected void preDraw(GLState pGLState, Camera pCamera) {
    // Dithering is enabled in the GL state before the parent class draws the card.
    pGLState.enableDither();
    super.preDraw(pGLState, pCamera);
  }

  @Override
  public void setVisible(boolean pVisible) {
    // A hidden card also skips updates, so a pending listener notification waits until the card is
    // shown; the button's visibility follows the card.
    super.setVisible(pVisible);
    setIgnoreUpdate(!pVisible);
    UiUtils.setEntityVisible(this.button, pVisible);
  }
}
