// Stand-in for Google Play services' com.google.android.gms.dynamic.ObjectWrapper.
package a4;

public final class b_2<T> {
    public final T a;

    public b_2(T wrapped) {
        a = wrapped;
    }
}
