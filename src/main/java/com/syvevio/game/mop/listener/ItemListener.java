/*
 * Callback interface for per-index item values: amounts, rates, colors, labels, enabled slots,
 * speeds and paired values, plus reset, hide and show events, each keyed by an int index.
 */
package com.syvevio.game.mop.listener;

public interface ItemListener
{
	void setAmount(int index, float amount);
	void setRate(int index, int rate1, int rate2, float amount);
	void setColorAt(int index, int row, int column, int color, float r, float g, float b);
	void setLabel(int index, String labelText, int priority);
	void setEnabledAt(int index, boolean enabled, int slot);
	void setSpeed(int index, float speed);
	void setPairValue(int index, int value);
	void onReset(int index);
	void onHide(int index);
	void onShow(int index);
}
