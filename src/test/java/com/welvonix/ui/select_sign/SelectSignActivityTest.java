/*
 * Starts sign selection with Lion already saved and checks the pager of signs, the back press,
 * saving the chosen sign, and finding a sign from a birth date. Saving is checked in every place
 * it lands: preferences, the user config held by the app component, the analytics user property,
 * and the finishing activity. The date path goes through a non-cancelable date dialog and a
 * snackbar naming the sign. onDateSelected is also called directly with one date per sign.
 */
package com.welvonix.ui.select_sign;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.App;
import com.welvonix.R;
import com.welvonix.model.Sign;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import di.AppComponentImpl;

@RunWith(RobolectricTestRunner.class)
public class SelectSignActivityTest {
    private SharedPreferences prefs;
    private SelectSignActivity activity;

    @Before
    public void startOnSavedLion() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Only the sign id is saved, without the selected flag, which gives the pager a saved
        // position to open on.
        prefs.edit().putInt("sign", Sign.LION.getId()).commit();
        activity = Robolectric.buildActivity(SelectSignActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pagerShowsTheTwelveSignsStartingAtTheSavedOne() {
        assertEquals(12, activity.viewPager.getAdapter().getItemCount());
        assertEquals(Sign.LION.ordinal(), activity.viewPager.getCurrentItem());
        // The first child of the pager is its inner RecyclerView, whose holder at Lion's ordinal
        // is the page shown.
        View page = ((RecyclerView) activity.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(Sign.LION.ordinal()).itemView;
        assertEquals("Lion", ((TextView) page.findViewById(R.id.sign_name)).getText().toString());
        assertEquals("23 juillet - 22 août", ((TextView) page.findViewById(R.id.date_range)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.sign_img)).getDrawable());
    }

    @Test
    public void backDoesNothing() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveStoresPublishesMarksReportsAndCloses() {
        // Moving the pager to Gémeaux without animation makes it the current page, which save
        // reads.
        activity.viewPager.setCurrentItem(Sign.GEMEAUX.ordinal(), false);
        activity.findViewById(R.id.save_btn).performClick();
        AppComponentImpl component = ((App) activity.getApplication()).appComponent;
        assertEquals(Sign.GEMEAUX.getId(), prefs.getInt("sign", 0));
        assertEquals(Sign.GEMEAUX, component.userConfigProvider.get().currentSign.getValue());
        assertTrue(prefs.getBoolean("is_sign_selected", false));
        // The analytics property holds the enum name, not the numeric id stored in preferences.
        assertEquals("GEMEAUX", component.analyticsProvider.get().analytics.userProperties.get("sign"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dontKnowOpensANonCancelableDateDialogWhoseDateShowsItsSign() {
        activity.findViewById(R.id.dont_know_sign_btn).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("whats_my_sign_dialog");
        assertFalse(dialog.isCancelable());
        DatePickerDialog picker = (DatePickerDialog) dialog.requireDialog();
        // 21 March gives Bélier, which is checked both as the pager position and as the snackbar
        // text.
        picker.updateDate(1990, Calendar.MARCH, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Sign.BELIER.ordinal(), activity.viewPager.getCurrentItem());
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Votre signe est Bélier", text.getText().toString());
        assertEquals("OK", action.getText().toString());
    }

    @Test
    public void eachDateRuleGivesItsSign() {
        // Rows are in enum order, so each row is indexed by its sign's ordinal. The first row, 21
        // March, is the same date the dialog test maps to Bélier.
        int[][] dates = {{Calendar.MARCH, 21}, {Calendar.APRIL, 20}, {Calendar.MAY, 21}, {Calendar.JUNE, 21},
                {Calendar.JULY, 23}, {Calendar.AUGUST, 23}, {Calendar.SEPTEMBER, 23}, {Calendar.OCTOBER, 22},
                {Calendar.NOVEMBER, 22}, {Calendar.DECEMBER, 31}, {Calendar.JANUARY, 20}, {Calendar.FEBRUARY, 19}};
        for (Sign sign : Sign.values()) {
            int[] date = dates[sign.ordinal()];
            // Calling onDateSelected directly skips the dialog and tests the date-to-sign rule on
            // its own, with the year 2000 used for every date.
            activity.onDateSelected(new GregorianCalendar(2000, date[0], date[1]).getTime());
            assertEquals(sign.name(), sign.ordinal(), activity.viewPager.getCurrentItem());
        }
    }
}
