// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (a: its network extras; a_2: its Builder).
package w2;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    public final Map<Class<?>, Bundle> a;

    c_2(Map<Class<?>, Bundle> extras) {
        a = extras;
    }

    public static final class a_2 {
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        /** addNetworkExtrasBundle */
        public a_2 a(Class<Object> adapterClass, Bundle bundle) {
            extras.put(adapterClass, bundle);
            return this;
        }

        /** build */
        public c_2 b() {
            return new c_2(new HashMap<>(extras));
        }
    }
}
