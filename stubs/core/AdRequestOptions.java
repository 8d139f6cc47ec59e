// Stand-in for the Google Mobile Ads SDK's internal options of an ad request.
package core;

public final class AdRequestOptions {
}
