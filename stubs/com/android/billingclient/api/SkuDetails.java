// Stand-in for Google Play Billing Library 3.x's SkuDetails, for the app's two SKUs only.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    /** The Play Console type of the app's SKUs: "premium" is in-app, the other a subscription. */
    static String typeOf(String sku) {
        switch (sku) {
            case "premium":
                return BillingClient.SkuType.INAPP;
            case "com.welvonix.premium_sub1":
                return BillingClient.SkuType.SUBS;
            default:
                return null;
        }
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return BillingClient.SkuType.SUBS.equals(typeOf(sku)) ? "2,99 €" : "4,99 €";
    }

    @Override
    public String toString() {
        return "SkuDetails(" + sku + ")";
    }
}
