package com.syvevio.game.mop.notification;

import java.util.TimerTask;

/**
 * Fires on the secondary timer and picks the message from the secondary state. It is never
 * scheduled when startService() drops the secondary by setting its state to -1.
 */
class SecondaryNotifyTask extends TimerTask {
	final NotifyService	service;

	SecondaryNotifyTask(NotifyService x) {
		service = x;
	}

	@Override
	public void run() {
		switch (NotifyService.secondaryState) {
		case MissionTimer.SLOT_0:
			service.showNotification(NotifyService.secondaryState, NotificationMessages.NEW_MISSION_MESSAGE,
					service.secondaryTimer);
			break;
		case MissionTimer.SLOT_1:
			service.showNotification(NotifyService.secondaryState, NotificationMessages.BOSS_RISEN_MESSAGE,
					service.secondaryTimer);
			break;
		case MissionTimer.SLOT_2:
			service.showNotification(NotifyService.secondaryState, NotificationMessages.BOSS_RISEN_MESSAGE,
					service.secondaryTimer);
			break;
		case MissionTimer.SLOT_3:
			service.showNotification(NotifyService.secondaryState, NotificationMessages.BOSS_RISEN_MESSAGE,
					service.secondaryTimer);
			break;
		}
	}
}
