/*
 * Holds a current and a maximum value with plain setters that apply no bounds, while subclasses
 * supply the base and bonus values.
 */
package com.syvevio.game.mop.content;

public abstract class BaseStat
{
	protected int current;
	protected int maximum;
	
	public int getCurrent() 
	{
		return current;
	}
	
	public void setCurrent(int current) 
	{
		this.current = current;
	}
	
	public int getMaximum() 
	{		
		return maximum;
	}
	
	public void setMaximum(int maximum) 
	{
		this.maximum = maximum;
	}
	
	public abstract int getBaseValue();
	public abstract int getBonusValue();
}
