/*
 * Passes a caller-supplied body and header map into Volley's StringRequest. The response string
 * goes to the ResponseFuture, which acts as the success listener.
 */
package ads.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import core.NetworkLogger;

import java.util.Collections;
import java.util.Map;

/**
 * A Volley string request with the caller's headers and body; the body it reads goes to the future.
 */
public final class HttpRequest extends StringRequest {
    public final byte[] body;
    public final Map<String, String> headers;
    public final NetworkLogger logger;

    public HttpRequest(int method, String url, ResponseFuture future, Response.ErrorListener errorListener,
                       byte[] body, Map<String, String> headers, NetworkLogger logger) {
        super(method, url, future, errorListener);
        this.body = body;
        this.headers = headers;
        this.logger = logger;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map sends no extra headers instead of failing.
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
