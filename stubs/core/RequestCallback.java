// Stand-in for the Google Mobile Ads SDK's internal callback of one ad request.
package core;

public final class RequestCallback {
    public final AdRequestInfo request;

    public RequestCallback(AdRequestInfo request, int kind) {
        this.request = request;
    }
}
