/*
 * Checks that closing the game starts NotifyService and that the service posts and then removes
 * notifications. The game comes from ShopTest.start with a new profile, and the notify option is
 * set before the activity is torn down. A second, short-delay start gives the service an intent to
 * be built from. The test then polls the shadow notification manager until both notifications are
 * posted.
 */
package com.syvevio.game.mop.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.mop.captain.equip.ShopTest;
import com.syvevio.game.mop.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** With the option on, closing the game starts NotifyService, whose timers post the mission and the boss notification. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {
	@Test
	public void destroyStartsServiceThatPostsNotifications() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<GGMOP> game = ShopTest.start();
		// The option has to be stored before destroy, which is where the service start is checked.
		PreferenceStore.putBoolean("options_notify", true, true);
		game.pause().stop().destroy();
		// Only the service class of the start is checked here; its timers are not run.
		assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The same start with delays of milliseconds in place of 30 to 60 minutes.
		NotifyService.startService(50, MissionTimer.SLOT_0, 100, MissionTimer.SLOT_2);
		// The service is built from the intent queued by the short-delay start and created, which
		// starts its timers.
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, shadowOf(app).getNextStartedService()).create();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The timers fire on other threads, so the test polls every 10 ms, for up to about 2
		// seconds, until two notifications are posted.
		for (int i = 0; i < 200 && nm.size() < 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(2, nm.size());
		// Each notification is posted under its mission slot id, which is how they are looked up.
		Notification mission = nm.getNotification(MissionTimer.SLOT_0), boss = nm.getNotification(MissionTimer.SLOT_2);
		assertEquals(app.getString(com.syvevio.game.mop.ResourceIdsCopy.Strings.app_name), mission.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(NotificationMessages.NEW_MISSION_MESSAGE, mission.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(NotificationMessages.BOSS_RISEN_MESSAGE, boss.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Stopping the service takes both down.
		service.destroy();
		// After destroy, neither notification is left.
		assertEquals(0, nm.size());
	}
}
