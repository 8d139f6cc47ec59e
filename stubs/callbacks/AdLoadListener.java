// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAdLoadCallback.
package callbacks;

import admodel.AdLoadError;

public abstract class AdLoadListener {
    public void onLoaded() {
    }

    public void onFailedToLoad(AdLoadError error) {
    }
}
