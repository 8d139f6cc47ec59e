// Stand-in for the Google Mobile Ads SDK's internal future of a WebView that completes when its load ends.
package core;

import com.google.common.util.concurrent.AbstractFuture;

public final class WebViewResult<V> extends AbstractFuture<V> {
    public final V view;

    public WebViewResult(V view) {
        this.view = view;
    }

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }
}
