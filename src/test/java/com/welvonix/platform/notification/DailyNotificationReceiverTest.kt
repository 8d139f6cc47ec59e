/*
 * Tests the daily horoscope notification and its scheduling. DailyNotificationReceiver posts one
 * notification on the daily_horoscope channel, with texts taken from resource arrays and a
 * Navigation deep link to the saved sign's horoscope. On API 25 the sound is set on the
 * notification itself. AppBootReceiver schedules the alarm at boot only when the notification is
 * enabled. Preferences go to the app's default SharedPreferences with commit, so the values are
 * stored before the receivers read them.
 */
package com.welvonix.platform.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Looper.getMainLooper
import androidx.preference.PreferenceManager
import com.welvonix.R
import com.welvonix.model.Sign
import com.welvonix.platform.AppBootReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DailyNotificationReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    @Test
    fun postsOneNotificationLeadingToTheSavedSignsHoroscope() {
        // The receiver is expected to read the sign from this key, so SCORPION's id is stored.
        prefs.edit().putInt("sign", Sign.SCORPION.id).commit()
        DailyNotificationReceiver().onReceive(app, Intent(app, DailyNotificationReceiver::class.java))

        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("daily_horoscope", notification.channelId)
        // A channel below the default importance plays no sound.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("daily_horoscope").importance)
        val res = app.resources
        // Title and text are picked from string arrays, so only membership in each array is
        // checked.
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE) in res.getStringArray(R.array.notification_daily_horoscope_title))
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT) in res.getStringArray(R.array.notification_daily_horoscope_message))
        // The content PendingIntent's last saved intent carries the Navigation deep-link extras.
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        // The deep-link destination list must end at the horoscope fragment.
        assertEquals(R.id.horoscope_fragment, intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.last())
        val args = intent.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!
        assertEquals(Sign.SCORPION, args.get("sign"))
        assertFalse(args.getBoolean("from_notif"))
    }

    @Test
    fun beforeOreoTheNotificationCarriesTheSound() {
        val sdk = Build.VERSION.SDK_INT
        // Forces SDK_INT to 25 only for the receiver call and restores it in finally, so later
        // code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            DailyNotificationReceiver().onReceive(app, Intent(app, DailyNotificationReceiver::class.java))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Without channels, the sound is carried by the notification itself: the default
        // notification ringtone.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound)
    }

    @Test
    fun bootReschedulesTheAlarmWhileEnabledAndOtherBroadcastsDoNothing() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Without the enabled preference, the boot broadcast schedules nothing.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(getMainLooper()).idle()
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // Enabled at 20 × 60 + 15 = 1215 minutes after midnight, that is 20:15.
        prefs.edit().putBoolean("daily_horoscope_notif_enabled", true).putInt("daily_horoscope_notif_time", 20 * 60 + 15).commit()
        // A timezone-change intent delivered straight to the receiver schedules nothing.
        AppBootReceiver().onReceive(app, Intent(Intent.ACTION_TIMEZONE_CHANGED))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        // sendBroadcast followed by draining the main looper delivers the intent to the registered
        // receiver.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(getMainLooper()).idle()
        // Exactly one alarm, at 20:15 local time, whose PendingIntent targets
        // DailyNotificationReceiver.
        val alarm = alarms.scheduledAlarms.single()
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(20, 15), listOf(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE]))
        assertEquals(DailyNotificationReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
