// Stand-in for the Google Mobile Ads SDK's internal network logger of ad requests, writing to logcat when verbose logging is on.
package core;

import android.util.Log;

import events.EventData;

public final class NetworkLogger {
    private static final String TAG = "AdsNetwork";
    public final Object owner;

    public NetworkLogger(Object owner) {
        this.owner = owner;
    }

    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public void log(String event, EventData data) {
        Log.v(TAG, event + " " + data.method + " " + data.url);
    }
}
