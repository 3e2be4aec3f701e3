package com.syvevio.game.mop.listener;

import com.syvevio.game.mop.combat.Combatant;
import com.syvevio.game.mop.content.ActiveSkill;

/**
 * Callback set for skill and UI value changes. Every sender takes an int index first;
 * tryHit is the only method that returns a result.
 */
public interface UiListener
{
	void sendPosition(int index, float value);
	void sendVelocity(int index, float first, float second);
	void sendScale(int index, int value);
	void sendUnitMove(int index, int min, int max, float value);
	void sendLabel(int index, String name, int value);
	void sendBoolean(int index, boolean enabled);
	void sendFloat(int index, float power);
	boolean tryHit(Combatant target, int row, float power, boolean flag);
	void onAttach(ActiveSkill skill);
	void onReset(int index);
	void sendCountedToggle(int index);
}
