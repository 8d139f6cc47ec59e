package app.net.connection;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The pooled connections; StreamAllocation reads and writes them under this object's monitor and
 * evicts an idle one at once when no idle connection may be kept.
 */
public final class ConnectionPool {
    public final int maxIdleConnections;
    public final Deque<RealConnection> connections = new ArrayDeque<>();

    public ConnectionPool(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
    }
}
