// Stand-in for Google Mobile Ads' internal response info of a loaded ad.
package c4;

public final class t11 {
    public final String adapterClassName;

    public t11(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }
}
