// Stand-in for Google Mobile Ads' internal SDK logger, under the name the rewarded-ad code uses.
package sdklog;

import android.util.Log;

public final class SdkLog {
    private SdkLog() {
    }

    public static void error(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
