package com.welvonix.ui.quote_menu;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvonix.model.Sign;

import base.BaseFragment;
import decoration.MarginItemDecoration;
import menu.MenuAdapter;
import quotemenu.QuoteMenuViewModel;
import app.main.AnalyticsTracker;
import app.main.InterstitialAdManager;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Grid of signs. Tapping one asks for an interstitial first, then opens the quote screen with the
 * sign as the "sign" argument.
 */
public final class QuoteMenuFragment extends BaseFragment implements MenuAdapter.OnSignClickListener {
    @Inject
    public d0_2 viewModelFactory;
    @Inject
    public AnalyticsTracker analytics;
    @Inject
    public InterstitialAdManager adManager;

    public QuoteMenuViewModel viewModel;

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welvonix.R.layout.fragment_menu, container, false);
    }

    @Override
    public void T(final View view, Bundle savedInstanceState) {
        // Reuse the stored view model or create it through the factory
        d0_2 factory = viewModelFactory;
        g0_2 store = j();
        String canonicalName = QuoteMenuViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key has the lifecycle library's default key format, so any lookup of
        // QuoteMenuViewModel by class in this store gets the same instance.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c0_2 model = store.a.get(key);
        // Only a missing or wrongly typed entry is replaced. The replaced entry, if any, gets b()
        // before it is dropped.
        if (!QuoteMenuViewModel.class.isInstance(model)) {
            model = factory instanceof e0_2 ? ((e0_2) factory).b(key, QuoteMenuViewModel.class) : factory.a(QuoteMenuViewModel.class);
            c0_2 previous = store.a.put(key, model);
            if (previous != null) {
                previous.b();
            }
        }
        viewModel = (QuoteMenuViewModel) model;

        MenuAdapter adapter = new MenuAdapter(this);
        RecyclerView recyclerView = view.findViewById(com.welvonix.R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(b0(), v().getInteger(com.welvonix.R.integer.menu_span_count)));
        recyclerView.setAdapter(adapter);
        recyclerView.g(new MarginItemDecoration(v().getDimensionPixelSize(com.welvonix.R.dimen.menu_item_margin)));

        // Each emitted list goes to the adapter, followed by a scroll back to the first item.
        viewModel.menuItems.f(B(), new QuoteMenuListObserver<>(adapter, recyclerView));
    }

    @Override
    public void K() {
        super.K();
    }

    @Override
    public void P() {
        super.P();
        // The screen view is recorded every time this callback runs, not only on first creation.
        analytics.trackScreen(a0(), "Quote Menu");
    }

    @Override
    public void onSignClick(Sign sign) {
        adManager.showInterstitialIfAllowed();

        try {
            NavController controller = NavHostFragment.o0(this);
            Bundle bundle = new Bundle();
            // Parcelable wins when Sign is both. Enums are Serializable, so they take the second
            // branch.
            if (Parcelable.class.isAssignableFrom(Sign.class)) {
                bundle.putParcelable("sign", (Parcelable) (Object) sign);
            } else {
                if (!Serializable.class.isAssignableFrom(Sign.class)) {
                    throw new UnsupportedOperationException(
                            Sign.class.getName() +
                                    " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("sign", sign);
            }
            // An IllegalArgumentException from the lookup or the navigation call is swallowed, so
            // a tap that cannot navigate does nothing. The interstitial has already been requested
            // by then.
            controller.g(com.welvonix.R.id.action_quote_menu_fragment_to_quote_fragment, bundle, null);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void clearFindViewByIdCache() {
    }
}
