// Stand-in for Google Analytics' internal service holder (b: per application, f: its GoogleAnalytics).
package i4;

import android.content.Context;

public final class h_2 {
    private static h_2 instance;

    private final Context context;
    private final m3.b_2 analytics;

    private h_2(Context context) {
        this.context = context;
        analytics = new m3.b_2(this);
    }

    public static synchronized h_2 b(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new h_2(appContext);
        }
        return instance;
    }

    public m3.b_2 f() {
        return analytics;
    }
}
