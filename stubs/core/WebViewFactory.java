// Stand-in for the Google Mobile Ads SDK's internal factory of ad WebViews.
package core;

import android.content.Context;

public final class WebViewFactory {
    /** Builds a view of the given size, tagged with its label; the other settings are not used here. */
    public static AdWebView create(Context context, AdSize size, String label, boolean a, boolean b,
                                   Object signalSource, Object c, Object versionInfo, Object d,
                                   Object overlayManager, Object adManager, Object e, boolean f,
                                   Object g, Object h) {
        AdWebView view = new AdWebView(context);
        view.setAdSize(size);
        view.setTag(label);
        return view;
    }
}
