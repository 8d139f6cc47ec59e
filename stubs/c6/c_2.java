// Stand-in for Firebase's com.google.firebase.FirebaseApp, the default app over the running
// application, as FirebaseInitProvider sets it up (b: getInstance, a: checkNotDeleted, d: its components).
package c6;

import android.app.ActivityThread;
import android.app.Application;

public final class c_2 {
    private static c_2 instance;

    private final Application application;
    public final Components d;

    private c_2(Application application) {
        this.application = application;
        d = new Components(new h8.k_2(application));
    }

    /**
     * Unlike FirebaseApp, this builds the default app on the first call and rebuilds it whenever
     * the running application changes.
     */
    public static synchronized c_2 b() {
        Application current = ActivityThread.currentApplication();
        if (current == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        if (instance == null || instance.application != current) {
            instance = new c_2(current);
        }
        return instance;
    }

    public void a() {
    }

    public static final class Components {
        private final h8.k_2 remoteConfig;

        Components(h8.k_2 remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public <T> T a(Class<T> type) {
            if (type == h8.k_2.class) {
                return type.cast(remoteConfig);
            }
            throw new IllegalArgumentException("No component " + type.getName());
        }
    }
}
