// Stand-in for Google Mobile Ads' internal ad service of an interstitial (f0: isLoaded, l: response info).
package c4;

import android.os.RemoteException;

public final class s01 {
    public boolean f0() throws RemoteException {
        return true;
    }

    public t11 l() throws RemoteException {
        return new t11("com.google.ads.mediation.admob.AdMobAdapter");
    }
}
