// Stand-in for the Google Mobile Ads SDK's internal listener that completes a video ad's WebViewResult once its page loads.
package core;

public final class VideoLoadListener implements AdWebViewClient.LoadListener {
    public final VideoAdRenderer renderer;
    public final AdWebView view;
    public final WebViewResult<AdWebView> result;

    public VideoLoadListener(VideoAdRenderer renderer, AdWebView view, WebViewResult<AdWebView> result, int kind) {
        this.renderer = renderer;
        this.view = view;
        this.result = result;
    }

    @Override
    public void onLoad(boolean success) {
        if (success) {
            result.set(view);
        } else {
            result.setException(new ProcessingException("video page load failed"));
        }
    }
}
