// Stand-in for Firebase Remote Config's internal continuation that ends setDefaultsAsync.
package h8;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class c_2 implements SuccessContinuation<i8.c_2, Void> {
    public static final c_2 a = new c_2();

    @Override
    public Task<Void> then(i8.c_2 container) {
        return Tasks.forResult(null);
    }
}
