/*
 * A Provider that builds one of three objects, chosen by the kind given at construction, and takes
 * its three constructor arguments from the three stored providers. Each get() call asks the
 * providers again and returns a newly constructed object.
 */
package app.main;

import android.app.Activity;

import javax.inject.Provider;

import app.data.HoroscopeUpdater;
import app.data.UserConfig;
import app.data.UserPreferences;
import app.database.dao.HoroscopeDao;
import app.horoscope.ui.HoroscopeViewModel;
import selectsign.SelectSignViewModel;

public final class ServiceFactory implements Provider {

    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public ServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        // Every branch stores the same three providers, so kind matters only in get(), and the
        // meaning of each slot depends on kind.
        if (kind != 1) {
            if (kind != 2) {
                this.firstProvider = firstProvider;
                this.secondProvider = secondProvider;
                this.thirdProvider = thirdProvider;

            } else {
                this.firstProvider = firstProvider;
                this.secondProvider = secondProvider;
                this.thirdProvider = thirdProvider;
            }
        } else {
            this.firstProvider = firstProvider;
            this.secondProvider = secondProvider;
            this.thirdProvider = thirdProvider;
        }
    }

    @Override
    public Object get() {
        // The casts rely on slot order: providers wired for one kind but used under another fail
        // with ClassCastException at get() time, not at construction.
        switch (this.kind) {
            case 0: {
                // For kind 0 the slots hold activity, preferences and RemoteConfigSetup.
                Activity activity = (Activity) firstProvider.get();
                UserPreferences preferences = (UserPreferences) secondProvider.get();
                RemoteConfigSetup config = (RemoteConfigSetup) thirdProvider.get();
                return new InterstitialAdManager(activity, preferences, config);
            }
            case 1: {
                // Kind 1 expects the updater, the DAO and the preferences, in that order.
                HoroscopeUpdater updater = (HoroscopeUpdater) firstProvider.get();
                HoroscopeDao dao = (HoroscopeDao) secondProvider.get();
                UserPreferences preferences = (UserPreferences) thirdProvider.get();
                return new HoroscopeViewModel(updater, dao, preferences);
            }
            // Any kind other than 0 or 1 builds SelectSignViewModel.
            default: {
                // The slots for this case hold the user config, the preferences and the
                // AnalyticsTracker.
                UserConfig userConfig = (UserConfig) firstProvider.get();
                UserPreferences preferences = (UserPreferences) secondProvider.get();
                AnalyticsTracker tracker = (AnalyticsTracker) thirdProvider.get();
                return new SelectSignViewModel(userConfig, preferences, tracker);
            }
        }
    }
}
