// Stand-in for the Google Mobile Ads SDK's internal prefetched ad response.
package core;

public final class PrefetchedAd implements PrefetchResult {
    public final AdResponse response;

    public PrefetchedAd(AdResponse response) {
        this.response = response;
    }
}
