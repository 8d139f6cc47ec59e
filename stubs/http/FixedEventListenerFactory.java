// Stand-in for OkHttp's internal event listener factory that hands every call the same listener.
package http;

public final class FixedEventListenerFactory {
    public final CallEventListener listener;

    public FixedEventListenerFactory(CallEventListener listener) {
        this.listener = listener;
    }
}
