// Stand-in for Google Mobile Ads' com.google.android.gms.ads.ResponseInfo (b: from the internal info,
// a: getMediationAdapterClassName).
package w2;

import c4.t11;

public final class o_2 {
    private final t11 info;

    private o_2(t11 info) {
        this.info = info;
    }

    public static o_2 b(t11 info) {
        return info == null ? null : new o_2(info);
    }

    public String a() {
        return info.adapterClassName;
    }
}
