package com.syvevio.game.mop.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.gmop.GGMOP;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** startService2 starts NotifyService, whose two timers post the mission and the boss notification. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {
	@Test
	public void postsMissionAndBossNotifications() throws Exception {
		Field instance = RGame.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, Robolectric.buildActivity(GGMOP.class).get());
		NotifyService.startService2(50, MissionTimer.SLOT_0, 100, MissionTimer.SLOT_2);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(NotifyService.class, started).create();

		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
		for (int i = 0; i < 200 && nm.size() < 2; i++) {
			Thread.sleep(10);
		}
		assertEquals(2, nm.size());
		Notification mission = nm.getNotification(MissionTimer.SLOT_0), boss = nm.getNotification(MissionTimer.SLOT_2);
		assertEquals(NotificationMessages.NEW_MISSION_MESSAGE, mission.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(NotificationMessages.BOSS_RISEN_MESSAGE, boss.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(com.syvevio.game.mop.ResourceIdsCopy.Strings.app_name), mission.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		instance.set(null, null);
	}
}
