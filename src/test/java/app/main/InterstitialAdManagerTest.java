/*
 * Tests when InterstitialAdManager lets an interstitial show and how its ad request follows
 * consent. A premium entitlement blocks the ad. Otherwise the ad shows only once the time since
 * the stored last show passes the remote-config cap. The npa extra changes with the accepted
 * consent purposes. Each test gets a manager built over real UserPreferences and a
 * RemoteConfigSetup on the Robolectric application. setUp initialises ads and starts every test as
 * non-premium. tearDown resets the static entitlement and the consent purposes so no test leaks
 * state into the next.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.ogury.cm.OguryChoiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserPreferences;
import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * The test reads this key through the same SharedPreferences the manager is given, to judge
     * whether a show happened.
     */
    private static final String LAST = "last_interstitial_show_time";
    private InterstitialAdManager manager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        UserPreferences userPreferences = new UserPreferences(app);
        prefs = userPreferences.sharedPreferences;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new InterstitialAdManager(activity, userPreferences, new RemoteConfigSetup(app));
        manager.initializeAds();
        // Entitlement false means not premium; noInterstitialWhilePremium overrides it.
        EventBus.entitlementState.setValue(false);
    }

    @After
    public void tearDown() {
        EventBus.entitlementState.setValue(null);
        OguryChoiceManager.TcfV2.acceptedPurposes.clear();
    }

    @Test
    public void showsOnceTheCapSinceTheLastClosePassed() {
        // remote_config_defaults.xml caps at 120 s; the stand-in's ad is closed as soon as it shows.
        long now = System.currentTimeMillis();
        // 110 s ago is under the 120 s cap, so nothing shows and the stored value stays exactly
        // now − 110 000.
        prefs.edit().putLong(LAST, now - 110_000L).apply();
        manager.showInterstitialIfAllowed();
        assertEquals(now - 110_000L, prefs.getLong(LAST, 0L));

        // 130 s ago is past 120 s, so the ad shows and closes, and the stored time moves to now or
        // later.
        prefs.edit().putLong(LAST, now - 130_000L).apply();
        manager.showInterstitialIfAllowed();
        assertTrue(prefs.getLong(LAST, 0L) >= now);
    }

    @Test
    public void noInterstitialWhilePremium() {
        EventBus.entitlementState.setValue(true);
        manager.showInterstitialIfAllowed();
        // 0 is the getLong default, so the key stayed unset and no show took place.
        assertEquals(0L, prefs.getLong(LAST, 0L));
    }

    @Test
    public void npaFollowsConsent() {
        // With no accepted purposes npa is "1", and once purpose 3 is accepted it is "0".
        assertEquals("1", npa());
        OguryChoiceManager.TcfV2.acceptedPurposes.add(3);
        assertEquals("0", npa());
    }

    private static String npa() {
        // buildAdRequest builds a new request on each call, so it reflects the consent set just
        // before.
        return InterstitialAdManager.buildAdRequest().a.get(AdMobAdapter.class).getString("npa");
    }
}
