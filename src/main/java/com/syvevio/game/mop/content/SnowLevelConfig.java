/*
 * Sets every LevelConfig field to fixed values for the snow background; distances rise to 3500,
 * with the fifth equal to length.
 */
package com.syvevio.game.mop.content;

class SnowLevelConfig extends LevelConfig
{
  public SnowLevelConfig()
  {
    length = 2872F;
    background = "bg/snow.png";

    distances = new float[] {
      1200F,
      1800F,
      2200F,
      2500F,
      2872F,
      3500F
    };

    speeds = new float[] {
      0F,
      0F,
      104F,
      0F,
      0F,
      0F
    };
    spawnTable1 = (new int[][] {
      new int[] {
        0, 0, 0, 432, 600, 167
      }
    });
    spawnTable2 = (new int[][] {
      new int[] {
        0, 0, 0, 262, 900, 167
      }
    });
    spawnTable3 = (new int[][] {
      new int[] {
        200, 0, 0, 602, 708, 144
      }
    });
    // Unlike the pirate ship level, spawnTable5 here holds a non-zero row.
    spawnTable5 = (new int[][] {
      new int[] {
        1550, 20, 419, 749, 248, 160
      }
    });
    spawnTable4 = (new int[][] {
      new int[] {
        0, -13, 0, 0, 1024, 259
      }, new int[] {
        2044, -13, 2, 749, 414, 259
      }
    });
    // Rows appear in ascending order of their first column: 0, 2924, 3076.
    spawnTable6 = (new int[][] {
      new int[] {
        0, 0, 603, 432, 386, 120
      }, new int[] {
        2924, 0, 711, 555, 288, 186
      }, new int[] {
        3076, 200, 711, 744, 212, 162
      }
    });
  }
}
