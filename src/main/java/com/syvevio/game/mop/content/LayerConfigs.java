package com.syvevio.game.mop.content;

/**
 * The six level configs by id: 0 pirate ship, 1 jungle, 2 snow, 3 dungeon, 4 hollow ship,
 * 5 bridge at night.
 */
public class LayerConfigs {
	private static final LevelConfig[] CONFIGS = { new PirateShipLevelConfig(), new JungleStage(),
			new SnowLevelConfig(), new DungeonStage(), new HollowShipStage(), new BridgeNightStage() };

	public static LevelConfig getConfig(int id) {
		return CONFIGS[id];
	}
}
