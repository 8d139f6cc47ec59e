// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (d: its service
// holder, g: dry run, h: the pending start-up tasks).
package m3;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    public static final List<Runnable> h = new ArrayList<>();

    public final i4.h_2 d;
    public boolean g;

    public b_2(i4.h_2 holder) {
        d = holder;
    }
}
