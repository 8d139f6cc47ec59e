// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest, under the name the rewarded-ad
// code uses (extras: its network extras).
package admodel;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequestSpec {
    public final Map<Class<?>, Bundle> extras;

    AdRequestSpec(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addExtrasBundle(Class<?> adapterClass, Bundle bundle) {
            extras.put(adapterClass, bundle);
            return this;
        }

        public AdRequestSpec build() {
            return new AdRequestSpec(new HashMap<>(extras));
        }
    }
}
