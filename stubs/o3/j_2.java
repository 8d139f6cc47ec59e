// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (a: code, b: message).
package o3;

public final class j_2 {
    public final int a;
    public final String b;

    public j_2(int code, String message) {
        a = code;
        b = message;
    }
}
