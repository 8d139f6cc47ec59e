/*
 * Holds the app's hand-written dependency graph, which BaseApp builds once and returns as its
 * AndroidInjector. Shared services sit behind DoubleCheck providers, so each is built on its first
 * get() and reused after that. A map of view model providers backs one ViewModelProvider.Factory.
 * inject() matches the instance against known screen and receiver types and assigns their public
 * fields; instances of any other type are left unchanged.
 */
package di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.compatibility.results.CompatibilityResultsViewModel;
import app.compatibility.results.ResultsProvider;
import app.data.HoroscopeUpdater;
import app.data.UserConfig;
import app.data.UserPreferences;
import app.horoscope.ui.HoroscopeFragment;
import app.horoscope.ui.HoroscopeViewModel;
import app.main.AnalyticsTracker;
import app.main.InterstitialAdManager;
import app.main.RemoteConfigSetup;
import app.main.ServiceFactory;
import com.welvonix.db.AppDb;
import com.welvonix.platform.AppBootReceiver;
import com.welvonix.platform.BillingManager;
import com.welvonix.platform.notification.DailyNotificationReceiver;
import com.welvonix.ui.compatibility.CompatibilityFragment;
import com.welvonix.ui.compatibility_results.CompatibilityResultsFragment;
import com.welvonix.ui.main.MainActivity;
import com.welvonix.ui.menu.MenuFragment;
import com.welvonix.ui.premium.PremiumFragment;
import com.welvonix.ui.quote.QuoteFragment;
import com.welvonix.ui.quote_menu.QuoteMenuFragment;
import com.welvonix.ui.select_sign.SelectSignActivity;
import com.welvonix.ui.settings.SettingsFragment;
import compatibility.CompatibilityViewModel;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import menumodel.MenuViewModel;
import notification.DailyNotificationManager;
import premiummodel.PremiumViewModel;
import quotemenu.QuoteMenuViewModel;
import selectsign.SelectSignViewModel;
import ui.quote.QuoteViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's component, written by hand: it creates the app's single instances, the view models
 * through one factory, and fills the injected fields of activities, fragments and receivers.
 */
public final class AppComponentImpl implements AndroidInjector<Object> {
    public final Application application;
    public final Provider<AppDb> appDbProvider;
    public final Provider<UserPreferences> userPreferencesProvider;
    public final Provider<UserConfig> userConfigProvider;
    public final Provider<AnalyticsTracker> analyticsProvider;
    public final Provider<RemoteConfigSetup> remoteConfigProvider;
    public final Provider<BillingManager> billingManagerProvider;
    public final Provider<HoroscopeUpdater> horoscopeUpdaterProvider;
    public final Provider<DailyNotificationManager> dailyNotificationManagerProvider;
    /**
     * Keyed by the exact class a screen asks for. Two different HoroscopeViewModel classes are
     * registered, each under its own key.
     */
    public final Map<Class<?>, Provider<? extends ViewModel>> viewModels = new HashMap<>();
    public final ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Provider<? extends ViewModel> provider = viewModels.get(modelClass);
            if (provider == null) {
                // An unregistered class throws here, the first time a screen asks for that model.
                throw new IllegalArgumentException("Unknown view model " + modelClass);
            }
            // The unchecked cast holds only while each entry's provider returns an instance of its
            // key class.
            return (T) provider.get();
        }
    };

    public AppComponentImpl(Application application) {
        this.application = application;
        // DoubleCheck.provider memoizes, so the first get() builds the database and every later
        // call returns that same AppDb.
        appDbProvider = DoubleCheck.provider(() -> AppDb.build(application));
        userPreferencesProvider = DoubleCheck.provider(() -> new UserPreferences(application));
        // Each lambda runs only on its provider's first get(), so services are built lazily and
        // reach their dependencies through the other providers.
        userConfigProvider = DoubleCheck.provider(() -> new UserConfig(userPreferencesProvider.get()));
        analyticsProvider = DoubleCheck.provider(() -> new AnalyticsTracker(application));
        remoteConfigProvider = DoubleCheck.provider(() -> new RemoteConfigSetup(application));
        billingManagerProvider = DoubleCheck.provider(() -> new BillingManager(application));
        // The updater takes its DAO from the memoized AppDb, so it shares one database with the
        // quote and horoscope entries.
        horoscopeUpdaterProvider = DoubleCheck.provider(() -> new HoroscopeUpdater(appDbProvider.get().horoscopeDao()));
        dailyNotificationManagerProvider = DoubleCheck.provider(() -> new DailyNotificationManager(application, userPreferencesProvider.get()));
        viewModels.put(PremiumViewModel.class, () -> new PremiumViewModel(billingManagerProvider.get()));
        viewModels.put(MenuViewModel.class, () -> new MenuViewModel(userConfigProvider.get()));
        // Lambda and constructor-reference entries build a new view model on each factory call;
        // ViewModelProvider then keeps it in the owner's store.
        viewModels.put(CompatibilityViewModel.class, CompatibilityViewModel::new);
        viewModels.put(CompatibilityResultsViewModel.class, ResultsProvider.InstanceHolder.instance);
        // ServiceFactory also serves the HoroscopeViewModel entry and MainActivity's ad manager,
        // each time with different providers and a different final int.
        viewModels.put(SelectSignViewModel.class, new ServiceFactory(userConfigProvider, userPreferencesProvider, analyticsProvider, 2));
        viewModels.put(HoroscopeViewModel.class, new ServiceFactory(horoscopeUpdaterProvider, () -> appDbProvider.get().horoscopeDao(), userPreferencesProvider, 1));
        viewModels.put(app.ui.menu.HoroscopeViewModel.class, () -> new app.ui.menu.HoroscopeViewModel(horoscopeUpdaterProvider.get()));
        viewModels.put(QuoteMenuViewModel.class, QuoteMenuViewModel::new);
        // Both DAOs come from the single memoized AppDb.
        viewModels.put(QuoteViewModel.class, () -> new QuoteViewModel(appDbProvider.get().quoteDao(), appDbProvider.get().quoteSignJoinDao()));
    }

    @Override
    public void inject(Object instance) {
        if (instance instanceof PremiumFragment) {
            PremiumFragment fragment = (PremiumFragment) instance;
            fragment.billingManager = billingManagerProvider.get();
            fragment.viewModelFactory = viewModelFactory;
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof MainActivity) {
            MainActivity activity = (MainActivity) instance;
            activity.analytics = analyticsProvider.get();
            activity.userPreferences = userPreferencesProvider.get();
            activity.billingManager = billingManagerProvider.get();
            // Runs during MainActivity's injection, so adManager exists before the rest of its
            // onCreate; the first provider returns this very activity.
            activity.adManager = (InterstitialAdManager) new ServiceFactory(() -> activity, userPreferencesProvider, remoteConfigProvider, 0).get();
        } else if (instance instanceof MenuFragment) {
            MenuFragment fragment = (MenuFragment) instance;
            fragment.viewModelFactory = viewModelFactory;
            // The fragment's host must be a MainActivity, or the cast in adManager throws
            // ClassCastException.
            fragment.adManager = adManager(fragment);
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof CompatibilityFragment) {
            CompatibilityFragment fragment = (CompatibilityFragment) instance;
            fragment.viewModelFactory = viewModelFactory;
            fragment.adManager = adManager(fragment);
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof CompatibilityResultsFragment) {
            CompatibilityResultsFragment fragment = (CompatibilityResultsFragment) instance;
            fragment.viewModelFactory = viewModelFactory;
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof SelectSignActivity) {
            SelectSignActivity activity = (SelectSignActivity) instance;
            activity.viewModelFactory = viewModelFactory;
            activity.analytics = analyticsProvider.get();
        } else if (instance instanceof HoroscopeFragment) {
            ((HoroscopeFragment) instance).viewModelFactory = viewModelFactory;
        } else if (instance instanceof SettingsFragment) {
            SettingsFragment fragment = (SettingsFragment) instance;
            fragment.userConfig = userConfigProvider.get();
            // DoubleCheck.lazy delays even the first get(), so the alarm manager is built only
            // when the settings screen first uses it.
            fragment.dailyNotificationManager = DoubleCheck.lazy(dailyNotificationManagerProvider);
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof DailyNotificationReceiver) {
            ((DailyNotificationReceiver) instance).userPrefs = userPreferencesProvider.get();
        } else if (instance instanceof QuoteMenuFragment) {
            QuoteMenuFragment fragment = (QuoteMenuFragment) instance;
            fragment.viewModelFactory = viewModelFactory;
            fragment.adManager = adManager(fragment);
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof QuoteFragment) {
            QuoteFragment fragment = (QuoteFragment) instance;
            fragment.viewModelFactory = viewModelFactory;
            fragment.analytics = analyticsProvider.get();
        } else if (instance instanceof AppBootReceiver) {
            ((AppBootReceiver) instance).dailyNotificationManager = dailyNotificationManagerProvider.get();
        }
    }

    /**
     * Fragments share their activity's interstitial manager.
     */
    public static InterstitialAdManager adManager(androidx.fragment.app.Fragment fragment) {
        // Throws ClassCastException if the host is not a MainActivity, and IllegalStateException
        // if the fragment is not attached.
        return ((MainActivity) fragment.requireActivity()).requireAdManager();
    }
}
