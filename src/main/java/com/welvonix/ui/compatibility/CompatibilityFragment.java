/*
 * Lets the user pick two signs from a three-column grid and then opens the compatibility result
 * for that pair. Each grid tap reaches onSignSelected, which writes into the slot that the view
 * model's isFirstSignSelected flag points at; tapping a placeholder makes that slot the target
 * again and clears its sign. Observers registered in onViewCreated copy the view model's selection
 * flag, both signs and the enabled value onto the placeholder highlight, the two images and the
 * results button. The injected viewModelFactory, adManager and analytics fields must be set before
 * the view is created, resumed or clicked, since each use throws an uninitialized-property
 * exception when they are null.
 */
package com.welvonix.ui.compatibility;

import menu.MenuAdapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.AnalyticsTracker;
import app.main.InterstitialAdManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvonix.R;
import com.welvonix.model.Sign;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import base.BaseFragment;
import compatibility.CompatibilityCheck;
import compatibility.CompatibilityViewModel;

/**
 * Acts as the adapter's click listener, so a tapped grid item arrives at onSignSelected without
 * any extra wiring.
 */
public final class CompatibilityFragment extends BaseFragment implements MenuAdapter.OnSignClickListener {

    /**
     * Used only to obtain the CompatibilityViewModel; if it is still null when the view is
     * created, setup throws an uninitialized-property exception naming it.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Asked to show an interstitial on every results-button click; a null value makes that click
     * throw.
     */
    public InterstitialAdManager adManager;

    /**
     * Used for the screen view on each resume and for the compatibility_check events when the user
     * navigates to the results.
     */
    public AnalyticsTracker analytics;

    /**
     * Assigned in onViewCreated and then read by every observer and click listener; any read
     * before that throws, either through getViewModel or through the null checks.
     */
    public CompatibilityViewModel viewModel;

    /**
     * Plays a 500 ms decelerating entrance on a sign image. The image fades in from fully
     * transparent while shrinking from 2.5 times its size to normal, so a newly chosen sign
     * appears to drop into its slot. Each non-null sign the observers receive restarts this
     * animation.
     */
    public static void animateSignIn(final CompatibilityFragment fragment, View view) {
        ObjectAnimator scaleXAnimator;
        ObjectAnimator alphaAnimator;
        ObjectAnimator scaleYAnimator;
        alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0, 1});
        scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{2.5f, 1});
        scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{2.5f, 1});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_compatibility, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(com.lev…bility, container, false)");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the results screen logs the Compatibility
        // screen again.
        AnalyticsTracker analytics = this.analytics;
        if (analytics != null) {
            analytics.trackScreen(requireActivity(), "Compatibility");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Every nested null check below follows one rule: a missing dependency stops setup with an
        // uninitialized-property exception that names it. The matching throws sit at the end of
        // the method, innermost check first.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            // Scoping to the fragment returns the same view model for the fragment's whole life,
            // configuration changes included, so the chosen signs survive the view being
            // recreated.
            viewModel = new ViewModelProvider(this, factory).get(CompatibilityViewModel.class);
            // The adapter gets this fragment as its listener, so every grid tap is routed to
            // onSignSelected.
            MenuAdapter adapter = new MenuAdapter(this);
            RecyclerView recyclerView = view.findViewById(R.id.sign_recycler_view);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
            // Lays the signs out three per row.
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
            recyclerView.setAdapter(adapter);
            CompatibilityViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                // The sign list is submitted once here rather than observed.
                adapter.submitList(viewModel.signs);
                FrameLayout leftPlaceholder = view.findViewById(R.id.left_placeholder);
                FrameLayout rightPlaceholder = view.findViewById(R.id.right_placeholder);
                ImageView firstSignImg = view.findViewById(R.id.first_sign_img);
                ImageView secondSignImg = view.findViewById(R.id.second_sign_img);
                Button getCompatibilityResults = view.findViewById(R.id.get_compatibility_results);
                Intrinsics.checkNotNullExpressionValue(leftPlaceholder, "leftPlaceholder");
                // The first slot starts highlighted; SelectionObserver replaces this with the real
                // flag as soon as isFirstSignSelected delivers a value.
                leftPlaceholder.setSelected(true);
                Intrinsics.checkNotNullExpressionValue(rightPlaceholder, "rightPlaceholder");
                rightPlaceholder.setSelected(false);
                CompatibilityViewModel selectionViewModel = this.viewModel;
                if (selectionViewModel != null) {
                    // Every observer is bound to the view lifecycle owner, so it detaches when the
                    // view is destroyed and is registered again on the next onViewCreated instead
                    // of piling up.
                    selectionViewModel.isFirstSignSelected.observe(getViewLifecycleOwner(), new SelectionObserver(leftPlaceholder, rightPlaceholder));
                    CompatibilityViewModel firstSignViewModel = this.viewModel;
                    if (firstSignViewModel != null) {
                        // A null sign empties the image. Any other sign sets its icon and replays
                        // the entrance animation, so the same sign emitted twice animates twice.
                        firstSignViewModel.firstSign.observe(getViewLifecycleOwner(), new Observer<Sign>() {
                            @Override
                            public void onChanged(final Sign sign) {
                                if (sign == null) {
                                    firstSignImg.setImageDrawable(null);
                                } else {
                                    firstSignImg.setImageResource(sign.getIcon());
                                    Intrinsics.checkNotNullExpressionValue(firstSignImg, "firstSignImg");
                                    animateSignIn(CompatibilityFragment.this, firstSignImg);
                                }
                            }
                        });
                        CompatibilityViewModel secondSignViewModel = this.viewModel;
                        if (secondSignViewModel != null) {
                            // Handles the second slot the same way as the first.
                            secondSignViewModel.secondSign.observe(getViewLifecycleOwner(), new Observer<Sign>() {
                                @Override
                                public void onChanged(final Sign sign) {
                                    if (sign == null) {
                                        secondSignImg.setImageDrawable(null);
                                    } else {
                                        secondSignImg.setImageResource(sign.getIcon());
                                        Intrinsics.checkNotNullExpressionValue(secondSignImg, "secondSignImg");
                                        animateSignIn(CompatibilityFragment.this, secondSignImg);
                                    }
                                }
                            });
                            CompatibilityViewModel buttonViewModel = this.viewModel;
                            if (buttonViewModel != null) {
                                buttonViewModel.enabled.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                                    @Override
                                    public void onChanged(final Boolean isEnabled) {
                                        boolean wasDisabled;
                                        // wasDisabled is captured before setEnabled, so it holds
                                        // the previous state. For example, with the button
                                        // disabled a true value gives wasDisabled true and the
                                        // pulse plays; a second true finds the button already
                                        // enabled and skips it.
                                        boolean notEnabled = true;
                                        Intrinsics.checkNotNullExpressionValue(getCompatibilityResults, "getCompatibilityResults");
                                        if (getCompatibilityResults.isEnabled()) {
                                            notEnabled = false;
                                        }
                                        wasDisabled = notEnabled;

                                        // A null value fails here before the button is touched.
                                        Intrinsics.checkNotNullExpressionValue(isEnabled, "isEnabled");
                                        getCompatibilityResults.setEnabled(isEnabled);

                                        // Pulse the button when it becomes enabled
                                        if (isEnabled && wasDisabled) {
                                            // The pulse is a slight bump, scaling from 102% back
                                            // to 100% over 500 ms.
                                            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(getCompatibilityResults, "scaleX", new float[]{1.02f, 1});
                                            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(getCompatibilityResults, "scaleY", new float[]{1.02f, 1});
                                            AnimatorSet animatorSet = new AnimatorSet();
                                            animatorSet.setDuration(500);
                                            animatorSet.setInterpolator(new DecelerateInterpolator());
                                            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                                            animatorSet.start();
                                        }
                                    }
                                });
                                // Tapping the left slot makes it the target for the next grid tap
                                // and clears its sign, which empties its image. updateState
                                // follows each such change, here and in onSignSelected.
                                leftPlaceholder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        CompatibilityViewModel viewModel = getViewModel(CompatibilityFragment.this);
                                        viewModel.isFirstSignSelected.setValue(Boolean.TRUE);
                                        viewModel.firstSign.setValue(null);
                                        viewModel.updateState();
                                    }
                                });
                                // Mirrors the left slot: the second slot becomes the target and
                                // the second sign is cleared.
                                rightPlaceholder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        CompatibilityViewModel viewModel = getViewModel(CompatibilityFragment.this);
                                        viewModel.isFirstSignSelected.setValue(Boolean.FALSE);
                                        viewModel.secondSign.setValue(null);
                                        viewModel.updateState();
                                    }
                                });
                                getCompatibilityResults.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        // The interstitial is requested before the signs are
                                        // checked, so it shows even when a sign is missing and no
                                        // navigation follows.
                                        InterstitialAdManager interstitialAdManager = CompatibilityFragment.this.adManager;
                                        if (interstitialAdManager != null) {
                                            interstitialAdManager.showInterstitial();

                                            Sign sign1 = getViewModel(CompatibilityFragment.this).firstSign.getValue();
                                            Sign sign2 = getViewModel(CompatibilityFragment.this).secondSign.getValue();
                                            // Both signs are needed; if either is missing, the
                                            // click does nothing more after the ad.
                                            if (sign1 != null && sign2 != null) {
                                                // CompatibilityCheck is the navigation action handed
                                                // to the nav controller, and it carries both signs
                                                // to the results screen.
                                                CompatibilityCheck action = new CompatibilityCheck(sign1, sign2);
                                                NavHostFragment.findNavController(CompatibilityFragment.this).navigate(action);
                                                AnalyticsTracker analyticsTracker = CompatibilityFragment.this.analytics;
                                                if (analyticsTracker != null) {
                                                    // The same event name is recorded twice. Once
                                                    // through sendEvent, with a "first - second" label
                                                    // built from each Sign's toString. Once directly on
                                                    // FirebaseAnalytics, with separate sign1 and sign2
                                                    // parameters.
                                                    analyticsTracker.sendEvent("compatibility_check", sign1 + " - " + sign2);
                                                    FirebaseAnalytics firebaseAnalytics = analyticsTracker.analytics;
                                                    Pair[] params = new Pair[2];
                                                    params[0] = new Pair<>("sign1", String.valueOf(sign1));
                                                    params[1] = new Pair<>("sign2", String.valueOf(sign2));
                                                    firebaseAnalytics.logEvent("compatibility_check", BundleKt.bundleOf(params));
                                                    return;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                                                    throw null;
                                                }
                                            }
                                            return;
                                        }
                                        // Reached only when adManager was never set.
                                        Intrinsics.throwUninitializedPropertyAccessException("adManager");
                                        throw null;
                                    }
                                });
                                // This is the normal end of setup. Everything below is the throw
                                // path for a missing view model or factory.
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    /**
     * This fragment keeps no view cache, so there is nothing to clear here.
     */
    @Override
    public void clearFindViewByIdCache() {
    }

    /**
     * Only delegates to the superclass. The observers need no manual removal because they are
     * bound to the view lifecycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSignSelected(Sign sign) {
        CompatibilityViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            Boolean selected = viewModel.isFirstSignSelected.getValue();
            Intrinsics.checkNotNull(selected);
            if (selected) {
                viewModel.firstSign.setValue(sign);
                viewModel.isFirstSignSelected.setValue(Boolean.FALSE);
            } else {
                viewModel.secondSign.setValue(sign);
            }
            viewModel.updateState();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * The anonymous listeners use this static accessor to read the field at click time. It throws
     * if onViewCreated has not set the field yet.
     */
    public static CompatibilityViewModel getViewModel(CompatibilityFragment fragment) {
        CompatibilityViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
