/*
 * Reports events and screen views to two analytics back ends: a hit map built through m3 types and
 * passed to tracker.b1, and a Firebase Analytics "screen_view" event. The constructor obtains both
 * objects once. sendEvent uses only the m3 tracker, while trackScreen feeds both.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import i4.h_2;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {
    public final m3.f_2 tracker;
    public final FirebaseAnalytics analytics;

    public final void sendEvent(String category, String action) {
        m3.d_2 builder = new m3.c_2();
        builder.a.put("&ec", category);
        builder.a.put("&ea", action);
        tracker.b1(builder.a());
    }

    public final void trackScreen(Activity activity, String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        tracker.c1("&cd", screenName);
        tracker.b1(new m3.e_2().a());
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        // screen_class is the activity's simple class name, so activity must be non-null even
        // though only screenName is checked.
        bundle.putString("screen_class", activity.getClass().getSimpleName());
        analytics.logEvent("screen_view", bundle);
    }

    public AnalyticsTracker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getInstance(context)");
        this.analytics = instance;

        m3.f_2 newTracker;
        // The tracker is created, and Y0 is called on it, while holding the lock on the registry
        // from h_2.b(context).f(). The two flags are set afterwards, outside the lock.
        m3.b_2 registry = h_2.b(context).f();
        synchronized (registry) {
            newTracker = new m3.f_2(registry.d, "UA-00000000-0");
            newTracker.Y0();
        }
        this.tracker = newTracker;
        registry.g = false;
        tracker.d = true;
    }
}
