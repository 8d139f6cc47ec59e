// Stand-in for Google Play services' com.google.android.gms.common.util.BiConsumer (a: accept).
package x3;

public interface b_2<T, U> {
    void a(T t, U u);
}
