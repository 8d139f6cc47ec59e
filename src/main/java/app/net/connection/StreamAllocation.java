/*
 * Tracks one call's claim on a pooled connection and its current exchange, and guards all shared
 * state with the connection pool's monitor. acquire attaches the allocation by adding a weak
 * reference to the connection's allocation list, and deallocate removes that reference. When the
 * list empties, deallocate either leaves the connection idle in the pool or removes it and hands
 * back its socket. streamFinished and streamFailed record progress or failure and then call
 * releaseConnection. releaseConnection closes any dropped socket outside the lock and, once the
 * call has ended, turns an elapsed call timeout into an InterruptedIOException. cancel can be
 * triggered by the caller or by the timeout, and it aborts the active codec or closes the raw
 * socket.
 */
package app.net.connection;

import http.CallEventListener;
import http.HttpCall;
import http.HttpClient;
import http.HttpRequest;

import internal.InternalAccess;
import okhttp3.internal.Util;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import pool.ConnectionPoolHandle;

import okio.AsyncTimeout;

public final class StreamAllocation {

    public final HttpClient client;
    public final ConnectionPool connectionPool;
    public final HttpCall call;
    public final CallEventListener eventListener;
    /**
     * cancel reads the connection from this route first and only falls back to the attached
     * connection when the route has none.
     */
    public Route route;
    public boolean requestDone;
    public CallExchange exchange;
    public RealConnection connection;
    public boolean responseDone;
    public boolean noMoreStreams;
    public boolean canceled;
    /**
     * When true, releaseConnection skips timeout.exit(), so a timeout is not reported a second
     * time.
     */
    public boolean timeoutEarlyExit;
    public Object callStackTrace;

    public HttpRequest request;

    /**
     * The timeout's length comes from the client in the constructor, and expiry calls cancel().
     */
    public final AsyncTimeout timeout = new CancelOnTimeout();

    /** Cancels the call once the call timeout elapses. */
    public class CancelOnTimeout extends AsyncTimeout {
        public CancelOnTimeout() {
        }

        @Override
        public void timedOut() {
            // okio invokes timedOut from its watchdog thread, so cancel takes the pool lock itself
            // rather than relying on the caller's locks.
            StreamAllocation.this.cancel();
        }
    }

    /**
     * The reference is weak, so a connection's allocation list does not keep an abandoned
     * allocation alive; the stack trace is held separately so it stays available after the
     * referent is cleared.
     */
    public static final class AllocationRef extends WeakReference<StreamAllocation> {

        public final Object callStackTrace;

        public AllocationRef(StreamAllocation streamAllocation, Object callStackTrace) {
            super(streamAllocation);
            this.callStackTrace = callStackTrace;
        }
    }

    public StreamAllocation(HttpClient client, HttpCall call) {
        this.client = client;
        InternalAccess internalAccess = InternalAccess.instance;
        ConnectionPoolHandle poolHandle = client.connectionPool;
        // Fails fast if InternalAccess.instance is null or is not the HttpClient implementation.
        Objects.requireNonNull((HttpClient.InternalAccessImpl) internalAccess);
        this.connectionPool = (ConnectionPool) poolHandle.delegate;
        this.call = call;
        this.eventListener = client.eventListenerFactory.listener;
        // okio treats a timeout of 0 as no timeout, so callTimeoutMillis = 0 never cancels the
        // call.
        this.timeout.timeout(client.callTimeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void cancel() {
        CallExchange exchange;
        RealConnection realConnection;
        // The state is copied under the lock and acted on after it, so the pool lock is not held
        // while a codec is cancelled or a socket is closed.
        synchronized (this.connectionPool) {
            this.canceled = true;
            exchange = this.exchange;
            Route route = this.route;
            // For example, with route null the attached connection is used; with a route whose
            // connection is set, that connection wins even if this.connection differs.
            realConnection = (route == null || (realConnection = route.connection) == null) ? this.connection : realConnection;
        }
        // An active exchange is stopped through its codec; with no exchange, closing the raw
        // socket makes any blocking connect or read on it fail.
        if (exchange != null) {
            exchange.codec.cancel();
        } else if (realConnection != null) {
            Util.closeQuietly(realConnection.rawSocket);
        }
    }

    /** Detaches the connection when it is no longer needed and closes its socket if the pool dropped it. */
    public final IOException releaseConnection(IOException e, boolean force) {
        // Forcing while an exchange is active throws. The connection is detached only when no exchange is
        // active and either force or noMoreStreams is set; otherwise it stays attached.
        boolean callEnded;
        RealConnection releasedConnection;
        Socket socket;
        synchronized (this.connectionPool) {
            if (force && this.exchange != null) {
                throw new IllegalStateException("cannot release connection while it is in use");
            }
            RealConnection currentConnection = this.connection;
            // Trace: connection set, exchange null, force false, noMoreStreams true gives
            // deallocate(); the same state with noMoreStreams false gives null and the connection
            // stays attached.
            socket = (currentConnection == null || this.exchange != null || (!force && !this.noMoreStreams)) ? null : deallocate();
            // deallocate nulls this.connection, so currentConnection survives only when the
            // connection was actually detached.
            if (this.connection != null) {
                currentConnection = null;
            }
            // The call has ended only when no more streams are allowed and no exchange is active.
            callEnded = this.noMoreStreams && this.exchange == null;
            releasedConnection = currentConnection;
        }
        // The socket is non-null only when deallocate removed the connection from the pool, and it
        // is closed after the lock is released.
        Util.closeQuietly(socket);
        if (releasedConnection != null) {
            Objects.requireNonNull(this.eventListener);
        }
        if (callEnded) {
            // exit() returns true if the call timeout already elapsed, so an end-of-call error is
            // replaced by "timeout".
            if (!this.timeoutEarlyExit && this.timeout.exit()) {
                InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
                if (e != null) {
                    // The original failure is kept as the cause rather than lost.
                    interruptedIOException.initCause(e);
                }
                e = interruptedIOException;
            }
            Objects.requireNonNull(this.eventListener);
        }
        return e;
    }

    /** Removes this allocation from its connection; returns the socket to close if the connection left the pool. */
    public Socket deallocate() {
        // The search is a linear scan that matches the weak reference's referent by identity,
        // leaving i = -1 if this allocation is absent.
        int i = 0;
        int size = this.connection.allocations.size();
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (this.connection.allocations.get(i).get() == this) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            RealConnection realConnection = this.connection;
            realConnection.allocations.remove(i);
            this.connection = null;
            if (realConnection.allocations.isEmpty()) {
                // The moment the connection became idle is recorded.
                realConnection.idleAtNanos = System.nanoTime();
                ConnectionPool pool = this.connectionPool;
                Objects.requireNonNull(pool);
                // Example: with maxIdleConnections = 0, every connection whose last allocation
                // leaves is removed and its socket returned for closing.
                if (realConnection.noNewStreams || pool.maxIdleConnections == 0) {
                    pool.connections.remove(realConnection);
                    return realConnection.socket;
                }
                // notifyAll requires the caller to hold the pool monitor, as releaseConnection
                // does; it wakes any thread waiting on the pool.
                pool.notifyAll();
            }
            return null;
        }
        // Reached when this allocation is not in the connection's list, for example after a second
        // deallocate.
        throw new IllegalStateException();
    }

    public void acquire(RealConnection realConnection) {
        // An allocation holds at most one connection, so acquiring again without deallocating
        // throws.
        if (this.connection == null) {
            this.connection = realConnection;
            realConnection.allocations.add(new AllocationRef(this, this.callStackTrace));
            return;
        }
        throw new IllegalStateException();
    }

    public void clearExchange() {
        synchronized (this.connectionPool) {
            // Once noMoreStreams is set, clearing the exchange throws.
            if (this.noMoreStreams) {
                throw new IllegalStateException();
            }
            this.exchange = null;
        }
    }

    public IOException streamFinished(CallExchange exchange, boolean requestFinished, boolean responseFinished, IOException e) {
        boolean released;
        synchronized (this.connectionPool) {
            CallExchange currentExchange = this.exchange;
            // An exchange that is no longer current is ignored and the error passes through unchanged.
            if (exchange != currentExchange) {
                return e;
            }
            released = true;
            boolean changed;
            // changed becomes true only if this report flips a flag that was still false, so
            // repeated reports of the same completion do nothing.
            if (requestFinished) {
                changed = !this.requestDone;
                this.requestDone = true;
            } else {
                changed = false;
            }
            if (responseFinished) {
                if (!this.responseDone) {
                    changed = true;
                }
                this.responseDone = true;
            }
            // Only the report that completes both halves counts a success on the connection,
            // clears the exchange and leads to a release.
            if (this.requestDone && this.responseDone && changed) {
                currentExchange.connection().successCount++;
                this.exchange = null;
            } else {
                released = false;
            }
        }
        if (released) {
            return releaseConnection(e, false);
        }
        return e;
    }

    public boolean isCanceled() {
        boolean isCanceled;
        // The read happens under the lock so this thread sees a cancel made on another thread.
        synchronized (this.connectionPool) {
            isCanceled = this.canceled;
        }
        return isCanceled;
    }

    public IOException streamFailed(IOException e) {
        synchronized (this.connectionPool) {
            // This allocation takes no more streams, so the release below can detach the
            // connection once no exchange is active.
            this.noMoreStreams = true;
        }
        return releaseConnection(e, false);
    }
}
