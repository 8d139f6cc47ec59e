/*
 * Turns the saved time into a repeating RTC_WAKEUP alarm that fires DailyNotificationReceiver.
 * enable schedules the alarm in every case, while updateTime and rescheduleAll act only while the
 * enabled flag in preferences is set.
 */
package notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.data.UserPreferences
import com.welvonix.platform.notification.DailyNotificationReceiver
import java.util.Calendar

/**
 * Schedules DailyNotificationReceiver once a day at the time saved by the settings screen.
 */
class DailyNotificationManager(private val context: Context, private val userPreferences: UserPreferences) {

    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Request code 0 and the same explicit Intent give the same PendingIntent on each call, so a
     * new setRepeating replaces the earlier alarm instead of adding a second one.
     */
    fun alarmIntent(): PendingIntent = PendingIntent.getBroadcast(
        context, 0, Intent(context, DailyNotificationReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Sets the daily alarm at the saved time, whatever the saved enabled flag says.
     */
    fun enable() {
        val minutes = userPreferences.sharedPreferences.getInt(KEY_TIME, DEFAULT_TIME)
        // The stored value is minutes after midnight; the default 540 gives 09:00.
        schedule(minutes / 60, minutes % 60)
    }

    fun updateTime(hour: Int, minute: Int) {
        if (isEnabled()) schedule(hour, minute)
    }

    fun rescheduleAll() {
        if (isEnabled()) enable()
    }

    private fun isEnabled() = userPreferences.sharedPreferences.getBoolean(KEY_ENABLED, false)

    private fun schedule(hour: Int, minute: Int) {
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, hour)
        time.set(Calendar.MINUTE, minute)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        // A time already past today moves to tomorrow: at 10:00, a 09:00 setting first fires the
        // next day at 09:00, then every INTERVAL_DAY.
        if (time.timeInMillis <= System.currentTimeMillis()) time.add(Calendar.DAY_OF_YEAR, 1)
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, alarmIntent())
    }

    private companion object {
        const val KEY_ENABLED = "daily_horoscope_notif_enabled"
        const val KEY_TIME = "daily_horoscope_notif_time"
        const val DEFAULT_TIME = 9 * 60
    }
}
