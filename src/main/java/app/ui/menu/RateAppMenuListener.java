/*
 * Opens this app's store listing when the rate item is tapped, trying the store app first and a
 * web page second, then logs the click to two analytics channels.
 */
package app.ui.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.welvonix.ui.main.MainActivity;

import app.main.AnalyticsTracker;
import androidx.core.os.BundleKt;

public final class RateAppMenuListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public RateAppMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            // The listing is keyed by the package name, so it always points at the running app's
            // own entry.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException unused) {
            // No store app installed: fall back to the web page
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        AnalyticsTracker analyticsTracker = activity.analytics;
        analyticsTracker.sendEvent("rate_app_drawer", "click");
        // The bundle is empty, so the event name alone records the click.
        analyticsTracker.analytics.logEvent("rate_app_drawer_click", BundleKt.bundleOf());
        return false;
    }
}
