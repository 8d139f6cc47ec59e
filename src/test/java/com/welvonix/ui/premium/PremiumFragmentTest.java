/*
 * Hosts the premium screen in a plain fragment activity with the app's billing manager observing
 * its lifecycle. It checks the price shown on the button, the subscription flow a tap launches,
 * and the switch to the premium text once a purchase update arrives. The entitlement flags live in
 * static fields of the event bus, so they are reset after the test.
 */
package com.welvonix.ui.premium;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welvonix.App;
import com.welvonix.R;
import com.welvonix.platform.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PremiumFragmentTest {
    @After
    public void resetEntitlement() {
        // Static state outlives the test, so leaving it set would make later tests start as
        // premium.
        EventBus.premiumSubPurchased = false;
        EventBus.entitlementState.setValue(null);
    }

    @Test
    public void showsPriceLaunchesSubscriptionFlowAndShowsPremiumOncePurchased() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BillingManager billingManager = ((App) activity.getApplication()).appComponent.billingManagerProvider.get();
        // Although it is added after setup, the observer still receives the lifecycle events up to
        // the current resumed state, because LifecycleRegistry replays them to a new observer.
        activity.getLifecycle().addObserver(billingManager);
        PremiumFragment fragment = new PremiumFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        Button button = fragment.requireView().findViewById(R.id.purchase_btn);
        View premiumText = fragment.requireView().findViewById(R.id.premium_enabled_text_view);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.getText().toString(), button.getText().toString().contains("2,99 €"));

        button.performClick();
        assertEquals("com.welvonix.premium_sub1", billingManager.billingClient.launchedFlows.get(0).getSku());

        // Calling the purchases listener with an OK result and a purchased item of the
        // subscription SKU drives the same update a finished purchase would. After idling, the
        // button hides and the premium text shows.
        billingManager.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(
                new Purchase("com.welvonix.premium_sub1", Purchase.PurchaseState.PURCHASED, true)));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, premiumText.getVisibility());
    }
}
