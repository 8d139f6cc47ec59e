// Stand-in for the Google Mobile Ads SDK's internal request error listener: hands a Volley error to the request's future.
package listeners;

import ads.net.ResponseFuture;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RequestErrorHandler implements Response.ErrorListener {
    public final String url;
    public final ResponseFuture future;

    public RequestErrorHandler(String url, ResponseFuture future) {
        this.url = url;
        this.future = future;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        future.setException(error);
    }
}
