/*
 * Shows a 24-hour TimePicker for a TimePreference, loads the preference's time when the view is
 * bound, and writes the time back only when the dialog closes with OK.
 */
package dialog

import android.content.Context
import android.view.View
import android.widget.TimePicker
import androidx.preference.PreferenceDialogFragmentCompat
import com.welvonix.ui.widget.TimePreference

/**
 * The dialog of a TimePreference: a 24-hour picker whose time is saved on OK.
 */
class TimePreferenceDialogFragment : PreferenceDialogFragmentCompat() {

    private lateinit var picker: TimePicker

    override fun onCreateDialogView(context: Context): View {
        picker = TimePicker(context)
        picker.setIs24HourView(true)
        return picker
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        val preference = preference as TimePreference
        // The cast assumes the dialog was opened for a TimePreference; any other preference throws
        // ClassCastException.
        picker.currentHour = preference.hour
        picker.currentMinute = preference.minute
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            val preference = preference as TimePreference
            preference.setTime(picker.currentHour, picker.currentMinute)
            // setTime has already persisted the value, so the listener gets minutes after
            // midnight, e.g. 21:30 as 1290.
            preference.callChangeListener(preference.hour * 60 + preference.minute)
        }
    }
}
