/*
 * Checks, under Robolectric, that an AdBannerView follows the static EventBus.entitlementState:
 * visible while it is false and gone while it is true. It also checks that the banner's first
 * child shows once a BannerAdListener built over the banner and that child reports a failed load.
 */
package com.welvonix.ui.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adbanner.BannerAdListener;
import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AdBannerViewTest {
    @After
    public void tearDown() {
        // entitlementState is static, so clearing it here keeps one test's value from reaching the
        // next test.
        EventBus.entitlementState.setValue(null);
    }

    @Test
    public void hiddenWhilePremiumAndPromotionShownWhenTheAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBannerView banner = new AdBannerView(activity, null);
        activity.setContentView(banner);
        // Runs what the activity set-up and the attach queued on the main looper, before any
        // entitlement change is made.
        shadowOf(getMainLooper()).idle();

        EventBus.entitlementState.setValue(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        EventBus.entitlementState.setValue(true);
        assertEquals(View.GONE, banner.getVisibility());

        View promotion = banner.getChildAt(0);
        // The stand-in's ad loaded, so the promotion under it is hidden until a load fails.
        assertEquals(View.GONE, promotion.getVisibility());
        new BannerAdListener(banner, promotion).onAdFailedToLoad(3);
        assertEquals(View.VISIBLE, promotion.getVisibility());
    }
}
