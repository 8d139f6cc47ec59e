// Stand-in for Google Mobile Ads' internal MobileAdsSettingManager, the singleton behind
// MobileAds.initialize (b: its lock and its service set-up, c: the service, g: the request
// configuration, h: the initialization status, a(): the SDK version).
package c4;

import android.content.Context;

public final class i21 {
    private static i21 instance;

    public final Object b = new Object();
    public boolean d;
    public boolean e_4;
    public g11 c;
    public final Object g = new Object();
    public rj0 h;

    public static synchronized i21 c() {
        if (instance == null) {
            instance = new i21();
        }
        return instance;
    }

    public String a() {
        return "20.0.0";
    }

    public void b(Context context) {
        if (c == null) {
            c = new g11();
        }
    }
}
