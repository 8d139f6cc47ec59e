// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (Y0: initialize, c1: set,
// b1: send, d: automatic activity tracking). Nothing is sent; it keeps the hits it was given.
package m3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class f_2 {
    private final Map<String, String> params = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();
    public boolean d;

    public f_2(i4.h_2 holder, String trackingId) {
        params.put("&tid", trackingId);
    }

    public void Y0() {
    }

    public void c1(String key, String value) {
        params.put(key, value);
    }

    public void b1(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        hits.add(sent);
    }
}
