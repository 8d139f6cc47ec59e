// Stand-in for the Google Mobile Ads SDK's internal callback that completes a JavaScript call's result.
package core;

import com.google.common.util.concurrent.SettableFuture;

public final class JsResultCallback {
    public final JsFunction function;
    public final SettableFuture<Object> result;

    public JsResultCallback(JsFunction function, SettableFuture<Object> result) {
        this.function = function;
        this.result = result;
    }
}
