// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (l: SMART_BANNER).
package w2;

public final class d_2 {
    public static final d_2 l = new d_2();
}
