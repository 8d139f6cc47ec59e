// Stand-in for the Google Mobile Ads SDK's internal ad WebView: a WebView with a sized ad, a load listener and events sent to its page.
package core;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

public class AdWebView extends WebView {
    private final AdWebViewClient client = new AdWebViewClient();
    public AdSize adSize;

    public AdWebView(Context context) {
        super(context);
        setWebViewClient(client);
    }

    public AdWebViewClient getClient() {
        return client;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Calls the page's function of that name with the data. */
    public void sendEvent(String name, JSONObject data) {
        evaluateJavascript(name + "(" + data + ");", null);
    }
}
