// Stand-in for Google Play Billing Library 3.x's Purchase (one SKU per purchase, as 3.x's getSku()).
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final String sku;
    private final int purchaseState;
    private final boolean acknowledged;

    public Purchase(String sku, int purchaseState, boolean acknowledged) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * The token here is built from the SKU, where the library returns Play's token.
     */
    public String getPurchaseToken() {
        return "token-" + sku;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", " + purchaseState + ", " + acknowledged + ")";
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        /**
         * Unlike the library's result, this one carries no response code.
         */
        public PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
