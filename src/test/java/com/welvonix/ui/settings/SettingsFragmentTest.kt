/*
 * Opens the settings screen from the main activity's drawer with Lion saved and checks what each
 * preference does. Top pinning reorders the main menu. The notification switch and time picker
 * schedule, reschedule and cancel one daily alarm, read back through the shadow alarm manager. The
 * contact, privacy policy and privacy settings entries start their intents or handle the click.
 * Helpers click a preference and idle the looper, assert the single scheduled alarm, and search a
 * dialog's views for its time picker.
 */
package com.welvonix.ui.settings

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.welvonix.R
import com.welvonix.model.Sign
import com.welvonix.platform.notification.DailyNotificationReceiver
import com.welvonix.ui.main.MainActivity
import menu.MenuAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The shadow of the alarm manager lists the alarms the app has set, which is how scheduling is
     * observed.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private lateinit var activity: MainActivity
    private lateinit var host: NavHostFragment

    /** Opens the settings from the drawer, with Lion saved as the user's sign. */
    private fun open(): SettingsFragment {
        prefs.edit().putInt("sign", Sign.LION.id).putBoolean("is_sign_selected", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.settings_fragment, 0)
        shadowOf(getMainLooper()).idle()
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    private fun SettingsFragment.click(key: String) {
        findPreference<Preference>(key)!!.performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun assertDailyAlarmAt(hour: Int, minute: Int) {
        // single() fails when no alarm or more than one is set, so rescheduling must replace the
        // earlier alarm rather than add another.
        val alarm = alarms.scheduledAlarms.single()
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(hour, minute), listOf(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE]))
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(DailyNotificationReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    /**
     * Searches depth first: it returns the view itself if it is a TimePicker, otherwise the first
     * match among its children in order, or null.
     */
    private fun find(view: View): TimePicker? =
        view as? TimePicker ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun showsSixPreferencesAndTopPinningChangesTheMenuOrder() {
        val fragment = open()
        val screen = fragment.preferenceScreen
        // Each top-level entry is cast to a group and its children's keys are flattened in order,
        // so the screen must hold categories rather than loose preferences.
        val keys = (0 until screen.preferenceCount).flatMap { i ->
            val group = screen.getPreference(i) as PreferenceGroup
            (0 until group.preferenceCount).map { group.getPreference(it).key }
        }
        assertEquals(listOf("sign_top_pinning_enabled", "daily_horoscope_notif_enabled", "daily_horoscope_notif_time",
            "preference_contact_btn", "preference_privacy_policy", "preference_privacy_settings"), keys)

        fragment.click("sign_top_pinning_enabled")
        // The click must store false. True is used as the fallback, so a missing key also fails
        // the check.
        assertFalse(prefs.getBoolean("sign_top_pinning_enabled", true))
        host.navController.popBackStack()
        shadowOf(getMainLooper()).idle()
        val menu = activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as MenuAdapter
        // With pinning off, the saved sign Lion no longer leads the menu and Bélier comes first.
        assertEquals(Sign.BELIER, menu.currentList[0])
    }

    @Test
    fun notificationPreferencesSetRescheduleAndCancelTheDailyAlarm() {
        val fragment = open()
        fragment.click("daily_horoscope_notif_enabled")
        // Enabling the switch with no time chosen schedules 9:00, repeating daily and aimed at the
        // notification receiver.
        assertDailyAlarmAt(9, 0)

        fragment.click("daily_horoscope_notif_time")
        // The time preference opens its dialog in the parent fragment manager, under the
        // preference library's dialog tag.
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")
            as DialogFragment).dialog as AlertDialog
        val picker = find(dialog.window!!.decorView)!!
        picker.currentHour = 7
        picker.currentMinute = 30
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertDailyAlarmAt(7, 30)

        // A second click on the switch turns it off and removes the alarm.
        fragment.click("daily_horoscope_notif_enabled")
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun contactPrivacyPolicyAndPrivacySettingsOpenTheirTargets() {
        val fragment = open()
        fragment.click("preference_contact_btn")
        // The contact click starts an intent that carries the mail intent in EXTRA_INTENT, and
        // that mail intent holds the address and subject from resources.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:" + app.getString(R.string.mail_helper_email), mail.dataString)
        assertEquals(app.getString(R.string.mail_helper_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        fragment.click("preference_privacy_policy")
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(activity).nextStartedActivity.dataString)
        // No browser: the click is still handled, nothing opens.
        shadowOf(app).checkActivities(true)
        fragment.click("preference_privacy_policy")
        assertNull(shadowOf(activity).nextStartedActivity)

        val consent = fragment.findPreference<Preference>("preference_privacy_settings")!!
        // The listener is called directly and must report the click as handled.
        assertTrue(consent.onPreferenceClickListener!!.onPreferenceClick(consent))
    }
}
