/*
 * Drives the compatibility screen through the real main activity in Robolectric: the drawer opens
 * it, the sign grid fills two slots, and the button navigates to the results screen for the chosen
 * pair. The first test follows which slot is selected and whether the button is enabled as slots
 * fill and clear. It then checks the interstitial time saved in preferences, the results title,
 * and the percentage text counting up to its final value. The second test checks that the table of
 * percentages covers every ordered pair of signs.
 */
package com.welvonix.ui.compatibility;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welvonix.R;
import com.welvonix.model.Compatibility;
import com.welvonix.model.Sign;
import com.welvonix.model.SignPair;
import com.welvonix.ui.compatibility_results.CompatibilityResultsFragment;
import com.welvonix.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityFragmentTest {
    private MainActivity activity;

    @Test
    public void picksFillAndClearSlotsThenTheButtonOpensTheResultsOfThePair() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Opening the screen from the drawer menu item takes the same navigation path as a user
        // tap. The 100 ms of idling lets that navigation commit before the view is read.
        drawer.getMenu().performIdentifierAction(R.id.compatibility_fragment, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = currentFragment().requireView();
        View left = view.findViewById(R.id.left_placeholder);
        View right = view.findViewById(R.id.right_placeholder);
        ImageView firstImg = view.findViewById(R.id.first_sign_img);
        ImageView secondImg = view.findViewById(R.id.second_sign_img);
        View button = view.findViewById(R.id.get_compatibility_results);

        // A pick fills the selected slot and moves the selection on. After Lion the right slot is
        // selected, and the button stays disabled until both slots hold a sign.
        pick(view, Sign.LION);
        assertNotNull(firstImg.getDrawable());
        assertTrue(right.isSelected());
        assertFalse(left.isSelected());
        assertFalse(button.isEnabled());
        pick(view, Sign.BELIER);
        assertNotNull(secondImg.getDrawable());
        assertTrue(button.isEnabled());

        // Tapping a filled slot empties it and selects it. The next pick (Gémeaux) therefore
        // replaces Lion on the left while Bélier stays on the right, which gives the title checked
        // below.
        left.performClick();
        assertNull(firstImg.getDrawable());
        assertTrue(left.isSelected());
        assertFalse(button.isEnabled());
        pick(view, Sign.GEMEAUX);
        assertTrue(button.isEnabled());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Removing the key first means its presence after the click can only come from the click
        // itself.
        prefs.edit().remove("last_interstitial_show_time").commit();
        List<String> counted = new ArrayList<>();
        // Registered before the click so the results view is caught when it is created. Every text
        // the percentage field takes is recorded, so intermediate values can be checked. With
        // recursive set to false, only fragments directly under the nav host are watched.
        navHost().getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                ((TextView) v.findViewById(R.id.result_percentage_text)).addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        counted.add(text.toString());
                    }
                    public void afterTextChanged(Editable text) {}
                });
            }
        }, false);
        button.performClick();
        assertTrue(prefs.contains("last_interstitial_show_time"));
        // Two seconds of virtual time let the navigation and the percentage updates finish before
        // the final values are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment results = currentFragment();
        assertTrue(results instanceof CompatibilityResultsFragment);
        TextView title = results.requireView().findViewById(R.id.results_title);
        TextView percentage = results.requireView().findViewById(R.id.result_percentage_text);
        assertEquals("Gémeaux et Bélier", title.getText().toString());
        int expected = Compatibility.INSTANCE.getCompat().get(new SignPair(Sign.GEMEAUX, Sign.BELIER));
        assertEquals(expected + "%", percentage.getText().toString());
        // Needs more than two recorded texts and a first value below the final one, so the
        // percentage must count up rather than appear at once. The recorded list serves as the
        // failure message.
        assertTrue(counted.toString(), counted.size() > 2 && Integer.parseInt(counted.get(0).replace("%", "")) < expected);
    }

    @Test
    public void everyOrderedPairHasAPercentage() {
        // Both orders of each pair are looked up, and a sign is also paired with itself, so the
        // table must hold every ordered pair with a value from 0 to 100.
        for (Sign first : Sign.values()) {
            for (Sign second : Sign.values()) {
                Integer value = Compatibility.INSTANCE.getCompat().get(new SignPair(first, second));
                assertTrue(first + " " + second, value != null && value >= 0 && value <= 100);
            }
        }
    }

    private Fragment navHost() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private Fragment currentFragment() {
        return navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void pick(View view, Sign sign) {
        RecyclerView grid = view.findViewById(R.id.sign_recycler_view);
        // The adapter position is taken as the enum ordinal, so the grid must list signs in
        // declaration order. Idling afterwards lets work posted by the click run before the
        // assertions.
        grid.findViewHolderForAdapterPosition(sign.ordinal()).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
