/*
 * Tapjoy callback for earned points, registered by MPActivity.loadResources on platform 0. It
 * shows a toast and adds the points through the active fleet profile's crew set.
 */
package com.syvevio.game.mop;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.ProfileManager;
import com.syvevio.game.mop.util.Logger;
import com.tapjoy.TapjoyEarnedPointsNotifier;

final class EarnedPointsListener implements TapjoyEarnedPointsNotifier {
	final MPActivity activity;
	EarnedPointsListener(MPActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void earnedTapPoints(final int points) {
		Logger.verbose("ShowView::earnedTapPoints() - gems = ", points);
		// RGame.hasSurface works as a one-shot gate. After one grant it is cleared, so later
		// callbacks add nothing until other code sets it again. A callback with 0 points, or one
		// with no active fleet, leaves the gate set.
		if (RGame.hasSurface) {
			ProfileManager prof = FleetManager.getInstance().getActiveFleet();
			// The non-short-circuit & still works, because neither side dereferences prof.
			if (points > 0 & prof != null) {
				        	
				RGame.getInstance().toastOnUIThread("Congratulation! You've earned " +  points + " gems in " + "Pirate Empires", android.widget.Toast.LENGTH_LONG);
				prof.getProfile().getCrewSet().applyDelta(0, points, true);
				RGame.hasSurface = false; // reset to prevent duplicate gem gaining 
			}
		}
	}
}
