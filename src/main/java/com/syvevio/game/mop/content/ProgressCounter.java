/*
 * Subclasses supply getLimit and getOffset, and a counter counts as finished once value reaches
 * the limit.
 */
package com.syvevio.game.mop.content;

public abstract class ProgressCounter
{
  protected boolean looping;
  protected int value;

  public ProgressCounter(boolean looping)
  {
    this.looping = looping;
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public boolean isFinished() {
    return value >= getLimit();
  }

  public boolean isLooping() {
    return looping;
  }

  public abstract int getOffset();

  /**
   * Only looping counters subtract value: limit 10 and value 4 give 6 when looping and 10
   * otherwise.
   */
  public int getRemaining() {
    int limit = getLimit();
    if (looping) {
      return limit - value;
    }
    return limit;
  }

  public abstract int getLimit();
}
