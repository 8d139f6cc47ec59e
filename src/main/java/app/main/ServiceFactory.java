package app.main;

import android.app.Activity;

import javax.inject.Provider;

import app.data.HoroscopeUpdater;
import app.data.UserConfig;
import app.data.UserPreferences;
import app.database.dao.HoroscopeDao;
import app.horoscope.ui.HoroscopeViewModel;
import selectsign.SelectSignViewModel;

/**
 * One provider class serves three bindings chosen by kind. The three provider slots hold different
 * types per kind, so the casts in get() depend on the argument order each caller uses.
 */
public final class ServiceFactory implements Provider {

    public final int kind;
    public final Provider activityProvider;
    public final Provider userPreferencesProvider;
    public final Provider analyticsProvider;

    public ServiceFactory(Provider activityProvider, Provider userPreferencesProvider, Provider analyticsProvider, int kind) {
        this.kind = kind;
        // All branches store the same fields, so kind only matters in get().
        if (kind != 1) {
            if (kind != 2) {
                this.activityProvider = activityProvider;
                this.userPreferencesProvider = userPreferencesProvider;
                this.analyticsProvider = analyticsProvider;

            } else {
                this.activityProvider = activityProvider;
                this.userPreferencesProvider = userPreferencesProvider;
                this.analyticsProvider = analyticsProvider;
            }
        } else {
            this.activityProvider = activityProvider;
            this.userPreferencesProvider = userPreferencesProvider;
            this.analyticsProvider = analyticsProvider;
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                // For kind 0 the slots hold activity, preferences and RemoteConfigSetup, despite
                // the field names.
                Activity activity = (Activity) activityProvider.get();
                UserPreferences preferences = (UserPreferences) userPreferencesProvider.get();
                RemoteConfigSetup config = (RemoteConfigSetup) analyticsProvider.get();
                return new InterstitialAdManager(activity, preferences, config);
            }
            case 1: {
                HoroscopeUpdater updater = (HoroscopeUpdater) activityProvider.get();
                HoroscopeDao dao = (HoroscopeDao) userPreferencesProvider.get();
                UserPreferences preferences = (UserPreferences) analyticsProvider.get();
                return new HoroscopeViewModel(updater, dao, preferences);
            }
            // Any kind other than 0 or 1 builds SelectSignViewModel.
            default: {
                UserConfig userConfig = (UserConfig) activityProvider.get();
                UserPreferences preferences = (UserPreferences) userPreferencesProvider.get();
                AnalyticsTracker tracker = (AnalyticsTracker) analyticsProvider.get();
                return new SelectSignViewModel(userConfig, preferences, tracker);
            }
        }
    }
}
