/*
 * Sets up a stage purely as data: the constructor writes length, background, six-entry distances
 * and speeds, and six spawn tables into fields inherited from LevelConfig, with no logic of its
 * own.
 */
package com.syvevio.game.mop.content;

class DungeonStage extends LevelConfig {
    public DungeonStage() {
        length = 2874;
        background = "bg/dungeon.png";
        
        // The fifth entry equals length, 2874; the last, 3200, lies beyond it.
        distances = new float[]{
            1200,
            1600,
            1824,
            2400,
            2874,
            3200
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
            {0, 0, 0, 317, 600, 153}
        };
        
        spawnTable2 = new int[][]{
            {0, 0, 0, 164, 800, 150}
        };
        
        spawnTable3 = new int[][]{
            {0, 210, 0, 98, 912, 64},
            {1000, 0, 622, 546, 200, 167},
            {400, 0, 449, 471, 57, 164}
        };
        
        spawnTable5 = new int[][]{
            {1000, 100, 0, 471, 447, 154},
            {0, 100, 0, 471, 447, 154},
            {1761, 0, 914, 98, 106, 178}
        };
        
        // spawnTable5 is assigned before spawnTable4 here; the order has no effect because each
        // statement only replaces one field.
        spawnTable4 = new int[][]{
            {80, 0, 802, 278, 212, 169},
            {2327, 0, 802, 278, 212, 169},
            {0, 326, 0, 0, 1024, 96},
            {2044, 328, 603, 449, 415, 95}
        };
        
        spawnTable6 = new int[][]{
            {0, 0, 348, 637, 272, 261},
            {2510, 0, 0, 627, 346, 261},
            {1089, 0, 602, 316, 111, 102},
            {2089, 0, 602, 316, 111, 102}
        };
    }
}
