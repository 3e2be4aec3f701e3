/*
 * Runs on NotifyService's primary timer and posts one notification whose id is the primary state:
 * slot 0 gets the new-mission text and slots 1 to 3 the boss text. showNotification() then cancels
 * the primary timer, so the fixed-rate schedule fires once.
 */
package com.syvevio.game.mop.notification;

import java.util.TimerTask;

class PrimaryNotifyTask extends TimerTask {
	final NotifyService	service;

	PrimaryNotifyTask(NotifyService x) {
		service = x;
	}

	@Override
	public void run() {
		// Any other state, such as -1, posts nothing.
		switch (NotifyService.primaryState) {
		case MissionTimer.SLOT_0:
			service.showNotification(NotifyService.primaryState, NotificationMessages.NEW_MISSION_MESSAGE,
					service.primaryTimer);
			break;
		case MissionTimer.SLOT_1:
			service.showNotification(NotifyService.primaryState, NotificationMessages.BOSS_RISEN_MESSAGE,
					service.primaryTimer);
			break;
		case MissionTimer.SLOT_2:
			service.showNotification(NotifyService.primaryState, NotificationMessages.BOSS_RISEN_MESSAGE,
					service.primaryTimer);
			break;
		case MissionTimer.SLOT_3:
			service.showNotification(NotifyService.primaryState, NotificationMessages.BOSS_RISEN_MESSAGE,
					service.primaryTimer);
			break;
		}
	}
}
