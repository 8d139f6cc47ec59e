// Stand-in for the Google Mobile Ads SDK's internal feature flag: a key and its default value.
package core;

public final class Flag<T> {
    public final String key;
    public final T defaultValue;

    public Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
