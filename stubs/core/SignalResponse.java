// Stand-in for the Google Mobile Ads SDK's internal response body with the signals it was asked with.
package core;

public final class SignalResponse {
    public final String body;
    public final String signals;

    public SignalResponse(String body, String signals) {
        this.body = body;
        this.signals = signals;
    }
}
