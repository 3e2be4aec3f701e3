package com.syvevio.game.mop.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.util.Logger;

import java.util.Timer;

/**
 * Runs a primary and a secondary timer, and each one posts one notification. Intervals and states
 * are static, so startService() must set them before the service is created.
 */
public class NotifyService extends Service {
	private NotificationManager	mNM;
	Timer						primaryTimer	= new Timer();
	Timer						secondaryTimer	= new Timer();
	private static long			primaryInterval;
	private static long			secondaryInterval;
	
	static int primaryState;
	static int secondaryState;
	
	public static void stopService2() {
		RGame.getInstance().stopService(new Intent(RGame.getInstance(), NotifyService.class));
	}

	/**
	 * nId is the slot state, so two notifications with the same state replace each other. The
	 * timer is cancelled after posting, so the fixed-rate schedule fires only once.
	 */
	final void showNotification(int nId, String message, Timer timer) {
		CharSequence text = getText(ResourceIdsCopy.Strings.app_name);

		// Set the icon, scrolling text and timestamp, and the info for the views that show in the
		// notification panel.
		Notification notification = new Notification.Builder(this).setSmallIcon(ResourceIdsCopy.Drawable.notifyicon)
				.setTicker(text).setWhen(System.currentTimeMillis()).setContentTitle(text).setContentText(message)
				.setContentIntent(PendingIntent.getActivity(this, 0,
				// The PendingIntent to launch our activity if the user selects
				// this notification
				getPackageManager().getLaunchIntentForPackage(getPackageName()), 0)).build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Send the notification.
		mNM.notify(nId, notification);
		cancelTimer(timer);
	}

	// Delays in milliseconds
	public static void startService(long primary, int mState, long seconday, int timeState) {
		primaryInterval = primary;
		secondaryInterval = seconday;
		// With neither interval positive, the service is not started.
		if (primaryInterval <= 0 && secondaryInterval <= 0) {
			Logger.info("NotifyService::startService() but error timer", primaryInterval);
		} else {
			primaryState = mState;
			secondaryState = timeState;
			// The secondary timer is dropped when both states match or the primary state is above
			// 0, leaving only the primary notification.
			if (primaryState == secondaryState || primaryState > 0) {
				secondaryInterval = -1;
				secondaryState = -1;
			}
			Logger.info("NotifyService::startService() notify will be appeared in ", (primaryInterval / 60000f),
					"minutes | Boss notify", (seconday / 60000f), "minutes");
			RGame.getInstance().startService(new Intent(RGame.getInstance(), NotifyService.class));
		}
	}

	private void cancelTimer(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Only positive intervals are scheduled. A cancelled Timer cannot be reused, so scheduling
	 * happens once per service instance, in onCreate().
	 */
	private void scheduleTimers() {
		if (primaryInterval > 0) {
			primaryTimer.scheduleAtFixedRate(new PrimaryNotifyTask(this), primaryInterval, primaryInterval);
		}
		if (secondaryInterval > 0) {
			secondaryTimer.scheduleAtFixedRate(new SecondaryNotifyTask(this), secondaryInterval, secondaryInterval);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		scheduleTimers();
	}

	@Override
	public void onDestroy() {
		// Cancel the persistent notification.
		super.onDestroy();
		cancelTimer(primaryTimer);
		cancelTimer(secondaryTimer);
		mNM.cancel(primaryState);
		mNM.cancel(secondaryState);
	}
}
