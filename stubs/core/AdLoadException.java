// Stand-in for the Google Mobile Ads SDK's internal ad load error: a message with its error code.
package core;

import com.google.android.gms.internal.ads.w1_2;

public final class AdLoadException extends Exception {
    public final w1_2 code;

    public AdLoadException(w1_2 code, String message) {
        super(message);
        this.code = code;
    }
}
