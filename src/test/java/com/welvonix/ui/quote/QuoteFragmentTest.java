/*
 * Runs the quote screens against a local horoscope server on a loopback port. Each test saves a
 * sign, opens the quote menu from the drawer and taps the first sign. One test follows a sign from
 * loading to its quotes in newest-first order, with more pages fetched as the end of the list is
 * reached, and then a pull to refresh. The other starts with the server stopped, expects the error
 * view and recovers through retry. Network replies arrive on other threads, so waitFor alternates
 * main looper idling with real sleeps until a condition holds.
 */
package com.welvonix.ui.quote;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.welvonix.R;
import com.welvonix.model.Quote;
import com.welvonix.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.ServerAddress;
import server.HoroscopeServer;
import ui.quote.SyncStatus;

@RunWith(RobolectricTestRunner.class)
public class QuoteFragmentTest {
    private int port;
    private FragmentManager fragments;
    private MainActivity activity;

    @Before
    public void openQuoteMenu() throws Exception {
        // Port 0 lets the server pick a free port. The chosen port is kept so the error test can
        // restart the server on the same address.
        port = HoroscopeServer.start(0);
        ServerAddress.setBaseUrl("http://127.0.0.1:" + port + "/");
        // With a sign saved and marked as selected, the main activity does not detour to sign
        // selection.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("sign", 5).putBoolean("is_sign_selected", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.quote_menu_fragment, 0);
        shadowOf(getMainLooper()).idle();
        fragments = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
    }

    @After
    public void stopServer() {
        HoroscopeServer.stop();
    }

    /** Taps the first sign of the menu (Bélier) and returns its quote screen, before any reply. */
    private QuoteFragment openFirstSign() {
        assertEquals("Citations", activity.getSupportActionBar().getTitle().toString());
        RecyclerView signs = fragments.getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        assertEquals(12, signs.getAdapter().getItemCount());
        signs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Executing pending transactions makes the navigation to the quote screen commit now, so
        // the title and primary fragment read below belong to it.
        fragments.executePendingTransactions();
        assertEquals("Bélier", activity.getSupportActionBar().getTitle().toString());
        return (QuoteFragment) fragments.getPrimaryNavigationFragment();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 1500 rounds, each advancing virtual time by 20 ms and sleeping 10 ms of real
        // time so server and network threads can progress. At worst this is about 15 seconds of
        // real sleep, after which the assertion fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<Long> ids(QuoteFragment fragment) {
        List<Long> ids = new ArrayList<>();
        if (fragment.adapter.getCurrentList() != null) {
            for (Quote quote : fragment.adapter.getCurrentList()) {
                // Entries can be null and are kept as null, so an incompletely loaded list never
                // equals the expected ids.
                ids.add(quote == null ? null : quote.getId());
            }
        }
        return ids;
    }

    private static void assertShown(QuoteFragment fragment, View shown) {
        for (View view : Arrays.asList(fragment.swipeRefreshLayout, fragment.loadingProgressBar, fragment.errorLayout)) {
            // Exactly one of the three views is visible, and the other two are gone rather than
            // just invisible.
            assertEquals(view == shown ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }

    @Test
    public void aSignShowsLoadingThenItsQuotesNewestFirstAndTheEndAsksForMore() throws Exception {
        QuoteFragment fragment = openFirstSign();
        assertShown(fragment, fragment.loadingProgressBar);

        // Quotes 1, 7 and 10 come with the first page, 13, 19 and 22 with the pages the end asks for.
        List<Long> all = Arrays.asList(22L, 19L, 13L, 10L, 7L, 1L);
        // The ids and a success status must hold together, since the list can already match while
        // another request is still running.
        waitFor(() -> ids(fragment).equals(all) && fragment.viewModel.getStatus().getValue() == SyncStatus.Success.INSTANCE);
        assertShown(fragment, fragment.swipeRefreshLayout);
        fragment.recyclerView.scrollToPosition(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView first = (TextView) fragment.recyclerView.getChildAt(0);
        assertEquals("Le changement est une porte ouverte.", first.getText().toString());
        // The end of the list may have asked for a page that is still loading: the pull comes after it.
        waitFor(() -> fragment.viewModel.getStatus().getValue() == SyncStatus.Success.INSTANCE);

        List<SyncStatus> statuses = new ArrayList<>();
        // observeForever delivers the current value at once, so the first recorded status is the
        // Success already reached.
        fragment.viewModel.getStatus().observeForever(statuses::add);
        // A finished pull calls the layout's refresh listener once its spinner animation ends, which
        // Robolectric never reports to the view; the listener is called as that end would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefreshLayout)).onRefresh();
        // Three statuses means the current one plus the Updating and Success of the refresh.
        waitFor(() -> statuses.size() == 3);
        assertEquals(Arrays.asList(SyncStatus.Success.INSTANCE, SyncStatus.Updating.INSTANCE, SyncStatus.Success.INSTANCE), statuses);
    }

    @Test
    public void withTheServerStoppedTheErrorShowsAndRetryLoadsOnceItIsBack() throws Exception {
        // Stopping the server before the screen opens makes the very first load fail.
        HoroscopeServer.stop();
        QuoteFragment fragment = openFirstSign();
        waitFor(() -> fragment.errorLayout.getVisibility() == View.VISIBLE);
        assertShown(fragment, fragment.errorLayout);

        // Restarting on the saved port keeps the base URL set in setup valid.
        HoroscopeServer.start(port);
        fragment.errorRetryButton.performClick();
        waitFor(() -> ids(fragment).size() == 6);
        assertShown(fragment, fragment.swipeRefreshLayout);
    }
}
