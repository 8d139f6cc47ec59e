package com.welvonix.ui.select_sign;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.k_2;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.i_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvonix.R;
import com.welvonix.model.Sign;

import base.BaseActivity;
import gb.h_2;
import logging.Logger;
import params.AnalyticsParams;
import prefs.UserConfig;
import prefs.UserPreferences;
import selectsign.SelectSignViewModel;
import selectsign.WhatsMySignDialog;
import app.main.AnalyticsTracker;
import app.signs.SignListAdapter;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicatorPager2;

import nb.p_2;

import ob.g_2;

/**
 * Sign chooser built on a swipeable pager. Back presses do nothing, so the save button, which
 * calls finish(), is the only shown exit.
 */
public final class SelectSignActivity extends BaseActivity implements WhatsMySignDialog.OnDateSelectedListener {
    @Inject
    public d0_2 viewModelFactory;
    @Inject
    public AnalyticsTracker analytics;

    public SelectSignViewModel viewModel;
    public ConstraintLayout rootLayout;
    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sign);

        // Reuse the stored view model or create it through the factory
        d0_2 factory = viewModelFactory;
        g0_2 store = j();
        String canonicalName = SelectSignViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        c0_2 model = store.a.get(key);
        if (!SelectSignViewModel.class.isInstance(model)) {
            model = factory instanceof e0_2 ? ((e0_2) factory).b(key, SelectSignViewModel.class) : factory.a(SelectSignViewModel.class);
            c0_2 previous = store.a.put(key, model);
            if (previous != null) {
                previous.b();
            }
        }
        viewModel = (SelectSignViewModel) model;

        rootLayout = findViewById(R.id.root_layout);

        Button saveBtn = findViewById(R.id.save_btn);
        Button dontKnowSignBtn = findViewById(R.id.dont_know_sign_btn);

        SignListAdapter adapter = new SignListAdapter();
        SignPageTransformer pageTransformer = SignPageTransformer.INSTANCE;
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(pageTransformer);
        CircleIndicatorPager2 indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.getAdapterDataObserver();
        // Keeps the indicator dots in step with changes to the adapter's data.
        adapter.a.registerObserver(indicator.getAdapterDataObserver());

        // viewModel.signs fixes the pager order. Both the save button and the date lookup index
        // into this same list.
        adapter.d.b(viewModel.signs, null);

        // Jumps without animation to the stored selection.
        viewPager.c(viewModel.selectedIndex, false);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSignViewModel selectViewModel = viewModel;
                ViewPager2 pager = viewPager;
                int currentPage = pager.getCurrentItem();

                // currentPage indexes viewModel.signs directly, so the pager must show that list
                // in the same order.
                Sign sign = selectViewModel.signs.get(currentPage);
                UserConfig userConfig = selectViewModel.userConfig;
                UserPreferences userPreferences = userConfig.userPreferences;
                // Stores the sign id, publishes the sign to currentSign, and marks a sign as
                // chosen. apply() writes asynchronously, and finish() does not wait for it.
                userPreferences.preferences.edit().putInt("sign", sign.getId()).apply();
                userConfig.currentSign.l(sign);
                selectViewModel.appPreferences.preferences.edit().putBoolean("is_sign_selected", true).apply();
                AnalyticsTracker analyticsTracker = selectViewModel.analytics;
                FirebaseAnalytics firebaseAnalytics = analyticsTracker.firebaseAnalytics;
                // Passes the sign's toString() under the name "sign".
                firebaseAnalytics.a.f(null, "sign", sign.toString(), false);

                SelectSignActivity.this.finish();
            }
        });

        dontKnowSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                b0_2 fragmentManager = SelectSignActivity.this.n();
                k_2 signDialog = new WhatsMySignDialog();
                // The dialog is made non-cancelable. k0 is updated only when it already exists.
                signDialog.f0 = false;
                Dialog dialog = signDialog.k0;
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
                signDialog.r0(fragmentManager, "whats_my_sign_dialog");

                AnalyticsTracker analyticsTracker = SelectSignActivity.this.analytics;
                analyticsTracker.trackEvent("do_not_know_my_sign", "click");
                // The click is reported twice: through trackEvent and straight to Firebase with
                // empty parameters.
                analyticsTracker.firebaseAnalytics.a("do_not_know_my_sign_click", AnalyticsParams.empty());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker analyticsTracker = analytics;
        analyticsTracker.trackScreen(this, "Select Sign");
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDateSelected(Date signDate) {
        SelectSignViewModel viewModel = this.viewModel;

        // Takes the sign and its pager index, animates the pager there, then builds and shows a
        // snackbar with an OK action.
        final class ShowSignSnackbar extends g_2 implements p_2 {
            @Override
            public Object d(Object item, Object index) {
                Sign sign = (Sign) item;
                int pagerIndex = ((Number) index).intValue();
                String signText = SelectSignActivity.this.getString(sign.getSign());
                String text = SelectSignActivity.this.getString(R.string.select_sign_your_sign_is, signText);
                ViewPager2 viewPager = SelectSignActivity.this.viewPager;
                viewPager.c(pagerIndex, true);
                View view = SelectSignActivity.this.rootLayout;

                // Walk up the hierarchy for a CoordinatorLayout or the content frame to host the snackbar
                ViewGroup parentGroup = null;
                // Stops at the first CoordinatorLayout. A FrameLayout is kept as a fallback, but
                // the walk continues unless it is the content frame, so an outer CoordinatorLayout
                // still wins.
                do {
                    if (view instanceof CoordinatorLayout) {
                        parentGroup = (ViewGroup) view;
                        break;
                    }
                    if (view instanceof FrameLayout) {
                        parentGroup = (ViewGroup) view;
                        if (view.getId() == android.R.id.content) {
                            break;
                        }
                    }
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                } while (view != null);
                // Reaching the root with neither a CoordinatorLayout nor a FrameLayout throws.
                if (parentGroup == null) {
                    throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
                }
                LayoutInflater inflater = LayoutInflater.from(parentGroup.getContext());
                TypedArray array = parentGroup.getContext().obtainStyledAttributes(Snackbar.t);
                // The mtrl layout is used only when both styled attributes resolve. A value of -1
                // marks a missing one.
                int buttonStyle = array.getResourceId(0, -1);
                int textButtonStyle = array.getResourceId(1, -1);
                // The TypedArray is recycled right after reading, as Android requires.
                array.recycle();
                SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(
                        buttonStyle != -1 && textButtonStyle != -1
                                ? R.layout.mtrl_layout_snackbar_include
                                : R.layout.design_layout_snackbar_include,
                        parentGroup, false);
                Snackbar snackbar = new Snackbar(parentGroup, content, content);
                ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView().setText(text);
                snackbar.e = -2;

                EmptyClickListener listener = EmptyClickListener.INSTANCE;
                CharSequence actionText = snackbar.b.getText(R.string.ok);
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) snackbar.c.getChildAt(0);
                TextView actionView = snackbarContentLayout.getActionView();
                // An empty action text hides the action view (8 is View.GONE) and clears its
                // listener. Otherwise the view is shown (0 is View.VISIBLE) with a listener
                // wrapping EmptyClickListener.
                if (TextUtils.isEmpty(actionText)) {
                    actionView.setVisibility(8);
                    actionView.setOnClickListener(null);
                    snackbar.s = false;
                } else {
                    snackbar.s = true;
                    actionView.setVisibility(0);
                    actionView.setText(actionText);
                    actionView.setOnClickListener(new q5.g_2(snackbar, listener));
                }
                i_2 manager = i_2.b();
                int duration = snackbar.i();
                i_2.b_2 managerCallback = snackbar.m;
                // Manager state changes only under the lock on manager.a. If this snackbar is the
                // current record, its duration is updated and its pending messages removed.
                // Otherwise it is stored or updated as the next record.
                synchronized (manager.a) {
                    if (manager.c(managerCallback)) {
                        i_2.c_2 record = manager.c;
                        record.b = duration;
                        manager.b.removeCallbacksAndMessages(record);
                        manager.g(manager.c);
                    } else {
                        if (manager.d(managerCallback)) {
                            manager.d.b = duration;
                        } else {
                            manager.d = new i_2.c_2(duration, managerCallback);
                        }
                        i_2.c_2 record = manager.c;
                        if (record == null || !manager.a(record, 4)) {
                            manager.c = null;
                            manager.h();
                        }
                    }
                }
                // Returned only because the function type needs a value; the caller ignores it.
                return h_2.a;
            }

            public ShowSignSnackbar() {
                super(2);
            }
        }

        final ShowSignSnackbar function = new ShowSignSnackbar();
        // Date.getMonth() is zero-based, like the Calendar constants, and getDate() is the day of
        // the month. Example: 21 March gives month 2 and day 21, which is BELIER.
        int month = signDate.getMonth();
        int day = signDate.getDate();
        Logger.log("date = " + signDate);
        Logger.log("day = " + day);
        Logger.log("month = " + month);
        // Branches are tested in order, so a date matching two ranges takes the first one.
        Sign sign;
        if (month == Calendar.MARCH && day >= 21 || month == Calendar.APRIL && day <= 19) {
            sign = Sign.BELIER;
        } else if (month == Calendar.APRIL && day >= 20 || month == Calendar.MAY && day <= 20) {
            sign = Sign.TAUREAU;
        } else if (month == Calendar.MAY && day >= 20 || month == Calendar.JUNE && day <= 20) {
            sign = Sign.GEMEAUX;
        } else if (month == Calendar.JUNE && day >= 21 || month == Calendar.JULY && day <= 22) {
            sign = Sign.CANCER;
        } else if (month == Calendar.JULY && day >= 23 || month == Calendar.AUGUST && day <= 22) {
            sign = Sign.LION;
        } else if (month == Calendar.AUGUST && day >= 23 || month == Calendar.SEPTEMBER && day <= 22) {
            sign = Sign.VIERGE;
        } else if (month == Calendar.SEPTEMBER && day >= 23 || month == Calendar.OCTOBER && day <= 21) {
            sign = Sign.BALANCE;
        } else if (month == Calendar.OCTOBER && day >= 22 || month == Calendar.NOVEMBER && day <= 21) {
            sign = Sign.SCORPION;
        } else if (month == Calendar.NOVEMBER && day >= 22 || month == Calendar.DECEMBER && day <= 21) {
            sign = Sign.SAGITTAIRE;
        } else if (month == Calendar.DECEMBER && day >= 22 || month == Calendar.JANUARY && day <= 19) {
            sign = Sign.CAPRICORNE;
        } else if (month == Calendar.JANUARY && day >= 20 || month == Calendar.FEBRUARY && day <= 18) {
            sign = Sign.VERSEAU;
        } else if (month == Calendar.FEBRUARY && day >= 19 || month == Calendar.MARCH && day <= 20) {
            sign = Sign.POISSON;
        } else {
            // Every day of every month 0 to 11 falls in one of the ranges above, so a real Date
            // does not reach this.
            throw new IllegalStateException("Wrong conditions in whatsMySign for date  " + signDate);
        }

        // indexOf gives -1 when the sign is absent from viewModel.signs, and that value goes to
        // the pager unchanged.
        function.d(sign, viewModel.signs.indexOf(sign));
    }
}
