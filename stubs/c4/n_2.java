// Stand-in for Google Mobile Ads' internal flag holder (a flag with its default value).
package c4;

public final class n_2<T> {
    public final T a;

    public n_2(T defaultValue) {
        a = defaultValue;
    }
}
