// Stand-in for Google Mobile Ads' internal remote service of a rewarded ad.
package remote;

import android.os.RemoteException;

public final class RemoteRewardedAdService {
    public RemoteResponseInfo fetchResponseInfo() throws RemoteException {
        return new RemoteResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }
}
