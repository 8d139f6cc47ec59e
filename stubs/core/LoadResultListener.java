// Stand-in for the Google Mobile Ads SDK's internal listener that completes a WebViewResult with its view once the page loads.
package core;

public final class LoadResultListener implements AdWebViewClient.LoadListener {
    public final WebViewResult<AdWebView> result;

    public LoadResultListener(WebViewResult<AdWebView> result, int kind) {
        this.result = result;
    }

    @Override
    public void onLoad(boolean success) {
        if (success) {
            result.set(result.view);
        } else {
            result.setException(new ProcessingException("page load failed"));
        }
    }
}
