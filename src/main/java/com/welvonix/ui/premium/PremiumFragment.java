/*
 * Shows the premium subscription offer and starts the purchase through the Play Billing library.
 * onViewCreated observes premiumState. When the user is not premium and SKU details exist, the
 * price is written into the purchase button's text, and the state picks which of the purchase
 * button and the confirmation text is visible. A click reads the subscription details from
 * BillingManager and launches the billing flow on the host activity, or only logs if the details
 * are not loaded yet. A view-id cache is filled lazily by the observer and emptied when the view
 * is destroyed.
 */
package com.welvonix.ui.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.main.AnalyticsTracker;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.welvonix.R;
import com.welvonix.model.PremiumState;
import com.welvonix.platform.BillingManager;

import base.BaseFragment;
import logging.Logger;
import premiummodel.PremiumViewModel;

import java.util.HashMap;

/**
 * Le fragment affiche l'offre premium et lance l'achat de l'abonnement.
 */
public final class PremiumFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Used only on click, for its subDetails value and its billingClient.
     */
    public BillingManager billingManager;
    public ViewModelProvider.Factory viewModelFactory;
    public AnalyticsTracker analytics;

    public PremiumViewModel viewModel;
    /**
     * Filled lazily, keyed by view id; onDestroyView() and clearFindViewByIdCache() empty it so the next
     * lookup searches the current root again.
     */
    public HashMap viewCache;

    @Override
    public void onResume() {
        super.onResume();

        analytics.trackScreen(requireActivity(), "Premium");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //récupère le ViewModel déjà présent dans le store, sinon le crée via la factory
        viewModel = new ViewModelProvider(this, viewModelFactory).get(PremiumViewModel.class);

        // Declared final so the anonymous observer and click listener can capture them.
        final Button purchaseButton = view.findViewById(R.id.purchase_btn);
        final TextView premiumEnabledTextView = view.findViewById(R.id.premium_enabled_text_view);
        // Observed with the view lifecycle owner, so updates stop once this view is destroyed.
        viewModel.premiumState.observe(getViewLifecycleOwner(), new Observer<PremiumState>() {
            @Override
            public void onChanged(PremiumState premiumState) {
                boolean isPurchased;

                // Only NotPremium and Premium are told apart. Any other state, including null,
                // fails both instanceof checks, leaves isPurchased false, and so shows the
                // purchase button.
                if (premiumState instanceof PremiumState.NotPremium) {
                    SkuDetails skuDetails =
                            ((PremiumState.NotPremium) premiumState).getPremiumDetails();
                    isPurchased = false;

                    // With no SKU details the button keeps its layout text.
                    if (skuDetails != null) {
                        //recherche du bouton dans le cache de vues, sinon dans la vue racine
                        PremiumFragment fragment = PremiumFragment.this;
                        if (fragment.viewCache == null) {
                            fragment.viewCache = new HashMap();
                        }
                        // The Integer id is autoboxed as the map key. A miss, or a stored null,
                        // falls through to a fresh findViewById on the current root.
                        View cachedView = (View) fragment.viewCache.get(R.id.purchase_btn);
                        if (cachedView == null) {
                            View root = fragment.getView();
                            if (root == null) {
                                cachedView = null;
                            } else {
                                cachedView = root.findViewById(R.id.purchase_btn);
                                fragment.viewCache.put(R.id.purchase_btn, cachedView);
                            }
                        }
                        Button cachedPurchaseButton = (Button) cachedView;
                        // getString fills the formatted price from SkuDetails into the
                        // premium_subscribe_price format.
                        Object[] priceArgs = new Object[]{skuDetails.getPrice()};
                        cachedPurchaseButton.setText(fragment.getResources().getString(R.string.premium_subscribe_price, priceArgs));
                    }
                } else {
                    isPurchased = premiumState instanceof PremiumState.Premium;
                }

                // View.INVISIBLE: the hidden view keeps its layout space, and exactly one of
                // the two views is visible.
                purchaseButton.setVisibility(isPurchased ? View.INVISIBLE :View.VISIBLE);
                premiumEnabledTextView.setVisibility(isPurchased ? View.VISIBLE: View.INVISIBLE);
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BillingManager billingManager= PremiumFragment.this.billingManager;
                FragmentActivity activity = PremiumFragment.this.requireActivity();
                // Reads BillingManager's own details rather than the ViewModel state; the value is
                // null until the details have been loaded.
                SkuDetails skuDetails = billingManager.subDetails.getValue();
                if (skuDetails == null) {
                    Logger.log("subscriptionPremiumDetails not initialized yet");
                } else {
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    BillingClient billingClient = billingManager.billingClient;
                    // The billing flow needs an Activity, so requireActivity is used; it throws if
                    // the fragment is not attached.
                    billingClient.launchBillingFlow(activity, params);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references to the destroyed views, so a
        // recreated view is looked up again.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        // Same clearing as onDestroyView, so callers can reset the cache without destroying the
        // view.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
