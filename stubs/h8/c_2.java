// Stand-in for Firebase Remote Config's internal continuation that ends setDefaultsAsync.
package h8;

import s4.SuccessContinuation;
import s4.i_2;

public final class c_2 implements SuccessContinuation<i8.c_2, Void> {
    public static final c_2 a = new c_2();

    @Override
    public i_2<Void> then(i8.c_2 container) {
        return i_2.forResult(null);
    }
}
