/*
 * Defines one stage by filling inherited LevelConfig fields in its constructor: a length, a
 * background path, distances, speeds and six spawn tables of six-int rows.
 */
package com.syvevio.game.mop.content;

class JungleStage extends LevelConfig {
    public JungleStage() {
        // Length is 2876 here, one more than in BridgeNightStage and HollowShipStage, and it
        // equals the fifth distance below.
        length = 2876;
        background = "bg/jungle.png";
        
        distances = new float[]{
            1200,
            2002,
            2200,
            2600,
            2876,
            4000
        };
        
        // Only the second speed is non-zero, 40; the other stages shown set all six speeds to
        // zero.
        speeds = new float[]{
            0,
            40,
            0,
            0,
            0,
            0
        };
        
        spawnTable1 = new int[][]{
            {0, 0, 320, 2, 600, 128}
        };
        
        spawnTable2 = new int[][]{
            {0, 0, 2, 527, 1001, 142}
        };
        
        spawnTable3 = new int[][]{
            {1150, 0, 852, 671, 140, 160}
        };
        
        spawnTable5 = new int[][]{
            {300, 0, 446, 807, 165, 160}
        };
        
        spawnTable4 = new int[][]{
            {0, 0, 2, 265, 1000, 260},
            {1998, 0, 4, 671, 440, 260}
        };
        
        spawnTable6 = new int[][]{
            {0, 0, 693, 671, 157, 261},
            {312, 250, 446, 671, 245, 134},
            {3366, 0, 2, 2, 316, 261}
        };
    }
}
