// Stand-in for Firebase Remote Config's internal runnable that tells one listener of a value read.
package ads.net;

public final class p0_2 implements Runnable {
    private final x3.b_2<String, i8.c_2> listener;
    private final String key;
    private final i8.c_2 container;

    public p0_2(x3.b_2<String, i8.c_2> listener, String key, i8.c_2 container) {
        this.listener = listener;
        this.key = key;
        this.container = container;
    }

    @Override
    public void run() {
        listener.a(key, container);
    }
}
