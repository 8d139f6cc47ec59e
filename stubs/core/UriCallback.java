// Stand-in for the Google Mobile Ads SDK's internal callback of an opened Uri.
package core;

public interface UriCallback {
}
