/*
 * Shows the settings screen from the pref_settings XML and wires each preference to its effect.
 * onAttach injects the user config, the lazily created daily notification manager and the
 * analytics tracker, and onResume reports the screen. onCreatePreferences attaches listeners that
 * store and apply top pinning, schedule or cancel the daily notification alarm, and reschedule the
 * alarm when its time changes. Other listeners compose a contact email, open the privacy policy
 * URL and open the consent editor. onDisplayPreferenceDialog sends TimePreference to a custom
 * dialog.
 */
package com.welvonix.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.welvonix.R
import app.data.UserConfig
import notification.DailyNotificationManager
import com.welvonix.ui.widget.TimePreference
import dialog.TimePreferenceDialogFragment
import util.MailHelper
import com.ogury.cm.OguryChoiceManager
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import app.main.AnalyticsTracker
import javax.inject.Inject

class SettingsFragment : PreferenceFragmentCompat() {

    @Inject
    lateinit var userConfig: UserConfig

    @Inject
    lateinit var dailyNotificationManager: Lazy<DailyNotificationManager>

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before onCreatePreferences
        // registers listeners that use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen(requireActivity(), "Settings")
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        var dialogFragment: TimePreferenceDialogFragment? = null
        // Only a TimePreference gets the custom dialog, which receives the preference key so it
        // can find its preference. Every other preference falls through to the library's default
        // dialog.
        if (preference is TimePreference) {
            dialogFragment = TimePreferenceDialogFragment().apply {
                arguments = bundleOf("key" to preference.key)
            }
        }
        if (dialogFragment != null) {
            // The target fragment lets the dialog reach this fragment. The tag is the same one the
            // library uses for its own preference dialogs.
            dialogFragment.setTargetFragment(this, 0)
            dialogFragment.show(
                parentFragmentManager,
                "androidx.preference.PreferenceFragment.DIALOG"
            )
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_settings)

        // The !! throws if this key is missing from pref_settings. The listener writes the flag
        // itself, then turns top pinning on or off to match.
        findPreference<SwitchPreference>("sign_top_pinning_enabled")!!
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val isEnable = newValue as Boolean

            userConfig.userPreferences.sharedPreferences.edit()
                .putBoolean("sign_top_pinning_enabled", isEnable)
                .apply()
            userConfig.topPinning.setEnabled(isEnable)

            // Returning true accepts the change, so the preference stores the value and updates
            // its widget. Returning false would reject it.
            true
        }

        findPreference<CheckBoxPreference>("daily_horoscope_notif_enabled")!!
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            val isEnable = newValue as Boolean
            // Disabling cancels the alarm through the manager's own AlarmManager. This only works
            // if alarmIntent() returns a PendingIntent equal to the one that was scheduled.
            if (isEnable) {
                dailyNotificationManager.get().enable()
            } else {
                val manager = dailyNotificationManager.get()
                manager.alarmManager.cancel(manager.alarmIntent())
            }

            true
        }

        findPreference<TimePreference>("daily_horoscope_notif_time")!!
            .onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, _ ->
            val timePreference = preference as TimePreference
            // The hour and minute are read from the preference object, not from newValue.
            dailyNotificationManager.get().updateTime(timePreference.hour, timePreference.minute)

            true
        }

        findPreference<Preference>("preference_contact_btn")!!
            .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The recipient and subject come from string resources, and the body is built by the
            // helper.
            val mailHelper = MailHelper(requireActivity())
            val subject = mailHelper.activity.getString(R.string.mail_helper_subject)
            val address = mailHelper.activity.getString(R.string.mail_helper_email)
            mailHelper.sendEmail(
                to = address,
                subject = subject,
                body = mailHelper.buildBody()
            )

            true
        }

        findPreference<Preference>("preference_privacy_policy")!!
            .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val activity = requireActivity()
            val url = getString(R.string.privacy_policy_url)
            // startActivity throws when no app can handle the URL. Catching the exception keeps
            // the click from crashing the screen.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                // Failing to open the URL is ignored
            }

            true
        }

        findPreference<Preference>("preference_privacy_settings")!!
            .onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The consent editor opens over the current activity, and its results go to a listener
            // that ignores them.
            OguryChoiceManager.edit(
                requireActivity(),
                ConsentListener()
            )

            true
        }
    }
}
