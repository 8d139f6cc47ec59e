// Stand-in for Google Mobile Ads' internal client singleton (j) whose flag reader (f) answers each
// flag's default.
package c4;

public final class c01 {
    public static final c01 j = new c01();

    public final Flags f = new Flags();

    public static final class Flags {
        public <T> T a(n_2<T> flag) {
            return flag.a;
        }
    }
}
