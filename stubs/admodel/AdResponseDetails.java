// Stand-in for Google Mobile Ads' com.google.android.gms.ads.ResponseInfo, under the name the
// rewarded-ad code uses.
package admodel;

import remote.RemoteResponseInfo;

public final class AdResponseDetails {
    private final RemoteResponseInfo info;

    private AdResponseDetails(RemoteResponseInfo info) {
        this.info = info;
    }

    public static AdResponseDetails from(RemoteResponseInfo info) {
        return info == null ? null : new AdResponseDetails(info);
    }

    public String getAdapterClassName() {
        return info.adapterClassName;
    }
}
