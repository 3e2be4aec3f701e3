/*
 * A selectable slot sprite that shows either a hero's name and level or an "EMPTY" placeholder,
 * drawn over a character graphic chosen by an index. The constructor builds an invisible rectangle
 * that serves as the touch target plus two text labels, and attaches a separate sprite to the
 * given entity nls rather than to the slot. showLevel fills the slot, and applyRarity loads the
 * matching config and sizes the touch rectangle, so the touch area has zero size until showLevel
 * has run once. The selected flag is only stored and read back here.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.Hero;
import org.andengine.entity.IEntity;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class LevelSlot extends CharacterSprite {
	private Rectangle background;
    private Text nameText;
    private Text levelText;

    private boolean selected;
    private int levelId = -1;
	
	public LevelSlot(PortraitSprite portrait, IEntity nls, MainScene mainScene) {
        super(portrait);

        // Zero-sized and fully transparent: it is used only as the touch area handed out by
        // getTouchArea and registered by registerTouch.
        background = new Rectangle(0,0,0,0,RGame.vertexBufferObjectManager);
        background.setAlpha(0.0f);
        attachChild(background);

        // The last constructor argument is the text's character capacity, 10 for the name and 20
        // for the level line, so any string set later has to fit within it.
        nameText = new Text(20, -215,FontCache.getFont("comic36.fnt"), "", 10, RGame.vertexBufferObjectManager);
        attachChild(nameText);
        levelText = new Text(20, -190,FontCache.getFont("comic28.fnt"), "", 20, RGame.vertexBufferObjectManager);
        attachChild(levelText);
        UiUtils.setColor((Entity) nameText,0xFFFFFF);
        UiUtils.setColor((Entity) levelText,0xFFFFFF);
        nameText.setScale(0.75f);
        levelText.setScale(0.75f);

        levelId = -1;
        // weaponSprite is attached to nls, not to this slot, so it is placed in nls's coordinate
        // space and does not follow the slot's position.
        weaponSprite = new Sprite(0,0,TextureRegistry.getRegion("shadow.png"),RGame.vertexBufferObjectManager);
        weaponSprite.setScaleCenter(weaponSprite.getWidth()*0.5f, weaponSprite.getHeight()* 0.5f);
        weaponSprite.setScale(1.25f);
        nls.attachChild(weaponSprite);
	}

    /**
     * Values other than 0, 1 and 2 load no config but still size the touch rectangle. The 107x175
     * rectangle at (-53,-175) spans upward from the slot's origin and is centered on it
     * horizontally.
     */
    private void applyRarity(final int which) {
        switch (which) {
            case 0:
                setData(ConfigManager.getConfig("gfx/pc0.json"),null);
                break;
            case 1:
                setData(ConfigManager.getConfig("gfx/nc1.json"),null);
                break;
            case 2:
                setData(ConfigManager.getConfig("gfx/uc2.json"),null);
                break;
        }
        background.setSize(107,175);
        background.setPosition(-53, -175);
    }

    public ITouchArea getTouchArea() {
        return background;
    }

	/**
	 * With a hero, the graphic is chosen by pLevel.getRange() and which is ignored; with null,
	 * which chooses the graphic and the character is tinted black.
	 */
	public void showLevel(int which, Hero pLevel) {
		if (pLevel != null) {

            // levelId takes the same getRange() value that picks the graphic, while -1 marks an
            // empty slot.
            levelId = pLevel.getRange();
			nameText.setText(UiUtils.joinUpper(pLevel.getName()));
			levelText.setText("LEVEL "+pLevel.getCurrent());
            // Runs after setText because the width must reflect the new string; setting X to minus
            // half the width centers the label on the slot, e.g. a 120-wide label starts at -60.
            nameText.setX(-nameText.getWidth()*0.5f);
            levelText.setX(-levelText.getWidth()*0.5f);
            setColor(1.0f, 1.0f, 1.0f);
            applyRarity(pLevel.getRange());
            attachWeapon(pLevel);
            playAnimation("idle");
		} else {
            applyRarity(which);
            playAnimation("idle");
			setColor(0.0f, 0.0f, 0.0f);
			nameText.setText("EMPTY");
            nameText.setX(-nameText.getWidth()*0.5f);
            levelText.setText("");
            levelId = -1;
		}
	}

    public void registerTouch(final Scene pScene) {
        pScene.registerTouchArea(background);
    }

    public void setSelected(final boolean pSelected) {
        selected = pSelected;
    }

    public int getLevelId() {
        return levelId;
    }

    public boolean isSelected() {
        return selected;
    }
}
