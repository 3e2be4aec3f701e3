/*
 * Describes one stage as constants: the constructor assigns length, a background path, distance
 * and speed arrays and six spawn tables, all inherited from LevelConfig.
 */
package com.syvevio.game.mop.content;

class HollowShipStage extends LevelConfig {
    public HollowShipStage() {
        length = 2875;
        background = "bg/hollow_ship.png";
        
        distances = new float[]{
            1198,
            1328,
            1200,
            1500,
            2876,
            4000
        };
        
        // All six speeds are zero, as in BridgeNightStage and DungeonStage.
        speeds = new float[]{
            0,
            0,
            0,
            0,
            0,
            0
        };
        
        spawnTable1 = new int[][]{
            {-1, -1, 2, 353, 600, 105}
        };
        
        spawnTable2 = new int[][]{
            {0, 10, 2, 267, 664, 84}
        };
        
        spawnTable3 = new int[][]{
            {0, 175, 2, 460, 600, 60}
        };
        
        spawnTable5 = new int[][]{
            {700, 50, 667, 388, 108, 89}
        };
        
        // Both rows sit on one line but form a two-row table like the others, each row six ints.
        spawnTable4 = new int[][]{
            {-1, -5, 2, 2, 1000, 263}, {1997, -5, 4, 522, 440, 260}
        };
        
        spawnTable6 = new int[][]{
            {-100, 294, 841, 382, 155, 111},
            {3762, 294, 841, 267, 169, 113}
        };
    }
}
