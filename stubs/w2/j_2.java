// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd (a: its manager, c:
// setAdUnitId, b: setAdListener, e: show). Loads fill at once; a shown ad is closed by the user at once.
package w2;

import android.content.Context;

import c4.j21;

public final class j_2 {
    public final j21 a = new j21();

    public j_2(Context context) {
    }

    public void c(String adUnitId) {
    }

    public void b(a_2 listener) {
        a.listener = listener;
    }

    public void e() {
        if (a.e_4 == null) {
            return;
        }
        a.e_4 = null;
        if (a.listener != null) {
            a.listener.onAdClosed();
        }
    }
}
