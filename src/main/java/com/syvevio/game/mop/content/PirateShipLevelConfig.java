/*
 * Sets every LevelConfig field to fixed values for the pirate ship background; distances and
 * speeds each hold six entries.
 */
package com.syvevio.game.mop.content;

class PirateShipLevelConfig extends LevelConfig
{
  public PirateShipLevelConfig()
  {
    length = 2876F;
    background = "bg/pirate_ship.png";
    // The fifth distance equals length, and the third evaluates to 1468.
    distances = new float[] {
      1200F,
      1328F,
      1525F - 57F,
      0F,
      2876F,
      4000F
    };
    speeds = new float[] {
      0F,
      22F,
      185F,
      0F,
      0F,
      0F
    };
    spawnTable1 = (new int[][] {
      new int[] {
        0, 0, 2, 392, 600, 105
      }
    });
    spawnTable2 = (new int[][] {
      new int[] {
        0, 0, 2, 306, 664, 84
      }
    });
    spawnTable3 = (new int[][] {
      new int[] {
        0, 0, 2, 248, 734, 56
      }
    });
    spawnTable5 = new int[][] {
      new int[] {
        0, 0, 0, 0, 0, 0
      }
    };
    spawnTable4 = (new int[][] {
      new int[] {
        0, 0, 2, 2, 1000, 244
      }, new int[] {
        1998, 0, 4, 499, 440, 244
      }
    });
    // Each row elsewhere holds six ints; the last row here carries a seventh, and the first column
    // of the other rows ascends.
    spawnTable6 = (new int[][] {
      new int[] {
        0, 290, 826, 494, 187, 109
      }, new int[] {
        2148, 0, 738, 248, 225, 243
      }, new int[] {
        3716, 306, 446, 499, 143, 90
      }, new int[] {
        0, 455, 604, 493, 219, 42, 4000
      }
    });
  }
}
