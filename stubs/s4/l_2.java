// Stand-in for Google Play services' com.google.android.gms.tasks.Tasks (c: call, e: forResult). The
// callable runs at once, so the task it gives back is complete.
package s4;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class l_2 {
    private l_2() {
    }

    public static <T> i_2<T> c(Executor executor, Callable<T> callable) {
        try {
            return i_2.forResult(callable.call());
        } catch (Exception e) {
            return i_2.forException(e);
        }
    }

    public static <T> i_2<T> e(T result) {
        return i_2.forResult(result);
    }
}
