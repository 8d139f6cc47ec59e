// Stand-in for Google Mobile Ads' internal manager of an InterstitialAd (e_4: its ad service, b: loadAd).
// Like a test ad unit, every load fills at once.
package c4;

import android.os.Bundle;

import java.util.Map;

public final class j21 {
    public s01 e_4;
    public w2.a_2 listener;

    public void b(Map<Class<?>, Bundle> request) {
        e_4 = new s01();
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
