// Stand-in for Google Analytics' HitBuilders.HitBuilder (a: its parameters; a(): build).
package m3;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final Map<String, String> a = new HashMap<>();

    public Map<String, String> a() {
        return new HashMap<>(a);
    }
}
