/*
 * Builds and runs a four-tab captain screen (captain, equipment, crew, quest) on four stacked
 * layer entities, with a tab bar, back button, currency counter and notification icon. buildScene
 * must run first: it creates the layers, the backgrounds, the shared shadow, the two character
 * sprites and the four panels that setTab switches between. showScene then reads the active stage
 * from FleetManager, forces tab 0 and decides which bouncing hint sprites to show from stored
 * preferences and quest progress. setTab hides the old panel, shows the new one, moves the shadow
 * under the visible character, and clears a hint once its tab is opened, storing false in
 * PreferenceStore so the hint stays off. handleBack closes the deepest child dialog first,
 * otherwise returns to tab 0 or leaves for scene 9.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.ScreenConfig;
import com.syvevio.game.mop.content.CampaignManager;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.effects.BadgeManager;
import com.syvevio.game.mop.hud.ButtonRow;
import com.syvevio.game.mop.hud.CurrencyCounter;
import com.syvevio.game.mop.hud.NotificationIcon;
import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.hud.ToggleButton;
import com.syvevio.game.mop.captain.equip.CaptainEquipPanel;
import com.syvevio.game.mop.captain.equip.CaptainHud;
import com.syvevio.game.mop.captain.equip.CrewScreen;
import com.syvevio.game.mop.captain.equip.QuestPanel;
import com.syvevio.game.mop.captain.equip.ShopView;
import com.syvevio.game.mop.captain.equip.ViewPanel;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class CaptainScene extends OverlayScene implements IOnAreaTouchListener, DialogScene {
    /**
     * Build of the active stage, replaced on every showScene call.
     */
    CampaignManager currentCaptain;
    private CaptainHud captainState;
    private CurrencyCounter closeButton;
    private CrewScreen crewState;
    private QuestPanel questState;
    FightDialog infoPanel;
    private PressableSprite backButton;
    CaptainEquipPanel equipmentState;
    public static final int TAB_CAPTAIN = 0;
    public static final int TAB_EQUIPMENT = 1;
    public static final int TAB_CREW = 2;
    public static final int TAB_QUEST = 3;
    public static final int MODE_CAPTAIN = 0;
    public static final int MODE_EQUIPMENT = 1;
    public static final int MODE_CREW = 2;
    public static final int MODE_QUEST = 3;
    /**
     * Panel now on screen; setTab calls onHide on it before switching and onShow on the new one.
     * It stays null until the first setTab.
     */
    private ViewPanel currentState;
    private CharacterSprite captainSprite;
    private CharacterSprite crewSprite;
    /**
     * Reset to -1 whenever setTab actually changes tab.
     */
    private int selectedIndex;
    /**
     * Whether hint sprite 21 by the currency counter is shown; showScene reloads it from the
     * stored flag only when the active stage's current value is above 4, and the first tap on the
     * counter clears it.
     */
    private boolean showFreeShop;
    private NotificationIcon menuPanel;
    /**
     * Loaded in buildScene from the CAPTAIN_SCENE_NOTIFICATION preference, defaulting to true.
     */
    boolean showNotification;
    /**
     * One shadow shared by both characters; placeShadow centres it under whichever one is visible,
     * and both CharacterSprites also get it through setWeaponSprite.
     */
    private UncoloredSprite shadowSprite;
    ButtonRow tabBar;
    /**
     * Equipment-tab hint flag; recomputed in setTab(0) from the hero's available items and the
     * CAPTAIN_SCENE_EQUIP preference.
     */
    private boolean showEquipment;
    /**
     * Crew-tab hint flag; cleared whenever the equipment hint is showing, so at most one of the
     * two bounces at a time.
     */
    private boolean showCrew;
    /**
     * -1 means no tab is selected, so the next setTab call always runs its switch.
     */
    int currentTab;

    public CaptainScene() {
        // White clear colour behind the layers.
        setBackground(new Background(1, 1, 1));
        this.currentTab = -1;
    }

    /**
     * Centres the shadow on the character's position point: its top-left is that point minus half
     * the shadow's size. For example, a 100x40 shadow under a sprite at (400, 460) is placed at
     * (350, 440). The scale centre set in buildScene keeps it centred after setScale.
     */
    private void placeShadow(CharacterSprite sprite) {
        this.shadowSprite.setPosition(sprite.getPositionX() - (this.shadowSprite.getWidth() * 0.5f), sprite.getPositionY() - (this.shadowSprite.getHeight() * 0.5f));
    }

    /**
     * Reloads the captain from the active stage, so a hero changed elsewhere shows up after
     * showScene calls this.
     */
    private void refreshCaptainView() {
        Hero captain = FleetManager.getInstance().getActiveStage();
        this.captainSprite.setVisible(true);
        this.captainSprite.setData(CharacterSprite.loadAnimationData(captain), null);
        this.captainSprite.setScale(1.25f);
        // x grows with RGame.minScale; for example, minScale 100 gives 0.3 * 100 + 175 = 205, at a
        // fixed y of 460.
        this.captainSprite.setPosition(RGame.minScale * 0.3f + 175, 460.0f);
        setCaptain(captain);
        this.captainSprite.playAnimation("idle");
        this.captainSprite.setFlippedHorizontal(true);
    }

    public CharacterSprite getCrewSprite() {
        return this.crewSprite;
    }

    /**
     * Does nothing when index equals currentTab. Otherwise it hides the old panel and the shadow,
     * marks the tab in the bar, runs the branch for the new tab and calls onShow last. An index
     * outside 0..3 runs no branch, so the previous panel gets onHide and then onShow again.
     */
    public void setTab(int index) {
        if (this.currentTab != index) {
            this.selectedIndex = -1;
            if (this.currentState != null) {
                this.currentState.onHide();
            }
            // Hidden first; the captain, equipment and crew branches show it again, and the quest
            // tab leaves it hidden.
            UiUtils.setEntityVisible(shadowSprite, false);
            this.currentTab = index;
            this.tabBar.select(index);
            Sprite crewTab;
            TexturedSprite toastCaptain;
            Sprite equipTab;
            switch (this.currentTab) {
                case TAB_CAPTAIN /*0*/:
                    this.currentState = this.captainState;
                    if (!this.captainSprite.isVisible()) {
                        this.captainSprite.setVisible(true);
                        this.captainSprite.playAnimation("idle");
                    }
                    this.crewSprite.setVisible(false);

                    UiUtils.setEntityVisible(shadowSprite, true);
                    this.shadowSprite.setScale(1.25f);
                    placeShadow(this.captainSprite);
                    // With an item available, temporary badge 7 is pinned to the equipment button
                    // and the hint follows the stored CAPTAIN_SCENE_EQUIP flag (default true).
                    // Without one, the badge is removed and the hint is turned off.
                    if (FleetManager.getInstance().getActiveStage().hasAvailableItem()) {
                        Sprite pinSprite = BadgeManager.getInstance().showTemporary(7, this.tabBar.getButtons()[1]);
                        // Moves the badge up and left by a third of its size so it overlaps the
                        // button's corner; for example, a 30x30 badge goes to (-10, -10).
                        pinSprite.setPosition((-pinSprite.getWidth()) / 3.0f, (-pinSprite.getHeight()) / 3.0f);
                        showEquipment = PreferenceStore.getBoolean("CAPTAIN_SCENE_EQUIP", true);
                    } else {
                        BadgeManager.getInstance().hideTemporary(7);
                        showEquipment = false;
                    }
                    // The equipment hint wins: when sprite 17 exists and is wanted, it is shown
                    // and showCrew is cleared, so the crew check below is skipped.
                    if (showEquipment && (equipTab = (Sprite) FadeEffectManager.getInstance().getPinnedMap().get(17)) != null) {
                        equipTab.setVisible(true);
                        showCrew = false;
                    }
                    if (showCrew && (crewTab = (Sprite) FadeEffectManager.getInstance().getPinnedMap().get(6)) != null) {
                        crewTab.setVisible(true);
                    }
                    // Sprites 18, 10, 9 and 8 are only made invisible, and only if
                    // FadeEffectManager currently returns them.
                    toastCaptain = FadeEffectManager.getInstance().getSprite(18);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    toastCaptain = FadeEffectManager.getInstance().getSprite(10);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    toastCaptain = FadeEffectManager.getInstance().getSprite(9);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    toastCaptain = FadeEffectManager.getInstance().getSprite(8);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }

                    break;
                case TAB_EQUIPMENT /*1*/:
                    this.tabBar.hideAll();
                    if (!this.captainSprite.isVisible()) {
                        this.captainSprite.setVisible(true);
                        this.captainSprite.playAnimation("idle");
                    }
                    this.crewSprite.setVisible(false);
                    this.currentState = this.equipmentState;

                    UiUtils.setEntityVisible(shadowSprite, true);
                    this.shadowSprite.setScale(1.25f);
                    placeShadow(this.captainSprite);
                    // Opening this tab counts as seeing the equipment hint. Sprites 17 and 6 are
                    // removed and both stored flags are written false, so showScene and setTab(0)
                    // keep them off on later visits.
                    if (showEquipment) {
                        showEquipment = false;
                        FadeEffectManager.getInstance().hideSprite(17);
                        PreferenceStore.putBoolean("CAPTAIN_SCENE_EQUIP", false, true);
                        showCrew = false;
                        FadeEffectManager.getInstance().hideSprite(6);
                        PreferenceStore.putBoolean("CAPTAIN_SCENE_CREW", false, true);
                    }
                    // Reached only when the equipment hint was already off; the crew hint is
                    // hidden while this tab is open but showCrew stays set.
                    if (showCrew && (crewTab = (Sprite) FadeEffectManager.getInstance().getPinnedMap().get(6)) != null) {
                        crewTab.setVisible(false);
                    }

                    toastCaptain = FadeEffectManager.getInstance().getSprite(10);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    toastCaptain = FadeEffectManager.getInstance().getSprite(9);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    toastCaptain = FadeEffectManager.getInstance().getSprite(8);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    break;
                case TAB_CREW /*2*/:
                    this.captainSprite.setVisible(false);
                    this.crewSprite.setVisible(true);
                    this.currentState = this.crewState;

                    UiUtils.setEntityVisible(shadowSprite, true);
                    // 1.15 matches the crew sprite's scale from buildScene, so the shadow fits the
                    // smaller figure.
                    this.shadowSprite.setScale(1.15f);
                    placeShadow(this.crewSprite);

                    // Opening the crew tab clears the crew hint and stores CAPTAIN_SCENE_CREW as
                    // false.
                    if (showCrew) {
                        showCrew = false;
                        FadeEffectManager.getInstance().hideSprite(6);
                        PreferenceStore.putBoolean("CAPTAIN_SCENE_CREW", false, true);
                    }
                    // Hides the equipment hint only while on this tab; showEquipment stays true,
                    // so tab 0 or 3 shows it again.
                    if (showEquipment && (equipTab = (Sprite) FadeEffectManager.getInstance().getPinnedMap().get(17)) != null) {
                        equipTab.setVisible(false);
                    }
                    toastCaptain = FadeEffectManager.getInstance().getSprite(18);
                    if (toastCaptain != null) {
                        toastCaptain.setVisible(false);
                    }
                    break;
                case TAB_QUEST /*3*/:
                    this.captainSprite.setVisible(false);
                    this.crewSprite.setVisible(false);
                    this.currentState = this.questState;
                    // Neither character nor shadow is drawn on this tab, and any hint still wanted
                    // is made visible again.
                    if (showEquipment && (equipTab = (Sprite) FadeEffectManager.getInstance().getPinnedMap().get(17)) != null) {
                        equipTab.setVisible(true);
                    }
                    if (showCrew && (crewTab = (Sprite) FadeEffectManager.getInstance().getPinnedMap().get(6)) != null) {
                        crewTab.setVisible(true);
                    }
                    // Each of the four sprites is passed to hideSprite, then any that getSprite
                    // still returns is set invisible.
                    FadeEffectManager.getInstance().hideSprite(18);
                    FadeEffectManager.getInstance().hideSprite(10);
                    FadeEffectManager.getInstance().hideSprite(9);
                    FadeEffectManager.getInstance().hideSprite(8);
                    TexturedSprite toast = FadeEffectManager.getInstance().getSprite(18);
                    if (toast != null) {
                        toast.setVisible(false);
                    }
                    toast = FadeEffectManager.getInstance().getSprite(10);
                    if (toast != null) {
                        toast.setVisible(false);
                    }
                    toast = FadeEffectManager.getInstance().getSprite(9);
                    if (toast != null) {
                        toast.setVisible(false);
                    }
                    toast = FadeEffectManager.getInstance().getSprite(8);
                    if (toast != null) {
                        toast.setVisible(false);
                    }

                    break;
            }
            // Runs after the sprites and shadow are set up for the new tab.
            if (this.currentState != null) {
                this.currentState.onShow();
            }
        }
    }

    /**
     * Attaches the hero's weapon to the captain sprite and re-applies the horizontal flip.
     */
    public void setCaptain(Hero captain) {
        this.captainSprite.attachWeapon(captain);
        this.captainSprite.setFlippedHorizontal(true);
    }

    /**
     * Must run once before showScene or setTab, since those use the sprites, panels and tab bar
     * created here. sceneManager is passed on to the back button listener and the FightDialog.
     */
    public void buildScene(MainScene sceneManager) {
        Sprite mid;
        Sprite back;
        int i;
        // Hint preferences default to true, so a fresh install shows the crew hint until the crew
        // tab is opened.
        this.showCrew = PreferenceStore.getBoolean("CAPTAIN_SCENE_CREW", true);
        this.showNotification = PreferenceStore.getBoolean("CAPTAIN_SCENE_NOTIFICATION", true);
        // four layers, reached through getLayer(0..3)
        for (i = 0; i < 4; i++) {
            // Attach order sets draw order: layer 0 is drawn first, behind layers 1 to 3.
            attachChild(new Entity());
        }
        Sprite top = new Sprite(192, 0, TextureRegistry.getRegion("bg1.png"), RGame.vertexBufferObjectManager);
        top.setIgnoreUpdate(true);
        // Centres bg1 horizontally on the camera.
        top.setX((RGame.cameraWidth * 0.5f) - (top.getWidth() * 0.5f));
        getLayer(0).attachChild(top);
        // The background set is picked from RGame.maxScale: below 1.6 uses the 20/40/30 images,
        // below 1.7 the 21/41/31 images, otherwise 22/42/32. For example, maxScale 1.65 takes the
        // middle set.
        if (RGame.maxScale < 1.6f) {
            back = new Sprite((RGame.cameraWidth * 0.5f) - 576, 0, TextureRegistry.getRegion("bg20.png"), RGame.vertexBufferObjectManager);
            mid = new Sprite((RGame.cameraWidth * 0.5f) - 576, 0, TextureRegistry.getRegion("bg40.png"), RGame.vertexBufferObjectManager);
            // top now holds the right-hand piece; the bg1 sprite is already attached to layer 0.
            top = new Sprite(0, 0, TextureRegistry.getRegion("bg30.png"), RGame.vertexBufferObjectManager);
        } else if (RGame.maxScale < 1.7f) {
            back = new Sprite((RGame.cameraWidth * 0.5f) - 576, 0, TextureRegistry.getRegion("bg21.png"), RGame.vertexBufferObjectManager);
            mid = new Sprite((RGame.cameraWidth * 0.5f) - 576, 0, TextureRegistry.getRegion("bg41.png"), RGame.vertexBufferObjectManager);
            top = new Sprite(0, 0, TextureRegistry.getRegion("bg31.png"), RGame.vertexBufferObjectManager);
        } else {
            back = new Sprite((RGame.cameraWidth * 0.5f) - 576, 0, TextureRegistry.getRegion("bg22.png"), RGame.vertexBufferObjectManager);
            mid = new Sprite((RGame.cameraWidth * 0.5f) - 576, 0, TextureRegistry.getRegion("bg42.png"), RGame.vertexBufferObjectManager);
            top = new Sprite(0, 0, TextureRegistry.getRegion("bg32.png"), RGame.vertexBufferObjectManager);
        }
        back.setIgnoreUpdate(true);
        getLayer(1).attachChild(back);
        mid.setIgnoreUpdate(true);
        getLayer(2).attachChild(mid);
        // Back and mid start 576 left of screen centre and the right piece ends 576 right of it,
        // so together they span a centred 1152-wide band. On a 1280-wide camera that runs from x
        // 64 to x 1216.
        top.setX(((RGame.cameraWidth * 0.5f) + 576) - top.getWidth());
        top.setIgnoreUpdate(true);
        getLayer(2).attachChild(top);
        ITextureRegion frameTex = TextureRegistry.getRegion("frame.png");
        // Stretch factor for the frame texture; for example, a 1280 camera and a 1024-wide frame
        // give 1.25, so the title is 732 * 1.25 = 915 wide before centerX places it.
        float extraScale = RGame.cameraWidth / frameTex.getWidth();
        UncoloredSprite title = new CaptainDitheredSprite(this, (-366) + (RGame.cameraWidth * 0.5f), 0.0f, (732 * extraScale), 104.0f, frameTex, RGame.vertexBufferObjectManager);
        UiUtils.centerX(title, RGame.cameraWidth);
        // The same frame texture is flipped vertically for the top bar and drawn unflipped for the
        // bottom bar.
        title.setFlippedVertical(true);
        title.setIgnoreUpdate(true);
        getLayer(3).attachChild(title);
        UncoloredSprite bottom = new DitherSprite(this, (RGame.cameraWidth - frameTex.getWidth()) * 0.5f, RGame.cameraHeight - frameTex.getHeight(), RGame.cameraWidth, frameTex.getHeight(), frameTex, RGame.vertexBufferObjectManager);
        UiUtils.centerX(bottom, RGame.cameraWidth);
        bottom.setIgnoreUpdate(true);
        getLayer(3).attachChild(bottom);
        this.backButton = new PressableSprite(19.0f, 57.0f, TextureRegistry.getRegion("b_back.png"), RGame.vertexBufferObjectManager);
        // The button is a child of the bottom frame, so its 19,57 position is relative to that
        // frame.
        this.backButton.attachToScene(bottom, this);
        this.backButton.setListener(new MenuButtonListener(this, sceneManager));
        // If the button would start left of the screen, it is moved to 5 px inside the left edge.
        if (this.backButton.getX() + bottom.getX() < 0.0f) {
            this.backButton.setX((-bottom.getX()) + 5.0f);
        }
        this.shadowSprite = new UncoloredSprite(0.0f, 0.0f, TextureRegistry.getRegion("shadow.png"), RGame.vertexBufferObjectManager);
        // Scale centre in the middle so setTab's setScale calls grow the shadow around the point
        // placeShadow sets.
        this.shadowSprite.setScaleCenter(this.shadowSprite.getWidth() * 0.5f, this.shadowSprite.getHeight() * 0.5f);
        // Added to layer 1 before the characters, so it is drawn beneath them.
        getLayer(1).attachChild(this.shadowSprite);
        // Both characters are built on this one PortraitSprite, made on layer 1 from the first
        // entry of pack_0.xml.
        PortraitSprite captainPortraitSprite = new PortraitSprite(getLayer(1), TextureRegistry.getLibrary("pack_0.xml").get(0), RGame.vertexBufferObjectManager);
        this.captainSprite = new CharacterSprite(captainPortraitSprite);
        this.captainSprite.setWeaponSprite(this.shadowSprite);
        this.crewSprite = new CharacterSprite(captainPortraitSprite);
        this.crewSprite.setWeaponSprite(this.shadowSprite);
        this.crewSprite.setScale(1.15f);
        this.crewSprite.setFlippedHorizontal(true);
        getLayer(1).attachChild(this.captainSprite);
        getLayer(1).attachChild(this.crewSprite);
        String[] tabs = new String[4];
        tabs[0] = "tab_captain";
        tabs[1] = "tab_equipment";
        tabs[2] = "tab_crew";
        tabs[3] = "tab_quest";
        this.tabBar = new ButtonRow(580.0f + RGame.minScale * 0.2f, tabs);
        ToggleButton[] buttons = this.tabBar.getButtons();
        // Centres the tab row on the camera at y 70.
        this.tabBar.setOrigin((RGame.cameraWidth - this.tabBar.getRowWidth()) * 0.5f, 70.0f);
        for (i = 0; i < buttons.length; i++) {
            // Each button's listener gets its index i, which matches the TAB_ constant at the same
            // position in tabs.
            buttons[i].setListener(new OptionClickListener(this, i));
            buttons[i].attachTo(getLayer(3), this);
        }
        // Panels are laid out from the background edges: equipment and crew get back's right edge
        // and the width from the right piece to the screen edge, and quest gets mid's right edge.
        float contentStart = back.getX() + back.getWidth();
        this.captainState = new CaptainHud(this);
        this.equipmentState = new CaptainEquipPanel(this, contentStart, RGame.cameraWidth - top.getX());
        this.crewState = new CrewScreen(this, contentStart, RGame.cameraWidth - top.getX());
        this.questState = new QuestPanel(this, mid.getX() + mid.getWidth());
        // All four start hidden; setTab shows exactly one at a time.
        this.captainState.setPanelVisible(false);
        this.equipmentState.setPanelVisible(false);
        this.crewState.setPanelVisible(false);
        this.questState.setPanelVisible(false);
        this.closeButton = new CurrencyCounter();
        this.closeButton.setIconPosition(RGame.cameraWidth - 200.0f, 15.0f);
        this.closeButton.attachTo(getLayer(3));
        this.closeButton.createHighlight();
        // Only the counter's highlight is a touch area, and onAreaTouched checks for it.
        registerTouchArea(this.closeButton.getHighlight());
        setOnAreaTouchListener(this);
        this.menuPanel = new TreasureBadgeSprite(this);
        // Centres the icon in the gap left of the title bar, plus 5 px; for example, a title at x
        // 180 and a 60-wide icon give 90 - 30 + 5 = 65.
        this.menuPanel.setPosition(((title.getX() * 0.5f) - (this.menuPanel.getWidth() * 0.5f)) + 5.0f, 3.0f);
        this.menuPanel.attachToScene(this, this);
        this.menuPanel.setListener(new CaptainNotifier(this));
        this.infoPanel = new FightDialog(sceneManager, this);
    }

    public void showScene(Scene parent) {
        // The free-shop hint is only reconsidered once the active stage's current value is above
        // 4; otherwise showFreeShop keeps its previous value.
        if (FleetManager.getInstance().getActiveStage().getCurrent() > 4) {
            this.showFreeShop = PreferenceStore.getBoolean("CAPTAIN_SCENE_FREEMUIMSHOP", true);
        }
        this.currentCaptain = FleetManager.getInstance().getActiveStage().getBuild();
        super.showOn(parent, false);
        // Resetting to -1 makes setTab(0) run its branch even if tab 0 was already current from
        // the last visit.
        this.currentTab = -1;
        setTab(0);
        refreshCaptainView();
        this.menuPanel.refresh();
        // setTab(0) above used the earlier showCrew; the value worked out here drives the hints
        // below and later tab switches.
        this.showCrew = false;
        Quest quest = (Quest) FleetManager.getInstance().getActiveFleet().getProfile().getSkills().getQuests().get(0);
        // The crew hint needs the first quest to have progress of at least 1 and the stored crew
        // flag still true.
        if (quest != null && quest.getProgress() >= 1 && PreferenceStore.getBoolean("CAPTAIN_SCENE_CREW", true)) {
            this.showCrew = true;
        }
        if (this.showEquipment) {
            // The equipment hint takes priority over the crew hint.
            this.showCrew = false;
            TexturedSprite sprite = FadeEffectManager.getInstance().showSprite(17, "t_17.png", this);
            // Centres sprite 17 over the equipment button at y 80.
            sprite.setPosition((this.tabBar.getButtons()[1].getX() + (this.tabBar.getButtons()[1].getWidth() * 0.5f)) - (sprite.getWidth() * 0.5f), 80.0f);
            // Bobs 80 to 95 and back, 0.5 s each way; the -1 count makes the loop repeat until the
            // sprite goes away.
            sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, 80.0f, 95.0f), new MoveYModifier(0.5f, 95.0f, 80.0f)), -1));
        } else {
            FadeEffectManager.getInstance().hideSprite(17);
        }
        if (this.showCrew) {
            TexturedSprite sprite = FadeEffectManager.getInstance().showSprite(6, "t_6.png", this);
            // The crew hint sits 115 px left of the crew button's x.
            sprite.setPosition(this.tabBar.getButtons()[2].getX() - 115.0f, 80.0f);
            sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, 80.0f, 95.0f), new MoveYModifier(0.5f, 95.0f, 80.0f)), -1));
        } else {
            FadeEffectManager.getInstance().hideSprite(6);
        }
        if (this.showFreeShop) {
            Sprite toastlist = FadeEffectManager.getInstance().showSprite(21, "t_21.png", this);
            // Placed 60 px in from the right edge, bobbing between y 70 and 85.
            toastlist.setPosition((RGame.cameraWidth - 60.0f) - toastlist.getWidth(), 70.0f);
            toastlist.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.5f, 70.0f, 85.0f), new MoveYModifier(0.5f, 85.0f, 70.0f)), -1));
        }
    }

    public FightDialog getInfoPanel() {
        return this.infoPanel;
    }

    /**
     * Layers 0 to 3 are the first four children attached in buildScene, so they stay at those
     * indices.
     */
    public IEntity getLayer(int index) {
        return getChildByIndex(index);
    }

    public void handleBack(MainScene mainScene) {
        // An open dialog is closed first: the loop walks to the deepest child scene and calls back
        // on it only.
        if (hasChildScene()) {
            Scene dialog = getChildScene();
            while (dialog.hasChildScene()) {
                dialog = dialog.getChildScene();
            }
            dialog.back();
            return;
        }

        switch (this.currentTab) {
            case TAB_CAPTAIN /*0*/:
                // Back on the captain tab resets the equipment panel's tab and asks the main scene
                // for scene 9; other tabs fall back to tab 0, and currentTab -1 does nothing.
                this.equipmentState.resetTab();
                mainScene.setScene(9);

                break;
            case TAB_EQUIPMENT /*1*/:
            case TAB_CREW /*2*/:
            case TAB_QUEST /*3*/:
                setTab(0);

                break;
        }
    }

    public CrewScreen getCrewState() {
        return this.crewState;
    }

    @Override
    public void onClosed() {
        // Refreshes the notification icon whenever a dialog on this scene reports it closed.
        this.menuPanel.refresh();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Reacts only to the down event on the currency counter's highlight; sound 42 plays only
        // when ScreenConfig.gameEnabled is set.
        if (pSceneTouchEvent.isActionDown() && pTouchArea.equals(this.closeButton.getHighlight())) {
            if (ScreenConfig.gameEnabled) {
                SoundManager.playSound(42);
            }
            ShopView.getInstance().show(this, 0);
            // The first tap stores the free-shop flag as false and removes hint 21, so showScene
            // no longer shows that hint.
            if (PreferenceStore.getBoolean("CAPTAIN_SCENE_FREEMUIMSHOP", true)) {
                PreferenceStore.putBoolean("CAPTAIN_SCENE_FREEMUIMSHOP", false, true);
            }
            if (this.showFreeShop) {
                this.showFreeShop = false;
                FadeEffectManager.getInstance().hideSprite(21);
            }
        }
        // Returns false in every case, so the touch is not marked as handled.
        return false;
    }
}
