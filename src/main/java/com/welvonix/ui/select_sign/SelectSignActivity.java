/*
 * Lets the user pick a zodiac sign from a horizontally paged, rotating carousel and saves it.
 * onCreate fills a ViewPager2 with the view model's signs, links a dot indicator and jumps to the
 * stored selected index. The save button writes the visible page's sign to preferences, the
 * current-sign LiveData and analytics, then finishes. The "don't know" button opens a
 * non-cancelable WhatsMySignDialog; onDateSelected maps the date it receives to a sign, scrolls to
 * that sign and names it in a Snackbar.
 */
package com.welvonix.ui.select_sign;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.welvonix.R;
import com.welvonix.model.Sign;

import base.BaseActivity;
import kotlin.Unit;
import logging.Logger;
import app.data.UserConfig;
import app.data.UserPreferences;
import selectsign.SelectSignViewModel;
import selectsign.WhatsMySignDialog;
import app.main.AnalyticsTracker;
import app.signs.SignListAdapter;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator3;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class SelectSignActivity extends BaseActivity implements WhatsMySignDialog.OnDateSelectedListener {
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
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
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SelectSignViewModel.class);

        rootLayout = findViewById(R.id.root_layout);

        Button saveBtn = findViewById(R.id.save_btn);
        Button dontKnowSignBtn = findViewById(R.id.dont_know_sign_btn);

        SignListAdapter adapter = new SignListAdapter();
        SignPageTransformer pageTransformer = SignPageTransformer.INSTANCE;
        viewPager = findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(pageTransformer);
        CircleIndicator3 indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.getAdapterDataObserver();
        // The observer is registered before submitList, so the indicator is notified when the list
        // arrives.
        adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());

        adapter.submitList(viewModel.signs);

        // The pager jumps without animation, so the user starts on the stored sign rather than
        // watching a scroll to it.
        viewPager.setCurrentItem(viewModel.selectedIndex, false);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectSignViewModel selectViewModel = viewModel;
                int currentPage = viewPager.getCurrentItem();

                // The page index maps straight into viewModel.signs because that same list was
                // submitted to the adapter in this order.
                Sign sign = selectViewModel.signs.get(currentPage);
                UserConfig userConfig = selectViewModel.userConfig;
                UserPreferences userPreferences = userConfig.userPreferences;
                // The sign is stored by id with an asynchronous apply(), while the LiveData below
                // gets the Sign itself, so active observers update at once.
                userPreferences.sharedPreferences.edit().putInt("sign", sign.getId()).apply();
                userConfig.currentSign.setValue(sign);
                selectViewModel.appPreferences.sharedPreferences.edit().putBoolean("is_sign_selected", true).apply();
                selectViewModel.analytics.analytics.setUserProperty("sign", sign.toString());

                // Finishing is the way off this screen, since onBackPressed is overridden to do
                // nothing.
                SelectSignActivity.this.finish();
            }
        });

        dontKnowSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = SelectSignActivity.this.getSupportFragmentManager();
                DialogFragment signDialog = new WhatsMySignDialog();
                // The dialog is made non-cancelable.
                signDialog.setCancelable(false);
                signDialog.show(fragmentManager, "whats_my_sign_dialog");

                AnalyticsTracker analyticsTracker = SelectSignActivity.this.analytics;
                analyticsTracker.sendEvent("do_not_know_my_sign", "click");
                // The click is reported twice: through sendEvent and straight to Firebase with
                // empty parameters.
                analyticsTracker.analytics.logEvent("do_not_know_my_sign_click", BundleKt.bundleOf());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen(this, "Select Sign");
    }

    /**
     * Back presses are consumed without calling super, so Back does not close the activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDateSelected(Date signDate) {
        // Local two-argument function object. It smooth-scrolls the pager to the given index and
        // shows an indefinite Snackbar naming the sign. Its OK action uses the no-op listener, so
        // tapping it only dismisses the bar.
        final class ShowSignSnackbar extends Lambda implements Function2 {
            @Override
            public Object invoke(Object item, Object index) {
                Sign sign = (Sign) item;
                int pagerIndex = ((Number) index).intValue();
                String signText = SelectSignActivity.this.getString(sign.getSign());
                String text = SelectSignActivity.this.getString(R.string.select_sign_your_sign_is, signText);
                SelectSignActivity.this.viewPager.setCurrentItem(pagerIndex, true);
                Snackbar.make(SelectSignActivity.this.rootLayout, text, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.ok, EmptyClickListener.INSTANCE).show();
                return Unit.INSTANCE;
            }

            public ShowSignSnackbar() {
                super(2);
            }
        }

        final ShowSignSnackbar showSignSnackbar = new ShowSignSnackbar();
        // Date.getMonth() is zero-based like the Calendar month constants, and getDate() is the
        // day of the month. For example, 21 March gives month 2 (Calendar.MARCH) and day 21, which
        // matches the BELIER branch.
        int month = signDate.getMonth();
        int day = signDate.getDate();
        Logger.log("date = " + signDate);
        Logger.log("day = " + day);
        Logger.log("month = " + month);
        Sign sign;
        // Each month is split between two adjacent signs at a cutoff day. The branches are tried
        // in order, so a day matched by two tests goes to the earlier one: 20 May yields TAUREAU.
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
            // This is reached only if the month and day pair fits no branch, and it is not caught
            // here.
            throw new IllegalStateException("Wrong conditions in whatsMySign for date  " + signDate);
        }

        // The index is looked up in viewModel.signs, the list the pager shows, so the pager lands
        // on that sign's page.
        showSignSnackbar.invoke(sign, viewModel.signs.indexOf(sign));
    }
}
