// Stand-in for Google Mobile Ads' internal response info of a loaded rewarded ad.
package remote;

public final class RemoteResponseInfo {
    public final String adapterClassName;

    public RemoteResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }
}
