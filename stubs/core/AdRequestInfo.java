// Stand-in for the Google Mobile Ads SDK's internal ad request under way.
package core;

import com.google.android.gms.internal.ads.z1_2;

public final class AdRequestInfo {
    public z1_2 sourceParams;
    public z1_2 params;
}
