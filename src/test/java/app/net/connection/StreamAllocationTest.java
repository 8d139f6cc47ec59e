/*
 * Exercises StreamAllocation's life cycle on a RealConnection backed by a real loopback socket.
 * acquire registers the allocation on the connection. Finishing a stream counts one success and
 * clears the exchange. streamFailed with no exchange then releases the connection back to the
 * pool. Whether the connection stays pooled depends on the case. One marked noNewStreams is
 * evicted with its socket closed, and so is one released into a pool built with 0. Each test gets
 * a fresh connected socket pair from connect, and close shuts all three sockets.
 */
package app.net.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.network.http.Http1Codec;

import http.CallEventListener;
import http.HttpCall;
import http.HttpClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pool.ConnectionPoolHandle;

public class StreamAllocationTest {
    private ServerSocket server;
    private Socket socket;
    private Socket peer;

    @Before
    public void connect() throws IOException {
        // Port 0 picks a free port, backlog 1 is enough for a single client, and binding to
        // loopback keeps the traffic local.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket = new Socket(server.getInetAddress(), server.getLocalPort());
        // accept returns once the client has connected, so both ends exist before a test runs.
        peer = server.accept();
    }

    @After
    public void close() throws IOException {
        socket.close();
        peer.close();
        server.close();
    }

    /**
     * The connection is put in the pool first; then a new allocation on a client over that pool
     * acquires it.
     */
    private StreamAllocation allocate(ConnectionPool pool, RealConnection connection) {
        pool.connections.add(connection);
        StreamAllocation allocation = new StreamAllocation(
                new HttpClient(new ConnectionPoolHandle(pool), new CallEventListener(), 0), new HttpCall() {
        });
        allocation.acquire(connection);
        return allocation;
    }

    @Test
    public void acquiresFinishesAStreamAndReleasesToAnIdlePool() throws IOException {
        ConnectionPool pool = new ConnectionPool(5);
        RealConnection connection = new RealConnection(socket);
        StreamAllocation allocation = allocate(pool, connection);
        // The connection holds the allocation in its allocations list through a reference holder.
        assertSame(allocation, connection.allocations.get(0).get());
        // A second acquire on the same allocation throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> allocation.acquire(connection));

        CallExchange exchange = new CallExchange(allocation, new Http1Codec(connection));
        allocation.exchange = exchange;
        // Releasing while an exchange is still set is rejected.
        assertThrows(IllegalStateException.class, () -> allocation.releaseConnection(null, true));
        // Finishing with flags (true, false) returns null and leaves the exchange in place.
        assertNull(allocation.streamFinished(exchange, true, false, null));
        assertSame(exchange, allocation.exchange);
        IOException error = new IOException();
        // Finishing the other side returns the error passed in, counts one success and clears the
        // exchange, but the allocation keeps its connection.
        assertSame(error, allocation.streamFinished(exchange, false, true, error));
        assertEquals(1, connection.successCount);
        assertNull(allocation.exchange);
        assertSame(connection, allocation.connection);
        // A repeated identical call still returns the error, but with the exchange already null it
        // adds no success.
        assertSame(error, allocation.streamFinished(exchange, false, true, error));
        assertEquals(1, connection.successCount);

        // With no exchange, streamFailed(null) releases the connection. The connection drops the
        // allocation and gets an idle timestamp no later than now. It stays at the head of the
        // pool and its socket stays open.
        allocation.streamFailed(null);
        assertNull(allocation.connection);
        assertTrue(connection.allocations.isEmpty());
        assertTrue(connection.idleAtNanos <= System.nanoTime());
        assertSame(connection, pool.connections.peek());
        assertFalse(socket.isClosed());
    }

    @Test
    public void evictsAnIdleConnectionThatTakesNoNewStreams() throws IOException {
        RealConnection connection = new RealConnection(socket);
        // Set before acquire, so the release below evicts the connection instead of keeping it
        // idle.
        connection.noNewStreams = true;
        ConnectionPool pool = new ConnectionPool(5);
        StreamAllocation allocation = allocate(pool, connection);
        assertNull(allocation.streamFailed(null));
        assertTrue(pool.connections.isEmpty());
        assertTrue(socket.isClosed());

        // The same release through a pool built with 0, this time for a connection that still
        // takes new streams.
        ConnectionPool keepsNone = new ConnectionPool(0);
        Socket other = new Socket(server.getInetAddress(), server.getLocalPort());
        // Accepts the second client and closes the server side at once; the test then checks that
        // the client socket other is closed.
        server.accept().close();
        RealConnection second = new RealConnection(other);
        allocate(keepsNone, second).streamFailed(null);
        assertTrue(keepsNone.connections.isEmpty());
        assertTrue(other.isClosed());
    }
}
