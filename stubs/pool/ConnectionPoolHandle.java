// Stand-in for OkHttp's internal public connection pool, a handle on the pool that does the work.
package pool;

public final class ConnectionPoolHandle {
    public final Object delegate;

    public ConnectionPoolHandle(Object delegate) {
        this.delegate = delegate;
    }
}
