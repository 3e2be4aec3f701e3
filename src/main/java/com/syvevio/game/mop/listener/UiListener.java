package com.syvevio.game.mop.listener;

import com.syvevio.game.mop.combat.Combatant;
import com.syvevio.game.mop.content.ActiveSkill;

/**
 * Callback set for skill and UI value changes. Every setter takes an int index first;
 * applyToTarget is the only method that returns a result.
 */
public interface UiListener
{
	void setFloatValue(int index, float value);
	void setFloatPair(int index, float first, float second);
	void setIntValue(int index, int value);
	void setRangedValue(int index, int min, int max, float value);
	void setNamedValue(int index, String name, int value);
	void setFlag(int index, boolean enabled);
	void tryApply(int index, float power);
	boolean applyToTarget(Combatant target, int row, float power, boolean flag);
	void onAttach(ActiveSkill skill);
	void onRemove(int index);
	void onSelect(int index);
}
