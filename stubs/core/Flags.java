// Stand-in for the Google Mobile Ads SDK's internal flag set: flags read from the context's preferences.
package core;

import android.content.Context;

public final class Flags {
    public static final Flag<Boolean> diskCacheEnabled = new Flag<>("disk_cache_enabled", false);

    public static void init(Context context) {
        ClientConfig.instance.flags.preferences = context.getSharedPreferences("ads_flags", Context.MODE_PRIVATE);
    }
}
