/*
 * Configures one stage by filling fields inherited from LevelConfig in its constructor: a length,
 * a background image path, six distance and six speed values, and six spawn tables of int rows.
 */
package com.syvevio.game.mop.content;

class BridgeNightStage extends LevelConfig {
    public BridgeNightStage() {
        length = 2875;
        background = "bg/bridge_night.png";
        
        distances = new float[]{
            1200,
            1800,
            2200,
            2500,
            2876,
            3300
        };
        
        speeds = new float[]{
            0,
            0,
            0,
            0,
            0,
            0
        };
        
        spawnTable1 = new int[][]{
            {1, -1, 2, 581, 600, 110}
        };
        
        spawnTable2 = new int[][]{
            {0, 52, 2, 182, 1000, 129},
            {1000, 66, 882, 470, 75, 65}
        };
        
        spawnTable3 = new int[][]{
            {600, -1, 655, 470, 225, 157}
        };
        
        spawnTable5 = new int[][]{
            {1000, 50, 2, 418, 651, 161},
            {0, 50, 2, 418, 651, 161},
            {0, -1, 657, 313, 294, 155}
        };
        
        spawnTable4 = new int[][]{
            {0, 148, 3, 2, 1000, 178},
            {1998, 148, 4, 693, 440, 178}
        };
                
        // This row holds seven values, while every other spawn row here holds six; its seventh,
        // 3300, equals the last entry of distances.
        spawnTable6 = new int[][]{
            {0, 360, 3, 314, 651, 103, 3300},
        };
    }
}
