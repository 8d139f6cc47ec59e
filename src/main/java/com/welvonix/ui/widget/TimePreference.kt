/*
 * Backs the settings time preference. TimePreferenceDialogFragment edits it through setTime.
 */
package com.welvonix.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.preference.DialogPreference
import java.util.Locale

/**
 * A time of day, stored as minutes after midnight and shown as HH:mm.
 */
class TimePreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {

    var hour = 0
        private set
    var minute = 0
        private set

    /**
     * Reads the XML default as an int, falling back to 0 (midnight) if it is absent.
     */
    override fun onGetDefaultValue(a: TypedArray, index: Int): Any = a.getInt(index, 0)

    override fun onSetInitialValue(defaultValue: Any?) {
        val minutes = getPersistedInt(defaultValue as? Int ?: 0)
        // Splits the stored minutes: 545 gives 545 / 60 = 9 and 545 % 60 = 5.
        setTime(minutes / 60, minutes % 60)
    }

    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        // 9:05 is stored as 545 and shown as 09:05, because %02d pads each part to two digits.
        persistInt(hour * 60 + minute)
        summary = String.format(Locale.FRANCE, "%02d:%02d", hour, minute)
    }
}
