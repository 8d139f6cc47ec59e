package di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvonix.db.AppDb;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.data.UserConfig;
import app.data.UserPreferences;
import app.main.AnalyticsTracker;
import app.main.RemoteConfigSetup;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;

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
    public final Map<Class<?>, Provider<? extends ViewModel>> viewModels = new HashMap<>();
    public final ViewModelProvider.Factory viewModelFactory = new ViewModelProvider.Factory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Provider<? extends ViewModel> provider = viewModels.get(modelClass);
            if (provider == null) {
                throw new IllegalArgumentException("Unknown view model " + modelClass);
            }
            return (T) provider.get();
        }
    };

    public AppComponentImpl(Application application) {
        this.application = application;
        appDbProvider = DoubleCheck.provider(() -> AppDb.build(application));
        userPreferencesProvider = DoubleCheck.provider(() -> new UserPreferences(application));
        userConfigProvider = DoubleCheck.provider(() -> new UserConfig(userPreferencesProvider.get()));
        analyticsProvider = DoubleCheck.provider(() -> new AnalyticsTracker(application));
        remoteConfigProvider = DoubleCheck.provider(() -> new RemoteConfigSetup(application));
    }

    @Override
    public void inject(Object instance) {
    }
}
