// Stand-in for Firebase Remote Config's RemoteConfigComponent (c: getDefault).
package h8;

import android.content.Context;

public final class k_2 {
    private final d_2 defaultConfig;

    public k_2(Context context) {
        defaultConfig = new d_2(context);
    }

    public d_2 c() {
        return defaultConfig;
    }
}
