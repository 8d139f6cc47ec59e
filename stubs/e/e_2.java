// Stand-in for Google Mobile Ads' internal SDK logger (r: warning, n and o: error with a cause).
package e;

import android.util.Log;

public final class e_2 {
    private static final String TAG = "Ads";

    private e_2() {
    }

    public static void r(String message) {
        Log.w(TAG, message);
    }

    public static void n(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static void o(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
