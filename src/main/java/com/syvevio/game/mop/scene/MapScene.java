/*
 * Runs the campaign map screen: a 1536 by 894 map layer the player drags around, node buttons for
 * the encounters unlocked in the active hero's build, boss buttons gated by hero level and mission
 * timers, and a footer with back and battle buttons. buildScene must run once before anything
 * else, because it creates every entity and array the other methods use. onShow then calls
 * refreshMap, which walks tile links through refreshNode and getOrCreateNode to add new stages,
 * picks the selected node, pans to it with moveMapTo and sets up tutorial hints. Touches outside
 * the footer feed dragDetector and panBy, and onMapTouched with updateSelection changes the
 * selection and the battle button. The same scene drives LAN play: startDiscovery lists hosts,
 * connectToServer joins one, onHostStart hosts a game, and onServerStop and terminateNetworking
 * tear these down, with the two register methods binding packet ids to message classes and
 * handlers.
 */
package com.syvevio.game.mop.scene;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.content.TileData;
import com.syvevio.game.mop.network.message.BooleanValueMessage;
import com.syvevio.game.mop.network.message.CaptionDataMessage;
import com.syvevio.game.mop.network.message.CountedToggleMessage;
import com.syvevio.game.mop.network.message.EnabledMessage;
import com.syvevio.game.mop.network.message.FloatValueMessage;
import com.syvevio.game.mop.network.message.LabelCountMessage;
import com.syvevio.game.mop.network.message.ObjectSpawnMessage;
import com.syvevio.game.mop.network.message.PositionMessage;
import com.syvevio.game.mop.network.message.RectMessage;
import com.syvevio.game.mop.network.message.ScaleMessage;
import com.syvevio.game.mop.network.message.StatusMessage;
import com.syvevio.game.mop.network.message.TextPositionMessage;
import com.syvevio.game.mop.network.message.UnitMoveMessage;
import com.syvevio.game.mop.network.message.VelocityMessage;
import com.syvevio.game.mop.network.message.VisibilityMessage;
import com.syvevio.game.mop.net.message.EnableMessage;
import com.syvevio.game.mop.net.message.FlagMessage;
import com.syvevio.game.mop.net.message.LabelMessage;
import com.syvevio.game.mop.net.message.ObjectMessage;
import com.syvevio.game.mop.net.message.StateMessage;
import com.syvevio.game.mop.net.message.ToggleMessage;
import com.syvevio.game.mop.net.message.TransformMessage;
import com.syvevio.game.mop.net.message.ValueMessage;
import com.syvevio.game.mop.net.message.VectorMessage;
import com.syvevio.game.mop.effects.BadgeManager;
import com.syvevio.game.mop.effects.FadeEffectManager;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.sprite.TexturedSprite;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.DailyReward;
import com.syvevio.game.mop.util.PreferenceStore;
import com.syvevio.game.mop.util.SoundManager;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;
import com.syvevio.game.net.ClientConnection;

import java.io.IOException;
import java.util.Hashtable;

import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient;
import org.andengine.extension.multiplayer.protocol.server.SocketServerDiscoveryServer;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.andengine.extension.multiplayer.protocol.util.WifiUtils;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.ease.EaseSineOut;
import org.json.JSONArray;

/**
 * An OverlayScene that is also its own scene touch listener; buildScene installs it with
 * setOnSceneTouchListener(this).
 */
public class MapScene extends OverlayScene implements IOnSceneTouchListener {

    /**
     * Unscaled size of the map image and the map layer; moveMapTo clamps the layer position
     * against these.
     */
    private static final float MAP_WIDTH = 1536.0f;
    private static final float MAP_HEIGHT = 894.0f;
    /**
     * buildScene compares RGame.maxScale against this to pick the side background images.
     */
    private static final float ASPECT_LIMIT = 1.6f;
    private static final float ASPECT_SMALL = 0.9f;
    private static final float ASPECT_LARGE = 1.1f;
    /**
     * Scales drag deltas in panBy and also serves as the duration, in seconds, of the pan
     * animation.
     */
    private static final float PAN_RATIO = 0.3f;
    /**
     * Static, so each MapScene constructor overwrites these for every instance.
     */
    static float minX = 80;
    static float maxX = 80;
    static float minY = 80;
    static float maxY = 80;
    /**
     * Replaced on each startDiscovery call, which first terminates the previous client.
     */
    SocketServerDiscoveryClient<IDiscoveryData.DefaultDiscoveryData> discoveryClient;

    private com.syvevio.game.mop.hud.CurrencyCounter zoomBar;
    com.syvevio.game.mop.hud.PressableSprite zoomOutButton;

    private com.syvevio.game.mop.hud.PressableSprite backButton;
    com.syvevio.game.mop.hud.PressableSprite battleButton;
    private com.syvevio.game.mop.hud.LevelInfoPanel characterFrame;
    IEntity mapLayer;

    private UncoloredSprite mapImage;
    /**
     * Last touch position seen while a drag is in progress; touchDragging is set by an action-down
     * outside the footer and cleared on action-up.
     */
    float touchX;
    float touchY;
    private boolean touchDragging;
    /**
     * Popup shown by onMapTouched when the player taps a boss whose timer slot is not ready yet.
     */
    private FightNowScene nodePopup;
    /**
     * Kind of the regular node selected when the scene was last hidden. refreshMap starts its link
     * walk from it and onShow falls back to it, and a reload sets it back to 0.
     */
    private int lastNodeId;

    Sprite selectionMarker;
    private com.syvevio.game.mop.hud.SkillPanel arrowHighlight;
    private Entity serverView;
    private com.syvevio.game.mop.hud.PressableSprite search;
    private Entity clientView;

    /**
     * serverEntries, serverNames and serverPorts always grow and clear together, so the same index
     * refers to the same discovered host in all three.
     */
    private Array<com.syvevio.game.mop.hud.PressableText> serverEntries;
    private Array<Text> clientEntries;
    private Array<String> serverNames;
    private Array<Integer> serverPorts;
    private SocketServerDiscoveryServer<IDiscoveryData.DefaultDiscoveryData> discoveryServer;
    /**
     * Map tiles keyed by TileData.index, which is also the encounter kind; loadMapData fills it
     * and refreshNode, updateSelection and onShow read its link lists.
     */
    private Hashtable<Integer, com.syvevio.game.mop.content.TileData> tiles;

    /**
     * Ids of the stages created during the current refreshMap walk, in creation order; refreshMap
     * clears it before the walk and turns each entry into a node button.
     */
    private Array<Integer> newNodes;
    private com.syvevio.game.mop.content.CampaignManager mapState;
    /**
     * Index into bossButtons of the boss whose wait popup was last opened, or -1. onShow resets it
     * and onHide uses it to reselect that boss.
     */
    private int selectedIndex;
    ReadyScene overlayController;

    /**
     * Hero level whose map file is in tiles; -1 makes the first loadMapData call always read a
     * file.
     */
    private int loadedMapType;
    /**
     * Node buttons are created lazily and kept across reloads. A button's index equals the stage
     * count at the time its stage was added, so buttons line up with the build's stage order.
     */
    private com.syvevio.game.mop.hud.MapNode[] nodeButtons;
    private com.syvevio.game.mop.hud.MapNode[] bossButtons;
    private Sprite[] tornadoSprites;
    private com.syvevio.game.mop.hud.MapNode selectedButton;
    private Sprite pvpMarker;

    MainScene sceneManager;
    /**
     * Set through setForceReload before onShow; it triggers the intro zoom and a full rebuild, and
     * refreshMap clears it afterwards.
     */
    private boolean forceReload;
    boolean isPanning;
    /**
     * True while the zoomed-out intro is showing. Touches are ignored then, and the next moveMapTo
     * call ends it by animating to full size.
     */
    boolean introPlaying;
    private com.syvevio.game.mop.captain.equip.MapPathSprite pathOverlay;
    ClientConnection network;
    com.syvevio.game.mop.util.Reloadable sceneLayout;
    float scrollOffsetX;
    float scrollOffsetY;
    com.syvevio.game.mop.util.GestureTouchDetector dragDetector;
    boolean hasCaptainTutorial;
    boolean hasBattleTutorial;
    boolean hasEquipTutorial;

    /**
     * Example: with a 1280 by 720 camera, maxX = 1280 - 1536 - 20 = -276 and maxY = 720 - 894 -
     * 120 = -294.
     */
    public MapScene(MainScene mainScene, CaptainScene captainScene) {
        setBackground(new Background(0.3f, 0.3f, 0.3f));
        overlayController = new ReadyScene();
        sceneManager = mainScene;
        tiles = new Hashtable<>();
        newNodes = new Array<>();
        minX = 40.0f;
        maxX = RGame.cameraWidth - MAP_WIDTH - 20;
        minY = 40.0f;
        maxY = RGame.cameraHeight - MAP_HEIGHT - 120;
        loadedMapType = -1;
    }

    /**
     * Example: a 100 px drag delta moves the layer 30 px over 0.3 s. onSceneTouchEvent calls this
     * with zero deltas on release, which only re-clamps the current position and ends an intro.
     */
    void panBy(float deltaX, float deltaY) {
        deltaX *= PAN_RATIO;
        deltaY *= PAN_RATIO;
        moveMapTo(mapLayer.getX() + deltaX, mapLayer.getY() + deltaY, PAN_RATIO);
    }

    /**
     * Clamps the target to [cameraWidth - 1536, 0] horizontally and [cameraHeight - 894 - 95, 0]
     * vertically. Example: with a 720 px camera the lowest y is -269. The lower bound is checked
     * last, so it wins when the camera is wider than the map and the target x stays at cameraWidth
     * - 1536.
     */
    private void moveMapTo(float targetX, float targetY, float duration) {
        if (targetX > 0) {
            targetX = 0;
        }

        if (targetX < RGame.cameraWidth - MAP_WIDTH) {
            targetX = RGame.cameraWidth - MAP_WIDTH;
        }

        if (targetY > 0) {
            targetY = 0;
        }

        if (targetY < RGame.cameraHeight - MAP_HEIGHT - 95) {
            targetY = RGame.cameraHeight - MAP_HEIGHT - 95;
        }

        // The first move after the intro fades, scales and moves the layer together from its
        // shrunken state and turns dragging back on.
        if (introPlaying) {
            introPlaying = false;
            dragDetector.setEnabled(true);
            mapLayer.registerEntityModifier(new ParallelEntityModifier(new AlphaModifier(duration, mapLayer
                    .getAlpha(), 1f), new ScaleModifier(duration, mapLayer.getScaleX(), 1f, EaseSineOut
                    .getInstance()), new MoveModifier(duration, mapLayer.getX(), targetX, mapLayer
                    .getY(), targetY, EaseSineOut.getInstance())));
        } else {
            // Alpha and scale are reset at once in case an intro animation was still running when
            // the move started.
            mapLayer.setAlpha(1f);
            mapLayer.setScale(1);
            mapLayer.registerEntityModifier(new MoveModifier(duration, mapLayer.getX(), targetX,
                    mapLayer.getY(), targetY, EaseSineOut.getInstance()));
        }
    }

    /**
     * A positive findShipIndex result for the node is stored as its count. Every linked tile is
     * then created through getOrCreateNode and visited the same way, so the walk spreads depth
     * first through linked nodes with a positive result. Linked nodes whose result is zero or
     * negative are still created but not expanded. The node's tile must be present in tiles.
     */
    private void refreshNode(int nodeId) {
        int slotCount = FleetManager.getInstance().findShipIndex(nodeId);

        if (slotCount > 0) {
            com.syvevio.game.mop.content.Encounter jumpData = getOrCreateNode(nodeId);
            jumpData.setCount(slotCount);
            com.syvevio.game.mop.content.TileData tileInfo = tiles.get(nodeId);
            Array<Integer> links = tileInfo.links;
            int size = links.size;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    getOrCreateNode(links.get(i));
                    refreshNode(links.get(i));
                }
            }
        }
    }

    /**
     * Handlers are registered after connect creates the ClientConnection instance and before the
     * connection starts, so no incoming message arrives unbound. Then the active hero is sent in a
     * pooled CaptionDataMessage, which is released after sending. Any failure is only logged.
     */
    void connectToServer(String ip, int port) {
        try {
            ClientConnection.connect(ip, port, new ServerConnectorListener(MapScene.this),
                    new ClickCallbackNoOp(MapScene.this));
            registerServerHandlers();
            ClientConnection.getInstance().getConnection().start();
            CaptionDataMessage message = (CaptionDataMessage) com.syvevio.game.net.MessagePool.getInstance()
                    .obtain(GameSettings.PACKET_NEG_100.shortValue());
            message.setCaptionData(com.syvevio.game.mop.content.FleetManager.getInstance().getActiveStage());

            try {
                ClientConnection.getInstance().sendClientMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }

            com.syvevio.game.net.MessagePool.getInstance().release(message);
        } catch (final Throwable e) {
            Debug.e(e);
        }

    }

    /**
     * Hosts are de-duplicated by name using equals, since the identity flag is false. The first
     * entry sits at y = 200 and each later one sits 1.5 times the previous entry's height below
     * it. Example: entries 20 px high go at 200, 230 and 260. Each entry connects to its own ip
     * and port when pressed.
     */
    void addServerEntry(String server, String ip, int port) {
        if (!serverNames.contains(server, false)) {
            com.syvevio.game.mop.hud.PressableText entry = new com.syvevio.game.mop.hud.PressableText(0, 0, com.syvevio.game.mop.util.FontCache.getFont("arial15black"),
                    server, 100, RGame.vertexBufferObjectManager);
            if (serverEntries.size == 0) {
                entry.setPosition(RGame.cameraWidth - 300f, 200f);
            } else {
                entry.setPosition(RGame.cameraWidth - 300f, serverEntries.get(serverEntries.size - 1).getY() + (1.5f * serverEntries.get(
                        serverEntries.size - 1).getHeight()));
            }

            serverEntries.add(entry);
            serverNames.add(server);
            serverPorts.add(port);
            entry.setListener(new ConnectRetryListener(this, ip, port));
            serverView.attachChild(entry);
            registerTouchArea(entry);
        }
    }

    /**
     * Returns the stage from the build, or loads campaign file node + 1 (files are numbered from
     * 1), scales it to the hero's level, tags it with the node kind and adds it to the build and
     * to newNodes. Returns null if neither exists.
     */
    private com.syvevio.game.mop.content.Encounter getOrCreateNode(int node) {
        com.syvevio.game.mop.content.Encounter jumpData = mapState.getStage(node);

        if (jumpData == null) {
            jumpData = com.syvevio.game.mop.util.CampaignStorage.loadCampaign(node + 1);
            if (jumpData != null) {
                jumpData.evolveVessel(com.syvevio.game.mop.content.FleetManager.getInstance().getActiveStage().getLevel());
                jumpData.setKindAndConfigure(node);
                mapState.addStage(jumpData);
                newNodes.add(node);
            }
        }

        return jumpData;
    }

    /**
     * Boss buttons are checked before node buttons, and the first visible button containing the
     * point wins. Tapping the button that is already selected does nothing. The previously
     * selected button is made visible again because a selected regular node is hidden under
     * selectionMarker.
     */
    final void onMapTouched(float x, float y) {
        if (!introPlaying) {
            for (int i = 0; i < bossButtons.length; i++) {
                com.syvevio.game.mop.hud.MapNode node = bossButtons[i];

                if (node.isVisible() && node.contains(x, y)) {
                    int nextSlot = MissionTimer.getInstance().getNextSlot();
                    // The boss user data is its 1-based MissionTimer slot set in buildScene. A
                    // boss that is neither the next slot nor ready only opens the wait popup and
                    // records its index for onHide.
                    int state = (Integer) node.getUserData();
                    if (nextSlot != state && !MissionTimer.getInstance().isReady(state)) {
                        nodePopup.show2(this, state, MissionTimer.getInstance().getRemainingSeconds(state),
                                node.getLocation());
                        selectedIndex = i;
                        return;
                    }

                    if (selectedButton != null) {
                        if (selectedButton.equals(node)) {
                            return;
                        }

                        com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectedButton, true);
                    }

                    selectedButton = node;
                    updateSelection(true);
                    // Runs after updateSelection, which may have disabled the button, so a boss
                    // that passed the timer check can always be fought.
                    battleButton.setEnabled(true);
                    return;
                }
            }

            for (int i = 0; i < nodeButtons.length; i++) {
                com.syvevio.game.mop.hud.MapNode node = nodeButtons[i];

                if (node != null && node.isVisible() && node.contains(x, y)) {
                    if (selectedButton != null) {
                        if (selectedButton.equals(node)) {
                            return;
                        }

                        com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectedButton, true);
                    }

                    selectedButton = node;
                    com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectedButton, false);
                    updateSelection(true);
                    return;
                }
            }
        }

    }

    /**
     * Works on a copy of the location, so the special-node edits below only reach the button
     * through setLocation. Example: kinds 8, 17 and 26 match the modulo test.
     */
    private void updateSelection(boolean playSound) {
        if (playSound) {
            SoundManager.playSound(0);
        }

        if (selectedButton.getLocation() != null) {
            com.syvevio.game.mop.content.Encounter jumpData = selectedButton.getLocation().copy();

            // every ninth node takes its values from the nodes it leads to
            if ((jumpData.getKind() + 1) % 9 == 0) {
                // When no count is set, the values come from the stage linked from the last
                // unlocked stage, the lower id when there are two or more links. Example: last
                // unlocked kind 12 with links [14, 13] uses stage 13. With no links the last
                // unlocked stage itself is used.
                if (jumpData.getCount() > 0) {
                    selectedButton.setLocation(mapState.getStage(jumpData.getKind()));
                } else {
                    com.syvevio.game.mop.content.Encounter last = mapState.findLastUnlocked();
                    Array<Integer> links = tiles.get(last.getKind()).links;
                    if (links.size > 0) {
                        if (links.size > 1) {
                            int minId = Math.min(links.get(0), links.get(1));
                            last = mapState.getStage(minId);
                        } else {
                            last = mapState.getStage(links.get(links.size - 1));
                        }
                    }
                    jumpData.setBaseAmount(last.getBaseAmount());
                    jumpData.setExtra(last.getMultiplier());
                    jumpData.setVessel(last.getVessel().equipWith(jumpData.getVessel()));
                    selectedButton.setLocation(jumpData);
                }
            }

            // When the hero's current value is below the node's stage, the battle button is
            // disabled. Otherwise the node's slot is reset to -1 and it becomes the build's
            // current target.
            int current = com.syvevio.game.mop.content.FleetManager.getInstance().getActiveStage().getCurrent();
            int kind = selectedButton.getLocation().getStage();
            arrowHighlight.setVisible(true);
            if (current < kind) {
                arrowHighlight.show(selectedButton.getLocation(), playSound, current);
                battleButton.setEnabled(false);
            } else {
                arrowHighlight.show(selectedButton.getLocation(), playSound, current);
                battleButton.setEnabled(true);
                selectedButton.getLocation().setSlot(-1);
                FleetManager.getInstance().getActiveStage().getBuild().setCurrent(selectedButton.getLocation());
            }

            // Pulsing is removed from every boss first so that only the newly selected boss, if
            // any, pulses.
            for (int i = 0; i < bossButtons.length; i++) {
                bossButtons[i].clearEntityModifiers();
                bossButtons[i].setScale(1.0f);
            }

            // Kinds at or above tierTable[0][0] are treated as bosses and pulse forever (loop
            // count -1). Regular nodes are hidden and replaced by selectionMarker drawn 10 px up
            // and to the left.
            if (selectedButton.getLocation().getKind() >= com.syvevio.game.mop.content.CampaignManager.tierTable[0][0]) {
                selectedButton.clearEntityModifiers();
                selectedButton.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                        new ScaleModifier(0.35f, 1.0f, 1.2f), new ScaleModifier(0.6f, 1.2f, 1.0f)), -1));

                com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectionMarker, false);
            } else {
                com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectionMarker, true);
                com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectedButton, false);
                selectionMarker.setPosition(selectedButton.getX() - 10, selectedButton.getY() - 10);
            }
        } else {
            com.syvevio.game.mop.util.UiUtils.setEntityVisible(selectionMarker, false);
            arrowHighlight.setVisible(false);
            battleButton.setEnabled(false);
        }
    }

    /**
     * Always rebinds mapState to the active hero's build, because the hero may have changed while
     * the scene was hidden. A reload also empties the build, reloads the tiles and hides every
     * node button before they are rebuilt below.
     */
    private void refreshMap() {
        final com.syvevio.game.mop.content.Hero hero = FleetManager.getInstance().getActiveStage();
        mapState = hero.getBuild();

        if (forceReload) {
            mapState.clear();
            loadMapData();
            selectedButton = null;
            lastNodeId = 0;
            pathOverlay.setSlots(null, 0);

            for (int i = 0; i < nodeButtons.length; i++) {
                if (nodeButtons[i] != null) {
                    com.syvevio.game.mop.util.UiUtils.setEntityVisible(nodeButtons[i], false);
                }
            }

        }

        // The link walk starts at lastNodeId when it is positive and below the first boss kind,
        // and at 0 otherwise.
        int start = 0;
        if (lastNodeId > 0) {
            start = lastNodeId;
        }
        if (start >= com.syvevio.game.mop.content.CampaignManager.tierTable[0][0]) {
            start = 0;
        }

        // The PVP marker is centred on the tile with index 209.
        com.syvevio.game.mop.content.TileData startCell = tiles.get(209);

        // Position PVP marker
        pvpMarker.setPosition(startCell.x - (pvpMarker.getWidth() * 0.5f), startCell.y - (pvpMarker.getHeight() * 0.5f));
        // The hero level THRESHOLD_MINUTES[i] unlocks boss button i - 1, as it unlocks timer slot
        // i, so WARNING_LEVELS may have at most bossButtons.length + 1 entries.
        for (int i = 1; i < MissionTimer.WARNING_LEVELS.length; i++) {
            com.syvevio.game.mop.hud.MapNode node = bossButtons[i - 1];

            if (hero.getCurrent() >= MissionTimer.THRESHOLD_MINUTES[i]) {
                com.syvevio.game.mop.util.UiUtils.setEntityVisible(node, true);

                // A boss is placed again only on reload or when it has no location yet. It is
                // looked up in the build first, then loaded from campaign file kind + 1 and added,
                // with campaign file 1 as the last fallback.
                if (forceReload || node.getLocation() == null) {
                    int kind = com.syvevio.game.mop.content.CampaignManager.tierTable[i - 1][0];
                    com.syvevio.game.mop.content.Encounter jumpData = mapState.findBossById(kind);
                    if (jumpData == null) {
                        jumpData = CampaignStorage.loadCampaign(kind + 1);
                        mapState.addBoss(jumpData);
                    }
                    if (jumpData == null) {
                        jumpData = CampaignStorage.loadCampaign(1);
                    }

                    jumpData.setKindAndConfigure(kind);
                    node.placeAt(jumpData, tiles.get(jumpData.getKind()));
                }

                node.setLabel("");

                // Each unlocked boss gets its matching tornado, which spins a full turn every 9 s
                // and pulses between 1 and 1.15 scale, offset by a quarter of its size around the
                // boss button.
                com.syvevio.game.mop.util.UiUtils.setEntityVisible(tornadoSprites[i - 1], true);
                tornadoSprites[i - 1].clearEntityModifiers();
                tornadoSprites[i - 1].registerEntityModifier(new LoopEntityModifier(new RotationModifier(9, tornadoSprites[i
                        - 1].getRotation(), tornadoSprites[i - 1].getRotation() - 360)));
                tornadoSprites[i - 1].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(
                        1f, 1f, 1.15f), new ScaleModifier(1f, 1.15f, 1f)), -1));
                tornadoSprites[i - 1].setPosition(node.getX() - tornadoSprites[i - 1].getWidth() * 0.25f + 2, node
                        .getY() - tornadoSprites[i - 1].getHeight() * 0.25f);
            } else {
                com.syvevio.game.mop.util.UiUtils.setEntityVisible(node, false);
                tornadoSprites[i - 1].clearEntityModifiers();
                com.syvevio.game.mop.util.UiUtils.setEntityVisible(tornadoSprites[i - 1], false);
            }
        }

        // slotUpdate holds the stage count before the walk, so new buttons take the slots right
        // after the existing ones. Example: 5 stages plus 2 new ones fill slots 5 and 6. Stage 0
        // is ensured first, so the map is never empty.
        newNodes.clear();
        int slotUpdate = mapState.getAllStages().size;
        getOrCreateNode(0);
        refreshNode(start);

        final int slotCount = newNodes.size;
        if (slotCount > 0) {
            for (int index = 0; index < slotCount; index++) {
                int kind = newNodes.get(index);
                com.syvevio.game.mop.content.Encounter jumpData = mapState.getStage(kind);

                if (nodeButtons[slotUpdate] == null) {
                    com.syvevio.game.mop.hud.MapNode node = new com.syvevio.game.mop.hud.MapNode("map_undiscovered.png");
                    node.attachTo(mapLayer);
                    nodeButtons[slotUpdate] = node;
                }

                com.syvevio.game.mop.util.UiUtils.setEntityVisible(nodeButtons[slotUpdate], true);

                // Labels are 1-based, so kind 0 shows "1".
                nodeButtons[slotUpdate].setLabel((jumpData.getKind() + 1) + "");
                nodeButtons[slotUpdate].placeAt(jumpData, tiles.get(jumpData.getKind()));
                slotUpdate++;
            }

            pathOverlay.setSlots(nodeButtons, mapState.getAllStages().size);
            forceReload = false;
        } else {
            // With nothing new, existing buttons are only refreshed. Both branches clear
            // forceReload.
            clearMarkers();
            forceReload = false;
        }

    }

    /**
     * Picks the map file by hero level: 1 uses nmap, 2 uses umap and anything else uses pmap. It
     * only reloads when the level changed. loadedMapType is set before parsing, so a failed parse
     * is not retried for that level. tiles is cleared only after the JSON array parses, so a read
     * or parse error keeps the old tiles. Null tiles are skipped, and a repeated index overwrites
     * the earlier tile.
     */
    private void loadMapData() {
        int type = FleetManager.getInstance().getActiveStage().getLevel();
        if (loadedMapType != type) {
            loadedMapType = type;
            try {
                JSONArray json = null;

                switch (type) {
                    case 1:
                        json = new JSONArray(CampaignStorage.readAsset("gfx/nmap.map"));
                        break;
                    case 2:
                        json = new JSONArray(CampaignStorage.readAsset("gfx/umap.map"));
                        break;
                    default:
                        json = new JSONArray(CampaignStorage.readAsset("gfx/pmap.map"));
                        break;
                }

                this.tiles.clear();

                for (int index = 0; index < json.length(); index++) {
                    TileData data = new TileData().loadFromJson(json.getJSONObject(index));

                    if (data != null) {
                        tiles.put(data.index, data);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearMarkers() {
        for (int i = 0; i < nodeButtons.length; i++) {
            com.syvevio.game.mop.hud.MapNode node = nodeButtons[i];
            if (node != null) {
                node.refresh();
            }
        }
    }

    /**
     * Pans over 1 s and resets the zoom button image; does nothing when no node is selected.
     */
    private void zoomToSelected() {
        if (selectedButton != null) {
            // With a 1280 px camera, x = 600 and width = 40, the target x is 640 - 600 - 20 = 20,
            // which moveMapTo clamps to 0.
            float centerX = (RGame.cameraWidth * 0.5f) - selectedButton.getX() - (selectedButton.getWidth() * 0.5f);
            float centerY = (RGame.cameraHeight * 0.5f) - selectedButton.getY() - (selectedButton.getHeight() * 0.5f);
            moveMapTo(centerX, centerY, 1f);

            zoomOutButton.setTextureRegion(TextureRegistry.getRegion("zoom_out.png"));
        }
    }

    private void createServerView() {
        serverView = new Entity();
        Sprite serverIcon = new Sprite(RGame.cameraWidth - 300f, 100, TextureRegistry.loadRegion(RGame.getInstance(),
                "server.png", true), RGame.vertexBufferObjectManager);
        serverView.attachChild(serverIcon);

        search = new com.syvevio.game.mop.hud.PressableSprite(RGame.cameraWidth - 300f, 450, TextureRegistry.loadRegion(RGame.getInstance(),
                "search.png", true), RGame.vertexBufferObjectManager);
        serverView.attachChild(search);
        search.setListener(new GameEndListener(this));
    }

    /**
     * Runs after createServerView and after serverEntries is allocated, since it detaches the
     * listed entries from serverView.
     */
    private void createClientView() {
        for (Text text : serverEntries) {
            serverView.detachChild(text);
        }

        serverEntries.clear();
        clientView = new Entity();
        Sprite clientIcon = new Sprite(RGame.cameraWidth - 300f, 100, TextureRegistry.loadRegion(RGame.getInstance(),
                "client.png", true), RGame.vertexBufferObjectManager);
        clientView.attachChild(clientIcon);
    }

    /**
     * clearUpdateHandlers removes every update handler on the scene, including any earlier
     * discovery timer, before a new one polls every 0.1 s. Old entries are detached and
     * unregistered before the parallel lists are cleared. Discovery broadcasts on the Wi-Fi
     * broadcast address using ports 4445 and 4446, and errors are only logged.
     */
    final void startDiscovery() {
        clearUpdateHandlers();
        if (discoveryClient != null) {
            discoveryClient.terminate();
        }

        for (com.syvevio.game.mop.hud.PressableText entry : serverEntries) {
            serverView.detachChild(entry);
            unregisterTouchArea(entry);
        }

        serverNames.clear();
        serverEntries.clear();
        serverPorts.clear();
        try {
            discoveryClient = new SocketServerDiscoveryClient<>(WifiUtils.getBroadcastIPAddressRaw(RGame.getInstance()), 4445, 4446,
                    IDiscoveryData.DefaultDiscoveryData.class, new DiscoveryClientListener(MapScene.this));
            discoveryClient.discoverAsync();
            registerUpdateHandler(new TimerHandler(0.1f, true, new DiscoveryTimerCallback(MapScene.this)));
        } catch (Throwable e) {
            Debug.e(e);
        }
    }

    /**
     * Must run once before onShow; it creates every entity that the other methods read. The left
     * and right side images sit 576 px on either side of the screen centre, framing a 1152 px wide
     * band. The variant is chosen by RGame.maxScale: below 1.6, below 1.7, or otherwise.
     */
    public void buildScene() {

        Sprite bg = new Sprite(192f, 0, TextureRegistry.getRegion("bg1.png"), RGame.vertexBufferObjectManager);
        bg.setIgnoreUpdate(true);
        bg.setX((RGame.cameraWidth * 0.5f) - (bg.getWidth() * 0.5f));
        this.attachChild(bg);

        Sprite left;
        Sprite right;

        if (RGame.maxScale < ASPECT_LIMIT) {
            left = new Sprite((RGame.cameraWidth * 0.5f) - 576f, 0,
                    TextureRegistry.getRegion("bg20.png"), RGame.vertexBufferObjectManager);
            right = new Sprite(0, 0, TextureRegistry.getRegion("bg30.png"), RGame.vertexBufferObjectManager);
        } else if (RGame.maxScale < 1.7f) {
            left = new Sprite((RGame.cameraWidth * 0.5f) - 576f, 0,
                    TextureRegistry.getRegion("bg21.png"), RGame.vertexBufferObjectManager);
            right = new Sprite(0, 0, TextureRegistry.getRegion("bg31.png"), RGame.vertexBufferObjectManager);
        } else {
            left = new Sprite((RGame.cameraWidth * 0.5f) - 576f, 0,
                    TextureRegistry.getRegion("bg22.png"), RGame.vertexBufferObjectManager);
            right = new Sprite(0, 0, TextureRegistry.getRegion("bg32.png"), RGame.vertexBufferObjectManager);
        }

        left.setIgnoreUpdate(true);
        this.attachChild(left);
        right.setX((RGame.cameraWidth * 0.5f) + 576f - right.getWidth());
        right.setIgnoreUpdate(true);
        this.attachChild(right);

        // The battle tutorial is on until the preference is stored as false.
        hasBattleTutorial = PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_BATTLE", true);

        mapLayer = new OverlayEntity(this);
        this.attachChild(mapLayer);

        // Background map
        mapImage = new UncoloredSprite(0, 0, MAP_WIDTH, MAP_HEIGHT, TextureRegistry.getRegion("map.png"),
                RGame.vertexBufferObjectManager);
        mapLayer.attachChild(mapImage);

        pathOverlay = new com.syvevio.game.mop.captain.equip.MapPathSprite();
        mapLayer.attachChild(pathOverlay);

        // Create selection marker
        selectionMarker = new Sprite(0, 0, TextureRegistry.getRegion("map_currrent.png"),
                RGame.vertexBufferObjectManager);
        selectionMarker.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        Entity holder = new Entity();
        holder.attachChild(selectionMarker);
        mapLayer.attachChild(holder);
        UiUtils.setEntityVisible(selectionMarker, false);

        nodePopup = new FightNowScene(this);
        isPanning = false;
        introPlaying = false;

        RGame.getInstance().runOnUiThread(new CreateDragModifierRunnable(this));

        setOnSceneTouchListener(this);

        ITextureRegion footerTex = TextureRegistry.getRegion("frame.png");
        UncoloredSprite footer;
        float frameW = RGame.cameraWidth;
        // The footer is stretched to the full camera width and anchored to the bottom of the
        // screen.
        footer = new DitheredSprite(this, (RGame.cameraWidth - footerTex.getWidth()) * 0.5f, RGame.cameraHeight
                - footerTex.getHeight(), frameW, footerTex.getHeight(), footerTex, RGame.vertexBufferObjectManager);

        UiUtils.centerX(footer, RGame.cameraWidth);
        footer.setIgnoreUpdate(true);
        this.attachChild(footer);
        backButton = new com.syvevio.game.mop.hud.PressableSprite(19, 55, TextureRegistry.getRegion("b_back.png"),
                RGame.vertexBufferObjectManager);

        battleButton = new com.syvevio.game.mop.hud.PressableSprite(footer.getWidth() - 179, 55, TextureRegistry.getRegion("b_battle.png"),
                RGame.vertexBufferObjectManager);

        characterFrame = new com.syvevio.game.mop.hud.LevelInfoPanel(0, 0,
                TextureRegistry.getRegion("frame_char.png"), RGame.vertexBufferObjectManager);
        characterFrame.setPosition(9, 7);

        backButton.attachToScene(footer, this);
        battleButton.attachToScene(footer, this);
        characterFrame.attachToScene(this, this);

        // keep both footer buttons inside the screen
        final boolean couldManageEdges = backButton.getX() + footer.getX() >= 0
                && battleButton.getX() + battleButton.getWidth() + footer.getX()
                <= RGame.cameraWidth;

        // Example: if the footer x is -40, the back button at 19 would be at screen x -21, so it
        // moves to 45, which is screen x 5.
        if (!couldManageEdges) {
            final float margin = 5f;
            if (backButton.getX() + footer.getX() < 0f) {
                backButton.setX(-footer.getX() + margin);
            }

            if (battleButton.getX() + battleButton.getWidth() + footer.getX()
                    > RGame.cameraWidth) {
                battleButton.setX(RGame.cameraWidth - footer.getX() - battleButton.getWidth()
                        - margin);
            }
        }

        backButton.setListener(new DialogCloseListener(MapScene.this));

        battleButton.setSoundId(34);
        battleButton.setListener(new TutorialBattleEndListener(MapScene.this));
        characterFrame.setListener(new TutorialCaptainListener(MapScene.this));
        arrowHighlight = new com.syvevio.game.mop.hud.SkillPanel();
        arrowHighlight.attachTo(this);

        // Fixed capacities: refreshMap can hold up to 99 node buttons. The boss and tornado arrays
        // share indexes, one tornado per boss.
        nodeButtons = new com.syvevio.game.mop.hud.MapNode[99];
        bossButtons = new com.syvevio.game.mop.hud.MapNode[3];
        tornadoSprites = new Sprite[3];

        for (int i = 0; i < tornadoSprites.length; i++) {
            tornadoSprites[i] = new Sprite(0, 0, TextureRegistry.getRegion("map_tornado.png"),
                    RGame.vertexBufferObjectManager);
            tornadoSprites[i].setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            mapLayer.attachChild(tornadoSprites[i]);
        }

        for (int i = 0; i < bossButtons.length; i++) {
            com.syvevio.game.mop.hud.MapNode node = new com.syvevio.game.mop.hud.MapNode("boss_point.png", 1f, 1f);
            bossButtons[i] = node;
            node.attachTo(mapLayer);
            UiUtils.setEntityVisible(node, false);
            // User data is the 1-based MissionTimer slot of this boss, read by onMapTouched and
            // onShow.
            node.setUserData(i + 1);
        }

        // PVP bonus marker
        pvpMarker = new Sprite(0, 0, TextureRegistry.getRegion("pvp_point.png"),
                RGame.vertexBufferObjectManager);
        pvpMarker.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                new ScaleModifier(0.25f, 1.0f, 1.25f), new ScaleModifier(0.5f, 1.25f, 1.0f)), -1));
        pvpMarker.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        mapLayer.attachChild(pvpMarker);

        zoomOutButton = new com.syvevio.game.mop.hud.PressableSprite(15, 415, TextureRegistry.getRegion("zoom_out.png"),
                RGame.vertexBufferObjectManager);
        zoomOutButton.setListener(new MapZoomToggle(this));
        zoomOutButton.attachToScene(this, (Scene) this);

        zoomBar = new com.syvevio.game.mop.hud.CurrencyCounter();
        zoomBar.setIconPosition(RGame.cameraWidth - 200f, 15f);
        zoomBar.attachTo((Scene) this);

        com.syvevio.game.mop.hud.PressableSprite choosePlay = new com.syvevio.game.mop.hud.PressableSprite(RGame.cameraWidth - 300f, 0, TextureRegistry.loadRegion(
                RGame.getInstance(), "choose_play.png", true), RGame.vertexBufferObjectManager);
        choosePlay.setListener(new ShowDialogListener(this));
        choosePlay.attachToScene(this, this);
        // These lists must exist before createServerView and createClientView run below.
        serverEntries = new Array<>();
        clientEntries = new Array<>();
        serverNames = new Array<>();
        serverPorts = new Array<>();
        createServerView();
        createClientView();
        attachChild(serverView);
        attachChild(clientView);

        sceneLayout = new CaptainCallback(this);
        overlayController.setupLayout(sceneManager);
    }

    /**
     * Only the innermost nested child scene is sent back. With no child scene, the main scene
     * switches to scene 0.
     */
    public void onBackPressed(MainScene mainScene) {
        Scene scene;
        // Close the innermost child scene first
        if (hasChildScene()) {
            scene = this.getChildScene();
            while (scene.hasChildScene()) {
                scene = scene.getChildScene();
            }

            scene.back();
            return;
        }
        mainScene.setScene(0);
    }

    /**
     * Resets both network singletons and records the stage count before refreshMap, so that newly
     * added stages can be detected afterwards.
     */
    public void onShow(Scene parentScene) {
        isPanning = false;

        mapLayer.clearEntityModifiers();

        super.showOn(parentScene, false);

        com.syvevio.game.mop.hud.CurrencyCounter.refreshAll();

        ClientConnection.reset();
        com.syvevio.game.net.Registry.reset();
        selectedIndex = -1;

        final com.syvevio.game.mop.content.FleetManager fleetManager = com.syvevio.game.mop.content.FleetManager.getInstance();
        mapState = fleetManager.getActiveStage().getBuild();
        int mapCount0 = mapState.getAllStages().size;

        if (forceReload) {
            // Intro effect
            mapLayer.setScale(0.625f);
            mapLayer.setAlpha(0);

            float deltaX = (RGame.cameraWidth - 960f) * 0.5f;
            float deltaY = (RGame.cameraHeight - 558.75f - 95) * 0.5f;
            mapLayer.setPosition(deltaX, deltaY);
            introPlaying = true;
            dragDetector.setEnabled(false);
            mapCount0 = -1;
        }

        // Init nodes
        refreshMap();

        // Init character icon
        unregisterTouchArea(characterFrame);
        // Touch areas are unregistered before being registered so repeated shows do not add
        // duplicates.
        registerTouchArea(characterFrame);

        backButton.unregisterFrom((Scene) this);
        battleButton.unregisterFrom((Scene) this);

        backButton.registerIn((Scene) this);
        battleButton.registerIn((Scene) this);

        mapState = fleetManager.getActiveStage().getBuild();
        int updatedMapNode = -1;
        boolean moved = false;
        // getFleetPower is used as a node id. If that node has a positive findShipIndex and
        // exactly one link with an equal or higher id, the selection advances to that link, and a
        // link without a positive index is reset. Example: node 4 with links [5] moves to node 5,
        // while links [3] leave it at 4.
        if (mapCount0 != mapState.getAllStages().size) {
            updatedMapNode = fleetManager.getFleetPower();
            int mapIndex = fleetManager.findShipIndex(updatedMapNode);

            if (mapCount0 >= 0 && mapIndex > 0) {
                // a node with a single link moves on to that link
                Array<Integer> links = this.tiles.get(updatedMapNode).links;
                int distanceEnd = -1;

                if (links.size == 1) {
                    distanceEnd = links.get(0) - updatedMapNode;
                }

                if (distanceEnd >= 0) {
                    updatedMapNode += distanceEnd;

                    mapIndex = fleetManager.findShipIndex(updatedMapNode);
                    if (mapIndex <= 0) {
                        fleetManager.resetShip(updatedMapNode);
                        moved = true;
                    }
                }
            }

            // The button showing that node becomes the selection, and its kind is remembered in
            // lastNodeId.
            if (selectedButton == null || moved) {
                for (int i = 0; i < nodeButtons.length; i++) {
                    if (nodeButtons[i] != null) {
                        if (updatedMapNode == nodeButtons[i].getLocation().getKind()) {
                            selectedButton = nodeButtons[i];
                            lastNodeId = selectedButton.getLocation().getKind();
                            mapCount0 = nodeButtons.length + 1;
                            break;
                        }
                    }
                }
            }
        }

        // Init selected node

        if (selectedButton == null) {
            // Assumes refreshMap has filled slot 0.
            selectedButton = nodeButtons[0];
        }

        int selectedKind = selectedButton.getLocation().getKind();
        // A boss selection is kept only when one of its buttons is visible and its timer slot is
        // ready. Otherwise the selection falls back to the node button whose kind equals
        // lastNodeId.
        if (selectedKind >= com.syvevio.game.mop.content.CampaignManager.tierTable[0][0]) {
            int jumpIndex;
            boolean isSelected = false;

            for (jumpIndex = 0; jumpIndex < this.bossButtons.length; jumpIndex++) {
                if (selectedKind == com.syvevio.game.mop.content.CampaignManager.tierTable[jumpIndex][0]) {
                    com.syvevio.game.mop.hud.MapNode button = bossButtons[jumpIndex];

                    if (button.isVisible()) {
                        int slot = (Integer) button.getUserData();
                        if (MissionTimer.getInstance().isReady(slot)) {
                            selectedButton = button;
                            isSelected = true;
                            break;
                        }
                    }
                }
            }

            if (!isSelected) {
                mapCount0 = 0;
                while (mapCount0 < nodeButtons.length) {
                    if (nodeButtons[mapCount0] != null) {
                        if (this.lastNodeId == nodeButtons[mapCount0].getLocation().getKind()) {
                            this.selectedButton = nodeButtons[mapCount0];
                            mapCount0 = nodeButtons.length + 1;
                            break;
                        }
                    }

                    mapCount0++;
                }
            }
        }

        zoomToSelected();
        characterFrame.refresh();

        // Init child scenes
        hideAll();

        for (Text entry : clientEntries) {
            clientView.detachChild(entry);
        }

        clientEntries.clear();

        for (Text entry : serverEntries) {
            serverView.detachChild(entry);
            unregisterTouchArea(entry);
        }

        serverEntries.clear();
        clearChildScene();
        final Array<com.syvevio.game.mop.content.Encounter> arr = mapState.getAllStages();
        int size = arr.size;

        DailyRewardScreen.getInstance().show(this);

        boolean sameKind;
        // When claimPlayerReward returns true, every stage whose kind passes the same modulo-9
        // test gets its count reset to 0 and is passed to addShip.
        if (DailyReward.claimPlayerReward()) {
            for (int i = 0; i < size; i++) {
                com.syvevio.game.mop.content.Encounter jumpData = arr.get(i);
                sameKind = (jumpData.getKind() + 1) % 9 == 0;

                if (sameKind) {
                    jumpData.setCount(0);
                    fleetManager.addShip(jumpData);
                }
            }
        }

        // Runs without sound so that showing the scene stays silent.
        updateSelection(false);
        clearMarkers();

        // Shows the first node buttons, one per stage, except the selected one, which
        // selectionMarker covers.
        for (int i = 0; i < size; i++) {
            if (this.selectedButton != nodeButtons[i]) {
                UiUtils.setEntityVisible(nodeButtons[i], true);
            }
        }

        final com.syvevio.game.mop.content.Hero hero = fleetManager.getActiveStage();
        hero.getSkills().selectUnlocked(hero.getCurrent());

        RGame.getInstance().runOnUiThread(new RunFlagTaskRunnable(MapScene.this));

        // Bubble 1 bobs 15 px vertically near the bottom-right corner. Bubble 11 sits 50 px right
        // of and 15 px above the selected node and bobs horizontally; offsetY is reused to hold
        // its x.
        if (hasBattleTutorial) {
            final TexturedSprite tutorialBubble = FadeEffectManager.getInstance().showSprite(1, "t_1.png",
                    this);
            final TexturedSprite tutorialBubble2 = FadeEffectManager.getInstance().showSprite(11, "t_11.png",
                    mapImage);

            float offsetY = RGame.cameraHeight - 100f - tutorialBubble.getHeight();
            tutorialBubble.setPosition(RGame.cameraWidth - tutorialBubble.getWidth() - 10, offsetY);

            tutorialBubble.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(
                    0.5f, offsetY, offsetY + 15f), new MoveYModifier(0.5f, offsetY + 15f, offsetY)), -1));

            tutorialBubble2.setPosition(selectedButton.getX() + 50f, selectedButton.getY() - 15f);

            offsetY = tutorialBubble2.getX();
            tutorialBubble2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(
                    0.5f, offsetY, offsetY + 15f), new MoveXModifier(0.5f, offsetY + 15f, offsetY)), -1));
        } else {
            FadeEffectManager.getInstance().hideSprite(1);
            FadeEffectManager.getInstance().hideSprite(11);
        }

        hasCaptainTutorial = false;
        Quest quest = (Quest) fleetManager.getActiveFleet().getProfile().getSkills().getQuests().get(0);
        if (quest != null && quest.getProgress() >= 1
                && PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_CAPTAIN", true)) {
            hasCaptainTutorial = true;
        }

        hasEquipTutorial = false;
        if (FleetManager.getInstance().getActiveStage().hasAvailableItem()) {
            hasEquipTutorial = PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_CAPTAIN_EQUIP", true);
        }

        // The equip tutorial takes priority and clears the captain flag, so at most one of bubbles
        // 5 and 12 is shown, both bobbing between x 250 and 265.
        if (hasEquipTutorial) {
            hasCaptainTutorial = false;
            TexturedSprite tutorialBubble0 = FadeEffectManager.getInstance().showSprite(5, "t_5.png", this);
            tutorialBubble0.setPosition(250, 30);

            tutorialBubble0.registerEntityModifier(
                    new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, 250f, 265f),
                            new MoveXModifier(0.5f, 265f, 250f)), -1));
        } else {
            FadeEffectManager.getInstance().hideSprite(5);
        }

        if (hasCaptainTutorial) {
            TexturedSprite tutorialBubble0 = FadeEffectManager.getInstance().showSprite(12, "t_12.png", this);
            tutorialBubble0.setPosition(250, 30);

            tutorialBubble0.registerEntityModifier(
                    new LoopEntityModifier(new SequenceEntityModifier(new MoveXModifier(0.5f, 250f, 265f),
                            new MoveXModifier(0.5f, 265f, 250f)), -1));
        } else {
            FadeEffectManager.getInstance().hideSprite(12);
        }

        // Badge 9 on the character frame marks that the hero has an item available.
        if (hero.hasAvailableItem()) {
            BadgeManager.getInstance().showTemporary(9, characterFrame);
        } else {
            BadgeManager.getInstance().hideTemporary(9);
        }
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * A regular selected node is remembered in lastNodeId and reset through resetShip. If a boss
     * wait popup was opened, that boss is reselected before loading starts. selectedButton must be
     * non-null here.
     */
    public void onHide() {
        if (selectedButton.getLocation().getKind() < com.syvevio.game.mop.content.CampaignManager.tierTable[0][0]) {
            lastNodeId = selectedButton.getLocation().getKind();
            com.syvevio.game.mop.content.FleetManager.getInstance().resetShip(lastNodeId);
        }

        if (selectedIndex >= 0) {
            selectedButton = bossButtons[selectedIndex];
        }

        sceneManager.startLoading();
    }

    /**
     * Returns to the host-browsing state. The search button is unregistered before it is
     * registered again to avoid duplicate touch areas. Connection mode becomes -1 and the battle
     * button is disabled.
     */
    public void onServerStop() {
        stopDiscoveryServer();

        if (network != null) {
            network.terminate();
            network = null;
        }

        for (com.syvevio.game.mop.hud.PressableText text : this.serverEntries) {
            serverView.detachChild(text);
            unregisterTouchArea(text);
        }

        serverNames.clear();
        serverEntries.clear();
        serverPorts.clear();
        serverView.setVisible(true);
        clientView.setVisible(false);
        search.unregisterFrom(this);
        search.registerIn(this);
        GameSettings.connectionMode = -1;
        battleButton.setEnabled(false);
    }

    /**
     * Switches to hosting: connection mode 1 and the client panel shown. The Registry is reset,
     * listens on port 4444 and is started before registerClientHandlers looks it up. Any earlier
     * discovery server is stopped before a new one announces this device's Wi-Fi address on port
     * 4445; errors are only logged.
     */
    public void onHostStart() {
        if (network != null) {
            network.terminate();
            network = null;
        }

        battleButton.setEnabled(false);
        GameSettings.connectionMode = 1;
        serverView.setVisible(false);
        clientView.setVisible(true);
        search.unregisterFrom(this);

        for (Text text : this.clientEntries) {
            clientView.detachChild(text);
        }

        clientEntries.clear();
        com.syvevio.game.net.Registry.reset();
        com.syvevio.game.net.Registry.init(4444, new ServerListener());
        com.syvevio.game.net.Registry.getInstance().start();
        registerClientHandlers();

        stopDiscoveryServer();

        try {
            byte[] address = WifiUtils.getWifiIPv4AddressRaw(RGame.getInstance());
            discoveryServer = new DiscoveryServer(MapScene.this, 4445, address);
            discoveryServer.start();
        } catch (Throwable e) {
            Debug.e(e);
        }

    }

    /**
     * Mode 0 with both LAN panels hidden; the search button stops taking touches until
     * onServerStop registers it again.
     */
    public void hideAll() {
        GameSettings.connectionMode = 0;
        serverView.setVisible(false);
        clientView.setVisible(false);
        search.unregisterFrom(this);
    }

    private void stopDiscoveryServer() {
        if (discoveryServer != null) {
            discoveryServer.terminate();
            discoveryServer = null;
        }
    }

    /**
     * Terminates whatever discovery client, discovery server and network connection currently
     * exist.
     */
    public void terminateNetworking() {
        if (discoveryClient != null) {
            discoveryClient.terminate();
        }

        if (discoveryServer != null) {
            discoveryServer.terminate();
        }

        if (network != null) {
            network.terminate();
            network = null;
        }

    }

    /**
     * Binds each negative packet id to the message class read for it and the handler that receives
     * it, on the Registry instance. It must run after Registry.init, as onHostStart does.
     */
    public void registerClientHandlers() {
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_12.shortValue(), PositionMessage.class,
                new ModifyEntityMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_2.shortValue(), LabelCountMessage.class,
                new EntityStateMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_3.shortValue(), ScaleMessage.class,
                new ValueMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_14.shortValue(), CountedToggleMessage.class,
                new ActionMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_10.shortValue(), FloatValueMessage.class,
                new ScoreMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_13.shortValue(), BooleanValueMessage.class,
                new ToggleMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_16.shortValue(), VisibilityMessage.class,
                new FlagMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_8.shortValue(), UnitMoveMessage.class,
                new StateMessageHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_5.shortValue(), RectMessage.class,
                new ClientSpawnHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_100.shortValue(), CaptionDataMessage.class,
                new ClientCaptainHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_17.shortValue(), StatusMessage.class,
                new ClientEffectHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_1.shortValue(), VelocityMessage.class,
                new ClientPositionHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_18.shortValue(), TextPositionMessage.class,
                new ClientDamageTextHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_15.shortValue(), ObjectSpawnMessage.class,
                new ClientAnimationHandler(MapScene.this));
        com.syvevio.game.net.Registry.getInstance().registerClientMessage(
                GameSettings.PACKET_NEG_101.shortValue(), EnabledMessage.class,
                new ClientControlHandler(MapScene.this));
    }

    /**
     * Binds each positive packet id to its message class and handler on the ClientConnection
     * instance. It must run after ClientConnection.connect and before the connection starts, as
     * connectToServer does.
     */
    public void registerServerHandlers() {
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_12.shortValue(), com.syvevio.game.mop.net.message.RectMessage.class,
                new HostVelocityHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_2.shortValue(), LabelMessage.class,
                new HostAnimationHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_1.shortValue(), VectorMessage.class,
                new HostPositionHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_3.shortValue(), com.syvevio.game.mop.net.message.ScaleMessage.class,
                new HostHealthHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_14.shortValue(), ToggleMessage.class,
                new HostKillHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_10.shortValue(), com.syvevio.game.mop.net.message.FloatValueMessage.class,
                new HostFrameRateHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_13.shortValue(), FlagMessage.class,
                new HostFacingHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_16.shortValue(), EnableMessage.class,
                new HostEffectHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_8.shortValue(), ValueMessage.class,
                new HostValueHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_5.shortValue(), TransformMessage.class,
                new HostSpawnHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_100.shortValue(), com.syvevio.game.mop.net.message.CaptionDataMessage.class,
                new HostCaptainHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_15.shortValue(), ObjectMessage.class,
                new SpawnEntityHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_17.shortValue(), StateMessage.class,
                new BattleEffectHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_18.shortValue(), com.syvevio.game.mop.net.message.TextPositionMessage.class,
                new UnitUpdateHandler(this));
        ClientConnection.getInstance().registerServerMessage(
                GameSettings.PACKET_POS_101.shortValue(), com.syvevio.game.mop.net.message.VisibilityMessage.class,
                new GameStateHandler(this));
    }

    /**
     * Nothing is handled while the intro plays. In the bottom 140 px (the footer), a release only
     * settles the map and ends any drag, and other actions are consumed. Elsewhere, a press starts
     * a drag, moves are forwarded to dragDetector while dragging, and a release re-clamps the map
     * through panBy(0, 0).
     */
    @Override
    public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
        boolean handled = false;
        if (!introPlaying) {
            if (event.getY() > RGame.cameraHeight - 140) {
                // Footer
                if (event.isActionUp()) {
                    panBy(0, 0);
                    touchDragging = false;
                } else {
                    handled = true;
                }
            } else {
                if (event.isActionDown()) {
                    touchDragging = true;
                }

                if (touchDragging) {
                    touchX = event.getX();
                    touchY = event.getY();
                    dragDetector.onSceneTouchEvent(scene, event);
                }

                if (event.isActionUp()) {
                    panBy(0, 0);
                    touchDragging = false;
                }

                handled = true;
            }
        }

        return handled;
    }

    /**
     * Listener for clients joining the hosted Registry.
     */
    private class ServerListener implements SocketConnectionClientConnector.ISocketConnectionClientConnectorListener {

        /**
         * The first client connection stops the discovery announcements, and the client's IP
         * address is listed in the client panel.
         */
        @Override
        public void onStarted(ClientConnector<SocketConnection> pServerConnector) {
            stopDiscoveryServer();
            com.syvevio.game.mop.hud.PressableText entry = new com.syvevio.game.mop.hud.PressableText(RGame.cameraWidth - 300f, 200f,
                    com.syvevio.game.mop.util.FontCache.getFont("arial15black"), pServerConnector
                    .getConnection().getSocket().getInetAddress().getHostAddress(), 100,
                    RGame.vertexBufferObjectManager);
            clientView.attachChild(entry);
            clientEntries.add(entry);
        }

        @Override
        public void onTerminated(ClientConnector<SocketConnection> pServerConnector) {
            // When GameSettings.enabled is set, a dropped client clears effects and switches the main
            // scene to scene 9.
            if (GameSettings.enabled) {
                sceneManager.clearEffects();
                sceneManager.setScene(9);
            }

        }
    }
}
