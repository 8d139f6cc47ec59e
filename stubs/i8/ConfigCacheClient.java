// Stand-in for Firebase Remote Config's internal ConfigCacheClient, kept in memory (c: put).
package i8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
    private c_2 container;

    public synchronized Task<c_2> c(c_2 container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public synchronized c_2 get() {
        return container;
    }
}
