// Stand-in for the Google Mobile Ads SDK's internal registry of pending JavaScript calls by request id.
package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsCallbacks {
    public static final JsCallbacks registry = new JsCallbacks();

    public final Map<String, JsResultCallback> callbacks = new ConcurrentHashMap<>();

    public void register(String id, JsResultCallback callback) {
        callbacks.put(id, callback);
    }
}
