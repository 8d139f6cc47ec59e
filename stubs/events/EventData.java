// Stand-in for the Google Mobile Ads SDK's internal network event data: a request's url, method, headers and body.
package events;

import java.util.Map;

public final class EventData {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final byte[] body;

    public EventData(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }
}
