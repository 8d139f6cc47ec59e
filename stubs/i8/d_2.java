// Stand-in for Firebase Remote Config's internal ConfigGetParameterHandler (a: listeners, b: their
// executor, c: activated values, d: defaults; static b: getLongFromCache, static a: getConfigsFromCache).
package i8;

import com.google.android.gms.common.util.BiConsumer;

import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class d_2 {
    public final Set<BiConsumer<String, c_2>> a = new HashSet<>();
    public final Executor b;
    public final ConfigCacheClient c;
    public final ConfigCacheClient d;

    public d_2(Executor executor, ConfigCacheClient activated, ConfigCacheClient defaults) {
        b = executor;
        c = activated;
        d = defaults;
    }

    public static Long b(ConfigCacheClient cache, String key) {
        c_2 container = a(cache);
        if (container == null) {
            return null;
        }
        try {
            return container.getConfigs().getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static c_2 a(ConfigCacheClient cache) {
        return cache.get();
    }
}
