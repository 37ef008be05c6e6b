/*
 * Schedules the next one-shot reminder alarm, which delivers a broadcast to
 * AlarmBroadcastReceiver. It runs when the device finishes booting or when
 * KillerPlusActivity.startLocalPush sends the custom action, and it targets the next 12:00 or
 * 18:00 in the default time zone.
 */
package com.tencent.killerplus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent mintent) {
        Log.i("BootBroadcast ", mintent.getAction());
        // Any other action is ignored, so a sender has to set one of these two action strings.
        if (("android.intent.action.BOOT_COMPLETED".equals(mintent.getAction()))||"com.tencent.killerplus.localnotification".equals(mintent.getAction())) {
            
            Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
            // Extras don't make PendingIntents distinct, so this is the same PendingIntent that
            // ShowLocalNotification uses; FLAG_UPDATE_CURRENT drops its STRENGTH_TIPS extra, and
            // AlarmManager.set replaces the alarm that holds it, leaving one pending alarm.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            
            Calendar rightNow = Calendar.getInstance();
            Calendar nextCalendar = Calendar.getInstance();
            
            rightNow.setTimeInMillis(System.currentTimeMillis());
            nextCalendar.setTimeInMillis(System.currentTimeMillis());
            
            // setTimeZone keeps the instant already set, so the fields read below are in the
            // device's default zone.
            rightNow.setTimeZone(TimeZone.getDefault());
            nextCalendar.setTimeZone(TimeZone.getDefault());
            
            
            // Worked cases: 09:30 gives 12:00 today, 11:59 gives 12:00 a minute later, 14:05 gives
            // 18:00 today, and 20:10 gives 12:00 tomorrow; at exactly 12:00 the hour is 12, which
            // gives 18:00.
            int hour = rightNow.get(Calendar.HOUR_OF_DAY); 
            if(hour < 12)
            {
                nextCalendar.set(Calendar.HOUR_OF_DAY, 12);
                nextCalendar.set(Calendar.MINUTE,0);
            }
            else if(hour < 18)
            {
                nextCalendar.set(Calendar.HOUR_OF_DAY, 18);
                nextCalendar.set(Calendar.MINUTE,0);
            }
            else
            {
                nextCalendar.set(Calendar.HOUR_OF_DAY, 12);
                nextCalendar.set(Calendar.MINUTE,0);
                // Adding a calendar day to 12:00 today gives noon tomorrow, across a daylight saving
                // change too. Each time the alarm fires, only a notification is posted and nothing
                // is rescheduled here.
                nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            
            // Seconds and milliseconds are zeroed so the alarm lands on the hour rather than at
            // the current second past it.
            nextCalendar.set(Calendar.SECOND, 0);
            nextCalendar.set(Calendar.MILLISECOND, 0);
            
            
            
            Log.i("BootBroadcastReceiver", "nextCalendar:" + nextCalendar.get(Calendar.HOUR_OF_DAY) + ":" + nextCalendar.get(Calendar.MINUTE) + ":" + nextCalendar.get(Calendar.SECOND));
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP wakes the device at that wall-clock time to deliver the broadcast.
            am.set(AlarmManager.RTC_WAKEUP, nextCalendar.getTimeInMillis(), sender);
            
        }
    }

}
