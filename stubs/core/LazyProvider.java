// Stand-in for the Google Mobile Ads SDK's internal lazy provider.
package core;

public interface LazyProvider {
    Object get();
}
