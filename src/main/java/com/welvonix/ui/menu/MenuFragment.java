/*
 * Shows the zodiac signs as a grid and opens the horoscope screen for the sign the user taps.
 * onViewCreated gets MenuViewModel through the injected factory, builds the grid RecyclerView, and
 * observes the signs list for as long as the view lives. A tap first asks the ad manager for an
 * interstitial, then navigates with the sign and a from_notif flag in a Bundle. onResume reports
 * the "Home" screen. viewModelFactory, adManager and analytics are used without null checks, so
 * they must be set before these callbacks run.
 */
package com.welvonix.ui.menu;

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

import app.main.AnalyticsTracker;
import app.main.InterstitialAdManager;

import com.welvonix.R;
import com.welvonix.model.Sign;

import base.BaseFragment;
import decoration.MarginItemDecoration;
import menu.MenuAdapter;
import menumodel.MenuViewModel;

import java.io.Serializable;

/**
 * La liste du menu correspondant aux signes du zodiaque.
 */
public final class MenuFragment extends BaseFragment implements MenuAdapter.OnSignClickListener {

    /**
     * Injected from outside the fragment; the factory is needed the first time MenuViewModel is
     * created for this fragment's store.
     */
    public ViewModelProvider.Factory viewModelFactory;
    public InterstitialAdManager adManager;
    public AnalyticsTracker analytics;

    public MenuViewModel viewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //récupère le ViewModel déjà présent dans le store, sinon le crée via la factory
        viewModel = new ViewModelProvider(this, viewModelFactory).get(MenuViewModel.class);

        // The fragment is passed as the click listener, so item taps come back to onSignSelected.
        MenuAdapter adapter = new MenuAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        //configure le RecyclerView, LayoutManager (GridLayoutManger), Adapter, ItemDecoration
        recyclerView.setLayoutManager(new GridLayoutManager(
                requireContext(),
                getResources().getInteger(R.integer.menu_span_count)));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MarginItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.menu_item_margin)));

        // Each emission goes to MenuListObserver, which submits the list to the adapter with a
        // ScrollToTopRunnable that scrolls to position 0 after the update. Tying the observer to
        // the view lifecycle stops updates once the view is destroyed.
        viewModel.signs.observe(getViewLifecycleOwner(), new MenuListObserver<>(adapter, recyclerView));
    }

    @Override
    public void onSignSelected(Sign sign) {
        //affiche la pub
        adManager.showInterstitialIfAllowed();

        //réagit au clic sur un item dans la liste
        try {
            NavController controller = NavHostFragment.findNavController(MenuFragment.this);
            Bundle bundle = new Bundle();
            // The check runs on the Sign class at run time. The cast through Object lets the
            // Parcelable branch compile even when Sign is not statically a Parcelable.
            if (Parcelable.class.isAssignableFrom(Sign.class)) {
                bundle.putParcelable("sign", (Parcelable) (Object) sign);
            } else {
                if (!Serializable.class.isAssignableFrom(Sign.class)) {
                    // This exception is not an IllegalArgumentException, so the catch below does
                    // not swallow it.
                    throw new UnsupportedOperationException(Sign.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("sign", sign);
            }
            // false marks this navigation as coming from the menu rather than from a notification.
            bundle.putBoolean("from_notif", false);
            controller.navigate(
                    R.id.action_menu_fragment_to_horoscope_fragment,
                    bundle,
                    null);
        } catch (IllegalArgumentException e) {
            //navigation impossible depuis la destination actuelle : ignorée
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.trackScreen(
                requireActivity(),
                "Home");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void clearFindViewByIdCache() {
    }
}
