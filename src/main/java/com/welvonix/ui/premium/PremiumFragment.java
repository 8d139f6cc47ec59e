package com.welvonix.ui.premium;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.main.AnalyticsTracker;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.welvonix.R;
import com.welvonix.model.PremiumState;
import com.welvonix.platform.BillingManager;

import base.BaseFragment;
import logging.Logger2;
import premiummodel.PremiumViewModel;
import text.Strings;

import java.util.HashMap;

/**
 * Le fragment affiche l'offre premium et lance l'achat de l'abonnement.
 */
public final class PremiumFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    public BillingManager billingManager;
    public ViewModelProvider.Factory viewModelFactory;
    public AnalyticsTracker analytics;

    public PremiumViewModel viewModel;
    /**
     * Filled lazily, keyed by view id; K() and clearFindViewByIdCache() empty it so the next
     * lookup searches the current root again.
     */
    public HashMap viewCache;

    @Override
    public void P() {
        H = true;

        analytics.trackScreen(a0(), "Premium");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //récupère le ViewModel déjà présent dans le store, sinon le crée via la factory
        ViewModelProvider.Factory factory = viewModelFactory;
        ViewModelStore store = j();
        String canonicalName = PremiumViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same default key scheme as ViewModelProvider, for example
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:premiummodel.PremiumViewModel".
        String key = Strings.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        ViewModel model = store.a.get(key);
        // A null or foreign entry under the key is replaced; only the displaced model gets b().
        if (!PremiumViewModel.class.isInstance(model)) {
            model = factory instanceof ViewModelProvider.KeyedFactory
                    ? ((ViewModelProvider.KeyedFactory) factory).create(key, PremiumViewModel.class)
                    : factory.create(PremiumViewModel.class);
            ViewModel previous = store.a.put(key, model);
            if (previous != null) {
                previous.b();
            }
        }
        viewModel = (PremiumViewModel) model;

        final Button purchaseButton = (Button) view.findViewById(R.id.purchase_btn);
        final TextView premiumEnabledTextView = (TextView) view.findViewById(R.id.premium_enabled_text_view);
        viewModel.premiumState.f(B(), new Observer<PremiumState>() {
            @Override
            public void onChanged(PremiumState premiumState) {
                boolean isPurchased;

                // Only NotPremium carries SkuDetails; while they are null the button keeps its
                // current text.
                if (premiumState instanceof PremiumState.NotPremium) {
                    SkuDetails skuDetails =
                            ((PremiumState.NotPremium) premiumState).getPremiumDetails();
                    isPurchased = false;

                    if (skuDetails != null) {
                        //recherche du bouton dans le cache de vues, sinon dans la vue racine
                        PremiumFragment fragment = PremiumFragment.this;
                        if (fragment.viewCache == null) {
                            fragment.viewCache = new HashMap();
                        }
                        View cachedView = (View) fragment.viewCache.get(R.id.purchase_btn);
                        if (cachedView == null) {
                            View root = fragment.J;
                            // Without a root view, nothing is cached, so a later change retries
                            // the lookup.
                            if (root == null) {
                                cachedView = null;
                            } else {
                                cachedView = root.findViewById(R.id.purchase_btn);
                                fragment.viewCache.put(R.id.purchase_btn, cachedView);
                            }
                        }
                        Button purchase_btn = (Button) cachedView;
                        // getPrice() is already a formatted price with currency, such as "$4.99",
                        // and fills the single argument of premium_subscribe_price.
                        Object[] priceArgs = new Object[]{skuDetails.getPrice()};
                        purchase_btn.setText(fragment.v().getString(R.string.premium_subscribe_price, priceArgs));
                    }
                } else {
                    // Any other state, and a null state, counts as not purchased and shows the
                    // button.
                    isPurchased = premiumState instanceof PremiumState.Premium;
                }

                // 4 is View.INVISIBLE: the hidden view keeps its layout space, and exactly one of
                // the two views is visible.
                purchaseButton.setVisibility(isPurchased ? 4 :View.VISIBLE);
                premiumEnabledTextView.setVisibility(isPurchased ? View.VISIBLE: 4);
            }
        });

        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BillingManager billingManager= PremiumFragment.this.billingManager;
                FragmentActivity activity = PremiumFragment.this.a0();
                // The click reads details from billingManager.subDetails, not from the observed
                // state; until they load, a click only logs.
                SkuDetails skuDetails = billingManager.subDetails.d();
                if (skuDetails == null) {
                    Logger2.log("subscriptionPremiumDetails not initialized yet");
                } else {
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    BillingClient billingClient = billingManager.billingClient;
                    billingClient.launchBillingFlow(activity, params);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void K() {
        super.K();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
