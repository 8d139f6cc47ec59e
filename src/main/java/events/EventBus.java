package events;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Premium entitlement shared across the app. BillingManager sets it; it stays null until billing
 * has answered once.
 */
public final class EventBus {
    public static final EventBus INSTANCE = new EventBus();

    public static final MutableLiveData<Boolean> entitlementState = new MutableLiveData<>();

    public static boolean premiumPurchased;

    public static boolean premiumSubPurchased;

    private EventBus() {
    }

    public static boolean computeEntitlement() {
        return premiumPurchased || premiumSubPurchased;
    }

    public static LiveData<Boolean> getBooleanLiveData() {
        return entitlementState;
    }

    /**
     * Ads may show while no premium entitlement is active.
     */
    public static boolean isShowable() {
        return !Boolean.TRUE.equals(entitlementState.getValue());
    }
}
