/*
 * Posts a status-bar notification each time an alarm broadcast reaches it. It uses the
 * STRENGTH_TIPS extra as the text when the alarm carries one, and a fixed supply message
 * otherwise. The alarms are set by BootBroadcastReceiver and by
 * KillerPlusActivity.ShowLocalNotification. The notification is built differently for each API
 * level, and tapping it opens KillerPlusActivity in every branch.
 */
package com.tencent.killerplus;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

@SuppressLint("NewApi")
public class AlarmBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Id counter that is incremented before each post, so the first id is 1 and a new notice never
	 * replaces the previous one; it lasts only as long as the process, and KillerPlusActivity
	 * keeps its own counter starting from 10001.
	 */
	private static int id = 0;

	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		Resources res = context.getResources();
		// Looks the drawable up by name at run time; getIdentifier returns 0 when no drawable of
		// that name exists.
		int notificationIcon = res.getIdentifier("app_icon", "drawable", context.getPackageName());
		CharSequence notificationTitle = "FusionWar";
		CharSequence alertBody = "Soldier, the supplies have arrived! AP is claimable!";
		// A game notification set by ShowLocalNotification carries its own text.
		if (receivedIntent.getStringExtra(KillerPlusActivity.STRENGTH_TIPS) != null) {
			alertBody = receivedIntent.getStringExtra(KillerPlusActivity.STRENGTH_TIPS);
		}
		int currentapiVersion = Build.VERSION.SDK_INT;
		// Below API 11 there is no Notification.Builder, so the fields are filled in directly and
		// setLatestEventInfo attaches the text and tap action.
		if (currentapiVersion < 11) {
			Notification notification = new Notification();
			notification.when = System.currentTimeMillis();
			notification.icon = notificationIcon;
			notification.tickerText = notificationTitle;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
            Intent intent = new Intent(context, KillerPlusActivity.class);
			// Request code 0 with no flags reuses any matching PendingIntent already held for this
			// activity.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			notification.setLatestEventInfo(context, notificationTitle, alertBody, pendingIntent);
			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nManager.notify(++id, notification);
		} else if (currentapiVersion < 16) {
			Intent intent = new Intent(context, KillerPlusActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true)
																			.setContentTitle(notificationTitle)
																			.setContentText(alertBody)
																			.setContentIntent(pendingIntent)
																			.setSmallIcon(notificationIcon)
																			.setWhen(System.currentTimeMillis())
																			.setOngoing(false)
																			.setAutoCancel(true);
			// API 11 to 15 has the builder but not build(), so getNotification() produces the
			// result.
			Notification notification = builder.getNotification();
			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nManager.notify(++id, notification);

		} else {
			Intent intent = new Intent(context, KillerPlusActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

			Notification.Builder builder = new Notification.Builder(context);
			Notification notification = builder.setContentIntent(pendingIntent)
											   .setSmallIcon(notificationIcon)
											   .setTicker(alertBody)
											   .setWhen(System.currentTimeMillis())
											   .setAutoCancel(true)
											   .setContentTitle(notificationTitle)
											   .setContentText(alertBody)
											   .build();
			// Assigning flags replaces every flag the builder set, leaving only auto-cancel, while
			// the |= on defaults adds the default sound.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;

			NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nManager.notify(++id, notification);
		}
		
		Log.i("AlarmBroadcastReceiver", "onReceive called!");
	}

}
