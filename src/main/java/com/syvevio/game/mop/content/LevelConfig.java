/*
 * Holds one level's data: length, background path, parallel distances and speeds arrays, and six
 * spawn tables.
 */
package com.syvevio.game.mop.content;

public class LevelConfig
{
  public float length;
  public String background;
  public float[] distances;
  public float[] speeds;
  public int[][] spawnTable1;
  public int[][] spawnTable2;
  public int[][] spawnTable3;
  public int[][] spawnTable4;
  public int[][] spawnTable5;
  public int[][] spawnTable6;
}
