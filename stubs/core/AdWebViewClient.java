// Stand-in for the Google Mobile Ads SDK's internal ad WebView client: tells its listener how a page load ended.
package core;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    private LoadListener listener;

    public interface LoadListener {
        void onLoad(boolean success);
    }

    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) listener.onLoad(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (listener != null && request.isForMainFrame()) listener.onLoad(false);
    }
}
