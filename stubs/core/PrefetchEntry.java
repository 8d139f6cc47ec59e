// Stand-in for the Google Mobile Ads SDK's internal prefetch cache entry: a request and its result.
package core;

public final class PrefetchEntry {
    public final AdRequestInfo request;
    public final PrefetchResult result;

    public PrefetchEntry(AdRequestInfo request, PrefetchResult result) {
        this.request = request;
        this.result = result;
    }
}
