/*
 * Tests how BillingManager turns purchase updates into the premium entitlement it publishes on
 * EventBus. The manager comes from App's component. connect calls create and drains the main
 * looper so work posted during setup has run before any assertion. update passes a result and its
 * purchases to onPurchasesUpdated and drains the looper again. The tests seed and read the billing
 * client's purchases and acknowledged lists. resetEntitlement clears the static EventBus flags
 * between tests and inside loops.
 */
package com.welvonix.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welvonix.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.main.PurchaseAcknowledgeListener;
import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * Subscription product id; the other SKU tested is "premium".
     */
    private static final String SUB = "com.welvonix.premium_sub1";
    private BillingManager billingManager;

    @Before
    public void connect() {
        billingManager = ((App) RuntimeEnvironment.getApplication()).appComponent.billingManagerProvider.get();
        billingManager.create();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void resetEntitlement() {
        EventBus.premiumPurchased = false;
        EventBus.premiumSubPurchased = false;
        EventBus.entitlementState.setValue(null);
    }

    private void update(int code, Purchase... purchases) {
        // No purchases become null, the form onPurchasesUpdated accepts when a result brings none.
        billingManager.onPurchasesUpdated(new BillingResult(code, ""), purchases.length == 0 ? null : Arrays.asList(purchases));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void noPurchaseLeavesEntitlementOffAndAdsShown() {
        // After connecting with no purchases, entitlement is false rather than null, and ads can
        // be shown.
        assertEquals(Boolean.FALSE, EventBus.entitlementState.getValue());
        assertTrue(EventBus.isShowable());
    }

    @Test
    public void acknowledgedPurchaseOfEitherSkuGrantsEntitlement() {
        for (String sku : new String[]{"premium", SUB}) {
            // Cleared for each SKU, so each grant is checked on its own.
            resetEntitlement();
            update(BillingResponseCode.OK, new Purchase(sku, Purchase.PurchaseState.PURCHASED, true));
            assertEquals(sku, Boolean.TRUE, EventBus.entitlementState.getValue());
            assertFalse(EventBus.isShowable());
        }
        // Purchases that are already acknowledged are not acknowledged again.
        assertTrue(billingManager.billingClient.acknowledged.isEmpty());
    }

    @Test
    public void unacknowledgedPurchaseIsAcknowledgedAndGrantedOnlyOnOk() {
        update(BillingResponseCode.OK, new Purchase("premium", Purchase.PurchaseState.PURCHASED, false));
        // The unacknowledged purchase is acknowledged through its token, and entitlement is then
        // granted.
        assertEquals("token-premium", billingManager.billingClient.acknowledged.get(0).getPurchaseToken());
        assertEquals(Boolean.TRUE, EventBus.entitlementState.getValue());

        resetEntitlement();
        // Calls the listener directly with code 6, an error, so nothing should be granted.
        new PurchaseAcknowledgeListener(new Purchase(SUB, Purchase.PurchaseState.PURCHASED, false), billingManager)
                .onAcknowledgePurchaseResponse(new BillingResult(6, "error"));
        assertFalse(EventBus.premiumSubPurchased);
        // Not TRUE accepts either null or false.
        assertNotEquals(Boolean.TRUE, EventBus.entitlementState.getValue());
    }

    @Test
    public void pendingPurchaseGrantsNothing() {
        // A pending purchase is neither acknowledged nor granted, so entitlement stays false.
        update(BillingResponseCode.OK, new Purchase(SUB, Purchase.PurchaseState.PENDING, false));
        assertEquals(Boolean.FALSE, EventBus.entitlementState.getValue());
        assertTrue(billingManager.billingClient.acknowledged.isEmpty());
    }

    @Test
    public void itemAlreadyOwnedQueriesPurchasesAgain() {
        // Seeds the client's purchase list. ITEM_ALREADY_OWNED arrives with no purchases, so the
        // manager must query again to find this one.
        billingManager.billingClient.purchases.add(new Purchase(SUB, Purchase.PurchaseState.PURCHASED, true));
        update(BillingResponseCode.ITEM_ALREADY_OWNED);
        assertEquals(Boolean.TRUE, EventBus.entitlementState.getValue());
    }
}
