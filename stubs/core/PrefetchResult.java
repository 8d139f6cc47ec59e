// Stand-in for the Google Mobile Ads SDK's internal result of an ad prefetch.
package core;

public interface PrefetchResult {
}
