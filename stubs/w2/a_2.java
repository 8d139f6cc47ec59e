// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener.
package w2;

public abstract class a_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
