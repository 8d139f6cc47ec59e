/*
 * On a broadcast, injects this receiver's dependencies and, only for the boot-completed action,
 * asks the notification manager to reschedule its daily notifications.
 */
package com.welvonix.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;

import notification.DailyNotificationManager;

/**
 * AppBootReceiver reschedules all daily notifications upon phone boot
 */
public final class AppBootReceiver extends BroadcastReceiver {
    public DailyNotificationManager dailyNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast, before the action check, so any other action still triggers
        // injection.
        AndroidInjection.inject(this, context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            dailyNotificationManager.rescheduleAll();
        }
    }
}
