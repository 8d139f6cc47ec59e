// Stand-in for the Google Mobile Ads SDK's internal loader of open-measurement WebViews.
package core;

import android.content.Context;

public final class OmidWebViewLoader {
    public final Context context;
    public Object signalSource;
    public Object versionInfo;
    public Object overlayManager;
    public Object adManager;

    public OmidWebViewLoader(Context context) {
        this.context = context;
    }
}
