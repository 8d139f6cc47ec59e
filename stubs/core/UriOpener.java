// Stand-in for the Google Mobile Ads SDK's internal opener of Uris.
package core;

public interface UriOpener {
}
