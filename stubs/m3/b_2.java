// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (d: its service
// holder, g: dry run).
package m3;

public final class b_2 {
    public final i4.h_2 d;
    public boolean g;

    public b_2(i4.h_2 holder) {
        d = holder;
    }
}
