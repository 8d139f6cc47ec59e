// Stand-in for the Google Mobile Ads SDK's internal JavaScript session whose functions answer with JSON.
package core;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public interface JsSession {
    ListenableFuture<JSONObject> callFunction(String name, JSONObject args);
}
