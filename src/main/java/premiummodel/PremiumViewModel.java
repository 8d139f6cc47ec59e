/*
 * Keeps premiumState in step with two sources, the entitlement flag on EventBus and the billing
 * manager's subscription details. A change on either re-runs update, which reads both current
 * values. Only an entitlement of exactly TRUE gives Premium; false or null gives NotPremium
 * carrying whatever details are stored, possibly null.
 */
package premiummodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.welvonix.model.PremiumState;
import com.welvonix.platform.BillingManager;

import events.EventBus;

/**
 * Premium while the entitlement is on, else the offer with the subscription's details.
 */
public final class PremiumViewModel extends ViewModel {
    public final MediatorLiveData<PremiumState> premiumState = new MediatorLiveData<>();

    public PremiumViewModel(BillingManager billingManager) {
        premiumState.addSource(EventBus.entitlementState, entitled -> update(billingManager));
        premiumState.addSource(billingManager.subDetails, details -> update(billingManager));
    }

    private void update(BillingManager billingManager) {
        premiumState.setValue(Boolean.TRUE.equals(EventBus.entitlementState.getValue())
                ? PremiumState.Premium.INSTANCE
                : new PremiumState.NotPremium(billingManager.subDetails.getValue()));
    }
}
