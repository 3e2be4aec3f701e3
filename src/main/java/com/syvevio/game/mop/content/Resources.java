/*
 * Holds gold and wood amounts as hex strings, parsing them on each read and re-encoding on each
 * write. applyDelta and trySpend are the paths that change them. Each notifies FleetManager for
 * every non-zero change, then saves and refreshes CurrencyCounter.
 */
package com.syvevio.game.mop.content;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.CurrencyCounter;
import com.syvevio.game.mop.util.HexUtils;
import com.syvevio.game.mop.util.PreferenceStore;

public class Resources {

	/**
	 * setStoredValues assigns these strings unchecked, so they are parsed only on the next read.
	 */
	private String gold, wood;

	public Resources() {
		setAmounts(10000, 10);
	}

	private void setGold(int amount) {
		gold = HexUtils.toHex(amount);
	}

	private void setWood(int amount) {
		wood = HexUtils.toHex(amount);
	}

	public int getGold() {
		return HexUtils.parseHex(gold);
	}

	public void setAmounts(int gold, int wood) {
		setGold(gold);
		setWood(wood);
	}

	/**
	 * Unlike trySpend, the delta is applied without comparing it against current amounts. With
	 * commit true the store is written at once; otherwise GameSettings.requestSave is called.
	 */
	public void applyDelta(int deltaGold, int deltaWood, boolean commit) {
		setAmounts(getGold() + deltaGold, getWood() + deltaWood);
		if (deltaGold != 0) {
			FleetManager.getInstance().clearShips();
		}
		if (deltaWood != 0) {
			FleetManager.getInstance().refreshFleet();
		}
		if (commit) {
			PreferenceStore.commit();
		} else {
			GameSettings.requestSave();
		}
		CurrencyCounter.refreshAll();
	}

	public void setStoredValues(String goldHex, String woodHex) {
		gold = goldHex;
		wood = woodHex;
	}

	public boolean accepts(Unit unit) {
		return false;
	}

	public int getWood() {
		return HexUtils.parseHex(wood);
	}

	public void addResources(int addG, int addW) {
		applyDelta(addG, addW, true);
	}

	/**
	 * Both costs must be covered or nothing changes. With 500 gold and 3 wood, (600, 0) returns
	 * false, while (200, 0) leaves 300 gold and calls only clearShips.
	 */
	public boolean trySpend(int costG, int costW) {
		boolean success;
		if (costG <= getGold() && costW <= getWood()) {
			setAmounts(getGold() - costG, getWood() - costW);
			if (costG != 0) {
				FleetManager.getInstance().clearShips();
			}
			if (costW != 0) {
				FleetManager.getInstance().refreshFleet();
			}
			PreferenceStore.commit();
			CurrencyCounter.refreshAll();
			success = true;
		} else {
			success = false;
		}
		return success;
	}
}
