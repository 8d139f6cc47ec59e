// Stand-in for the Google Mobile Ads SDK's internal service registry.
package runtime;

import ads.net.AdUtil;

import core.WebViewFactory;

public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final AdUtil util = new AdUtil();
    public final WebViewFactory webViewFactory = new WebViewFactory();
}
