// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView. Like a test ad unit, every load
// fills at once; the view itself draws nothing.
package w2;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    private a_2 listener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void loadAd(c_2 request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
    }
}
