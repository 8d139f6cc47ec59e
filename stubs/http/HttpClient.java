// Stand-in for OkHttp's internal client: its connection pool, event listener factory and call timeout.
package http;

import internal.InternalAccess;

import pool.ConnectionPoolHandle;

public final class HttpClient {
    static {
        InternalAccess.instance = new InternalAccessImpl();
    }

    public final ConnectionPoolHandle connectionPool;
    public final FixedEventListenerFactory eventListenerFactory;
    public final int callTimeoutMillis;

    public HttpClient(ConnectionPoolHandle connectionPool, CallEventListener listener, int callTimeoutMillis) {
        this.connectionPool = connectionPool;
        this.eventListenerFactory = new FixedEventListenerFactory(listener);
        this.callTimeoutMillis = callTimeoutMillis;
    }

    /**
     * An empty body here, unlike OkHttp 3's client, whose Internal implementation forwards to its
     * pool and call internals.
     */
    public static final class InternalAccessImpl extends InternalAccess {
    }
}
