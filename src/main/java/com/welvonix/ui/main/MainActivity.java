/*
 * Hosts the drawer, the navigation host and the interstitial manager. AppComponentImpl fills the
 * public fields inside super.onCreate, through BaseActivity, so they can be used from the next
 * line on. onCreate wires the action bar and drawer menu to the NavController and starts ads. It
 * then opens SelectSignActivity on top when the sign-selected flag is unset.
 */
package com.welvonix.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.welvonix.R;
import com.welvonix.ui.select_sign.SelectSignActivity;

import app.data.UserPreferences;
import app.main.AnalyticsTracker;
import app.main.InterstitialAdManager;
import app.ui.menu.MainMenuListener;
import app.ui.menu.RateAppMenuListener;
import app.ui.menu.SelectSignMenuListener;
import com.welvonix.platform.BillingManager;
import base.BaseActivity;

/**
 * The app's start: a drawer over the navigation host, the ad banner below it. Sign selection
 * opens first while no sign has been chosen.
 */
public final class MainActivity extends BaseActivity {
    public AnalyticsTracker analytics;
    /**
     * Built by AppComponentImpl through a ServiceFactory that is given this activity; fragments
     * reach it through requireAdManager.
     */
    public InterstitialAdManager adManager;
    public BillingManager billingManager;
    public UserPreferences userPreferences;
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate because billingManager stays null until injection has run
        // there.
        getLifecycle().addObserver(billingManager);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, new AppBarConfiguration.Builder(navController.getGraph()).setOpenableLayout(drawerLayout).build());
        NavigationUI.setupWithNavController(navigationView, navController);

        Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Every item first gets a MainMenuListener, then the two lines below swap it for
            // select_sign and rate_app, because a menu item keeps only its last listener.
            menu.getItem(i).setOnMenuItemClickListener(new MainMenuListener(this));
        }
        menu.findItem(R.id.select_sign).setOnMenuItemClickListener(new SelectSignMenuListener(this));
        menu.findItem(R.id.rate_app).setOnMenuItemClickListener(new RateAppMenuListener(this));

        initializeAds();
        // A missing key reads as false, so on first launch sign selection opens over this
        // activity.
        if (!userPreferences.sharedPreferences.getBoolean("is_sign_selected", false)) {
            startActivity(new Intent(this, SelectSignActivity.class));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
        // With the drawer as the openable layout, a top-level destination opens the drawer and any
        // other destination goes up; if neither happens, the default handling runs.
        return NavigationUI.navigateUp(navController, drawerLayout) || super.onSupportNavigateUp();
    }

    /**
     * Starts the ad SDK and fetches the remote values that cap the interstitials.
     */
    public void initializeAds() {
        adManager.initializeAds();
        adManager.remoteConfig.fetch(null);
    }

    public InterstitialAdManager requireAdManager() {
        return adManager;
    }
}
