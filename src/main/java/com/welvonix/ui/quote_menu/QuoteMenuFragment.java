/*
 * Shows the quote menu as a grid of signs and opens the quote screen for the one tapped.
 * onViewCreated puts a MenuAdapter into a grid RecyclerView and feeds it from the view model's
 * menuItems through a QuoteMenuListObserver. The adapter calls back into onSignSelected, which
 * shows an interstitial if allowed and navigates with the sign in a Bundle. onResume reports the
 * screen to analytics each time the fragment returns to the foreground.
 */
package com.welvonix.ui.quote_menu;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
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

public final class QuoteMenuFragment extends BaseFragment implements MenuAdapter.OnSignClickListener {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public AnalyticsTracker analytics;
    @Inject
    public InterstitialAdManager adManager;

    public QuoteMenuViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welvonix.R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // The view model is scoped to this fragment, so the same instance comes back when only the
        // view is recreated. viewModelFactory must already be injected when this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(QuoteMenuViewModel.class);

        MenuAdapter adapter = new MenuAdapter(this);
        RecyclerView recyclerView = view.findViewById(com.welvonix.R.id.recycler_view);
        // The column count and item margin come from resources, so they can differ by screen
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), getResources().getInteger(com.welvonix.R.integer.menu_span_count)));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MarginItemDecoration(getResources().getDimensionPixelSize(com.welvonix.R.dimen.menu_item_margin)));

        // Observing with the view lifecycle owner stops updates once the view is destroyed while
        // the fragment lives on, so the observer doesn't touch a destroyed RecyclerView.
        viewModel.menuItems.observe(getViewLifecycleOwner(), new QuoteMenuListObserver<>(adapter, recyclerView));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen(requireActivity(), "Quote Menu");
    }

    @Override
    public void onSignSelected(Sign sign) {
        // The ad is requested before navigation is attempted, so it is requested even when
        // navigation then fails.
        adManager.showInterstitialIfAllowed();

        try {
            NavController controller = NavHostFragment.findNavController(this);
            Bundle bundle = new Bundle();
            // The argument type is chosen at run time: Parcelable if Sign implements it, else
            // Serializable (Java enums are), else an UnsupportedOperationException, which the
            // catch below does not handle.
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
            // navigate throws IllegalArgumentException when the action can't be resolved from the
            // current destination, such as a second tap after the first already left this screen;
            // that case is swallowed and the tap does nothing.
            controller.navigate(com.welvonix.R.id.action_quote_menu_fragment_to_quote_fragment, bundle, null);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void clearFindViewByIdCache() {
    }
}
