// Stand-in for Firebase Remote Config's internal ConfigCacheClient, kept in memory (c: put).
package i8;

import s4.i_2;

public final class ConfigCacheClient {
    private c_2 container;

    public synchronized i_2<c_2> c(c_2 container) {
        this.container = container;
        return i_2.forResult(container);
    }

    public synchronized c_2 get() {
        return container;
    }
}
