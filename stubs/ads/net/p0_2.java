// Stand-in for Firebase Remote Config's internal runnable that tells one listener of a value read.
package ads.net;

import com.google.android.gms.common.util.BiConsumer;

public final class p0_2 implements Runnable {
    private final BiConsumer<String, i8.c_2> listener;
    private final String key;
    private final i8.c_2 container;

    public p0_2(BiConsumer<String, i8.c_2> listener, String key, i8.c_2 container) {
        this.listener = listener;
        this.key = key;
        this.container = container;
    }

    @Override
    public void run() {
        listener.accept(key, container);
    }
}
