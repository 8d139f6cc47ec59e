/*
 * Shows a date picker opened on today's date and passes the confirmed day, as a Date at local
 * midnight, to the host activity. The activity must implement OnDateSelectedListener, or the cast
 * throws ClassCastException.
 */
package selectsign;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Asks for a birth date and hands it to the activity, which finds the sign.
 */
public final class WhatsMySignDialog extends DialogFragment {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        // DatePickerDialog reports the month zero-based, which is what GregorianCalendar takes, so
        // it needs no adjustment.
        return new DatePickerDialog(requireContext(), (view, year, month, day) ->
                ((OnDateSelectedListener) requireActivity()).onDateSelected(new GregorianCalendar(year, month, day).getTime()),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
