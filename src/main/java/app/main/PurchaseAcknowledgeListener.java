/*
 * Handles the Play Billing reply to a purchase acknowledgement. A response code of 0 grants the
 * entitlement for the stored purchase through billingManager, and any other code only logs the
 * debug message.
 */
package app.main;

import logging.Logger;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welvonix.platform.BillingManager;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener {
	public final Purchase purchase;
	
	public final BillingManager billingManager;

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only code 0 grants the entitlement. On any other code the purchase gets no entitlement
        // here, and this class makes no retry.
        if (billingResult.getResponseCode() != 0) {
            Logger.log("acknowledgeNonConsumablePurchasesAsync response is " + billingResult.getDebugMessage());
        } else {
           billingManager.grantEntitlement(purchase);
        }
    }
    
    public PurchaseAcknowledgeListener(Purchase purchase, BillingManager billingManager) {
    	this.purchase = purchase;
    	this.billingManager = billingManager;
    }
    
}
