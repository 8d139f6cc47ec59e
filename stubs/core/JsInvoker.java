// Stand-in for the Google Mobile Ads SDK's internal caller of JavaScript functions.
package core;

import org.json.JSONObject;

public interface JsInvoker {
    void invoke(String functionName, JSONObject call);
}
