package base;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import di.AppComponentImpl;

/**
 * Sets up logging and extras, then builds the component that injects activities, fragments and
 * receivers.
 */
public abstract class BaseApp extends Application implements HasAndroidInjector {
    public AppComponentImpl appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        setUpLogging();
        setUpExtras();
        appComponent = new AppComponentImpl(this);
    }

    public abstract void setUpExtras();

    public abstract void setUpLogging();

    @Override
    public AndroidInjector<Object> androidInjector() {
        return appComponent;
    }
}
