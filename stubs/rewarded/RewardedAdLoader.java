// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd. Like a test ad unit,
// a load fills at once, and a shown ad is watched to its end at once. An ad shows once: showing it
// unloaded or again reports a failure to show.
package rewarded;

import android.app.Activity;

import admodel.AdRequestSpec;
import callbacks.AdLoadListener;
import remote.RemoteRewardedAdService;
import remote.RewardedAdImpl;

public final class RewardedAdLoader {
    public final RewardedAdImpl impl = new RewardedAdImpl();

    public RewardedAdLoader(Activity activity, String adUnitId) {
    }

    public void load(AdRequestSpec request, AdLoadListener listener) {
        impl.service = new RemoteRewardedAdService();
        listener.onLoaded();
    }

    public void show(Activity activity, k3.b_2 callback) {
        if (impl.service == null) {
            callback.b(new o3.j_2(1, "The ad is not loaded or has already been shown."));
            return;
        }
        impl.service = null;
        callback.a();
        callback.d(new c4.m7_2(1));
        callback.c();
    }
}
