/*
 * Connects to Google Play Billing when the observed lifecycle is created, then loads product
 * details and existing purchases and turns purchased items into entitlement flags on EventBus.
 * create must run first, since it builds the job and the billing client that every other method
 * uses; destroy ends the connection and cancels the job. A successful setup leads to
 * querySkuDetails and queryPurchases, while lost connections and SERVICE_DISCONNECTED results loop
 * back through connectIfNeeded, whose listener is this object. Purchases from queries and from
 * purchase updates all pass through processPurchases, which runs on the main thread in this scope
 * and either grants or acknowledges each purchased item.
 */
package com.welvonix.platform;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import app.main.PurchaseAcknowledgeListener;

import kotlinx.coroutines.BuildersKt;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import events.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import logging.Logger;

import kotlin.Unit;

/**
 * Handles the billing-related functionality
 */
public final class BillingManager implements LifecycleObserver, CoroutineScope,
        PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Used only to get the application context for the billing client.
     */
    public final Application application;
    /**
     * Hold the latest SkuDetails for the one-time premium product and for the subscription; both
     * start with no value and are set by querySkuDetails when its results arrive.
     */
    public MutableLiveData<SkuDetails> premiumDetails = new MutableLiveData<>();
    public MutableLiveData<SkuDetails> subDetails = new MutableLiveData<>();
    /**
     * Created in create and cancelled in destroy; it is the parent of every coroutine launched in
     * this scope, so cancelling it stops pending processPurchases work.
     */
    public Job job;
    /**
     * Built in create with this object as purchase listener; every method that reads it assumes
     * create has already run.
     */
    public BillingClient billingClient;

    public BillingManager(Application application) {
        this.application = application;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void create() {
        job = JobKt.Job(null);
        billingClient = BillingClient.newBuilder(application.getApplicationContext())
                .enablePendingPurchases().setListener(this).build();
        // Starts the first connection; its result comes back to onBillingSetupFinished.
        connectIfNeeded();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        // endConnection is called only on a ready client; a client that is still connecting is
        // left as it is, but the job is cancelled in either case.
        if (billingClient.isReady()) {
            Logger.log("BillingClient can only be used once -- closing");
            billingClient.endConnection();
        }
        job.cancel(null);
    }

    /**
     * Tasks launched in this scope run on the main thread and are cancelled together
     * with job.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        CoroutineContext context = job;
        // The main dispatcher matters because processPurchases and grantEntitlement call
        // LiveData.setValue, which must run on the main thread.
        return context.plus(Dispatchers.getMain());
    }

    /**
     * Verify that the purchase is valid and handle it.
     */
    public final Job processPurchases(Set<? extends Purchase> purchasesResult) {
        // launch returns at once and the block runs later on the main thread, so callers can't
        // assume entitlements are updated when this returns.
        return BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> {
                Logger.log("processPurchases called");
                // Only PURCHASED items go on; PENDING ones are logged and dropped, and any other
                // state is dropped without a log.
                HashSet<Purchase> validPurchases = new HashSet<>(purchasesResult.size());
                Logger.log("processPurchases newBatch content " + purchasesResult);
                for (Purchase purchase : purchasesResult) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        validPurchases.add(purchase);
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        Logger.log("Received a pending purchase of SKU: " + purchase.getSku());
                    }
                }
                List<Purchase> consumables = new ArrayList<>();
                List<Purchase> nonConsumables = new ArrayList<>();
                for (Purchase purchase : validPurchases) {
                    if (Skus.EMPTY_SKUS.contains(purchase.getSku())) {
                        consumables.add(purchase);
                    } else {
                        nonConsumables.add(purchase);
                    }
                }
                Logger.log("processPurchases consumables content " + consumables);
                Logger.log("processPurchases non-consumables content " + nonConsumables);

                // Grant already acknowledged non-consumables, acknowledge the others.
                for (Purchase purchase : nonConsumables) {
                    // Already acknowledged items are granted here directly; unacknowledged ones
                    // are not granted in this pass, only sent for acknowledgement with a listener
                    // that receives the purchase and this manager.
                    if (purchase.isAcknowledged()) {
                        grantEntitlement(purchase);
                        continue;
                    }
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams, new PurchaseAcknowledgeListener(purchase, BillingManager.this)
                    );
                }

                MutableLiveData<Boolean> entitlementState = EventBus.entitlementState;
                // Gives observers a definite false when nothing has set the state yet, for example
                // on an empty purchase set; a value already set by grantEntitlement above is kept.
                if (entitlementState.getValue() == null) {
                    entitlementState.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
        });
    }

    /**
     * Grants the entitlement of an acknowledged non-consumable purchase.
     */
    public final void grantEntitlement(Purchase purchase) {
        Logger.log("disburseNonConsumableEntitlement " + purchase);

        // SKUs other than these two literals fall through with no effect, so the literals must
        // stay equal to the strings in Skus. Each case sets its own flag, then stores the value
        // EventBus.computeEntitlement returns.
        switch (purchase.getSku()) {
            case "premium":
                EventBus.premiumPurchased = true;
                EventBus.entitlementState.setValue(EventBus.computeEntitlement());
                break;
            case "com.welvonix.premium_sub1":
                EventBus.premiumSubPurchased = true;
                EventBus.entitlementState.setValue(EventBus.computeEntitlement());
                break;
        }
    }

    public final void queryPurchases() {
        Logger.log("queryPurchasesAsync called");
        // Check if the BillingClient is in a connected state.
        if (!billingClient.isReady()) {
            Logger.log("billingClient not ready");
            return;
        }
        // Collect the in-app purchases, then the subscriptions if they are supported
        HashSet<Purchase> purchases = new HashSet<>();
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> inappPurchases = result.getPurchasesList();
        Logger.log("queryPurchasesAsync INAPP results: "
                + (inappPurchases != null ? Integer.valueOf(inappPurchases.size()) : null));
        if (result.getPurchasesList() != null) {
            purchases.addAll(result.getPurchasesList());
        }
        // Subscriptions are skipped in this call whenever the check fails, including when the
        // check has just started a reconnect.
        if (isSubscriptionSupported()) {
            Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if (subscriptionResult.getPurchasesList() != null) {
                purchases.addAll(subscriptionResult.getPurchasesList());
            }
            List<Purchase> subsPurchases = subscriptionResult.getPurchasesList();
            Logger.log("queryPurchasesAsync SUBS results: "
                    + (subsPurchases != null ? Integer.valueOf(subsPurchases.size()) : null));
        }
        // Called even for an empty set, so entitlementState still gets its default of false.
        processPurchases(purchases);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Logger.log("onBillingSetupFinished: " + billingResult.getResponseCode());
        switch (billingResult.getResponseCode()) {
            // Only on OK are details and purchases loaded; any other code is logged and no retry
            // starts from here.
            case BillingClient.BillingResponseCode.OK:
                // The billing client is ready.
                querySkuDetails(BillingClient.SkuType.INAPP, Skus.INAPP_SKUS);
                querySkuDetails(BillingClient.SkuType.SUBS, Skus.SUBS_SKUS);
                queryPurchases();
                break;
            default:
                Logger.log(billingResult.getDebugMessage());
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.log("onBillingServiceDisconnected");
        // Try to restart the connection
        connectIfNeeded();
    }

    @Override
    public void onPurchasesUpdated(
            BillingResult billingResult,
            List<Purchase> purchases
    ) {
        Logger.log("onPurchasesUpdated, response code: " + billingResult.getResponseCode());

        switch (billingResult.getResponseCode()) {
            // The warning goes to every logging target; requerying lets an item the user already
            // owns be granted from the stored purchases.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED: {
                Object[] args = new Object[0];
                for (Logger.LogTarget target : Logger.targets) {
                    target.warn("The user already owns this item", args);
                }
                queryPurchases();
                break;
            }
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                connectIfNeeded();
                break;
            case BillingClient.BillingResponseCode.OK:
                // A successful update with a null list does nothing; a non-null list is copied
                // into a set because processPurchases takes a Set.
                if (purchases != null) {
                    processPurchases(new HashSet<>(purchases));
                }
                break;
            default:
                // Every other code, such as a user cancellation, is only logged as an error.
                Logger.logError(billingResult.getDebugMessage());
                break;
        }
    }

    /**
     * In order to make purchases, you need the {@link SkuDetails} for the item you'd like to purchase.
     */
    public final void querySkuDetails(String skuType, List<String> skuList) {
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(skuType)
                .build();
        Logger.log("querySkuDetailsAsync for " + skuType);
        // The callback sorts results by SKU: the subscription goes to subDetails and premium to
        // premiumDetails, while other SKUs are only logged; a non-OK code logs the debug message
        // and leaves both unchanged.
        billingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList) -> {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    // A null list is treated like an empty one, so the loop below runs only over a
                    // non-null list.
                    if (!(skuDetailsList != null ? skuDetailsList : new ArrayList<SkuDetails>()).isEmpty()) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Logger.log(skuDetails.getSku() + " fetched");
                            switch (skuDetails.getSku()) {
                                case "com.welvonix.premium_sub1":
                                    subDetails.setValue(skuDetails);
                                    break;
                                case "premium":
                                    premiumDetails.setValue(skuDetails);
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    Logger.logError(billingResult.getDebugMessage());
                    break;
            }
        });
    }

    /**
     * Checks synchronously whether subscriptions are supported, reconnecting
     * if the billing service is disconnected.
     */
    private boolean isSubscriptionSupported() {
        BillingResult billingResult =
                billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        boolean succeeded = false;
        // Returns true only for OK. A disconnected service starts a reconnect and returns false;
        // any other code is logged as an error to every target and returns false.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                connectIfNeeded();
                break;
            case BillingClient.BillingResponseCode.OK:
                succeeded = true;
                break;
            default: {
                String message = "isSubscriptionSupported() error: " + billingResult.getDebugMessage();
                Object[] args = new Object[0];
                for (Logger.LogTarget target : Logger.targets) {
                    target.error(message, args);
                }
                break;
            }
        }
        return succeeded;
    }

    /**
     * Start a fresh connection to Play Billing if the client is not ready.
     *
     * @return true if a connection attempt was started.
     */
    public final boolean connectIfNeeded() {
        // Returns true as soon as the asynchronous start is requested, not once the client is
        // connected; a ready client is left alone.
        if (!billingClient.isReady()) {
            Logger.log("BillingClient: Start connection...");
            billingClient.startConnection(this);
            return true;
        }
        return false;
    }

    /**
     * Product IDs passed to querySkuDetails; the string literals in grantEntitlement and
     * querySkuDetails must stay equal to these.
     */
    public static final class Skus {
        // In-app SKUs
        public static final List<String> INAPP_SKUS = Collections.singletonList("premium");
        public static final List<String> SUBS_SKUS = Collections.singletonList("com.welvonix.premium_sub1");
        public static final List<String> EMPTY_SKUS = Collections.emptyList();
    }
}
