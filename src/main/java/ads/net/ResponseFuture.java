package ads.net;

import com.android.volley.Response;
import com.google.common.util.concurrent.AbstractFuture;

/**
 * The future NetworkRequester hands back: the request's listener sets the body, its error handler
 * the failure.
 */
public final class ResponseFuture extends AbstractFuture<String> implements Response.Listener<String> {
    public final Object tag;

    public ResponseFuture(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onResponse(String body) {
        set(body);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
