/*
 * Holds one socket and the buffered source and sink over it, which Http1Codec reads and writes for
 * every exchange on this connection. noNewStreams, set through preventNewExchanges, marks the
 * connection as taking no further exchanges, and nothing here clears it.
 */
package app.net.connection;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Handshake;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * One plain HTTP/1.1 socket connection with the allocations that use it.
 */
public final class RealConnection {
    public final Socket rawSocket;
    /**
     * The same object as rawSocket; Http1Codec.cancel closes rawSocket.
     */
    public final Socket socket;
    public final BufferedSource source;
    public final BufferedSink sink;
    public Handshake handshake;
    /**
     * Holds references to the allocations using this connection, not the allocations themselves.
     */
    public final List<Reference<StreamAllocation>> allocations = new ArrayList<>();
    public long idleAtNanos = Long.MAX_VALUE;
    public boolean noNewStreams;
    public int successCount;

    public RealConnection(Socket socket) throws IOException {
        this.rawSocket = socket;
        this.socket = socket;
        this.source = Okio.buffer(Okio.source(socket));
        this.sink = Okio.buffer(Okio.sink(socket));
    }

    public boolean isMultiplexed() {
        // Always false: an HTTP/1.1 connection carries one exchange at a time.
        return false;
    }

    public void preventNewExchanges() {
        noNewStreams = true;
    }
}
