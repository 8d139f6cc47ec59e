// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError.
package admodel;

public final class AdLoadError {
    public final String message;

    public AdLoadError(String message) {
        this.message = message;
    }
}
