/*
 * Drives CallServerInterceptor over HTTP/1.1 through Http1Codec on a real loopback socket, with
 * the test acting as the server. call writes the peer's raw reply first, then runs one request
 * through a fresh StreamAllocation on the shared RealConnection. sent reads back exactly the bytes
 * the client wrote. The tests cover plain and chunked bodies on one reused connection, the Expect:
 * 100-continue exchange and its refusal, Connection: close, and a 204 that declares a body.
 * successCount and noNewStreams show whether the connection is still reusable after each exchange.
 */
package app.network.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.net.connection.CallExchange;
import app.net.connection.ConnectionPool;
import app.net.connection.RealConnection;
import app.net.connection.StreamAllocation;

import http.CallEventListener;
import http.HttpCall;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.ServerSocket;
import java.net.Socket;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSource;
import okio.Okio;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pool.ConnectionPoolHandle;

/** The loopback peer's replies are written before each call; what the call sent is read after it. */
public class CallServerInterceptorTest {
    private ServerSocket server;
    private Socket socket;
    private Socket peer;
    private BufferedSource received;
    private ConnectionPool pool;
    private RealConnection connection;
    private StreamAllocation allocation;
    private HttpUrl url;

    @Before
    public void connect() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket = new Socket(server.getInetAddress(), server.getLocalPort());
        // Five-second read timeouts make a read that waits for bytes that never come fail instead
        // of hanging the test.
        socket.setSoTimeout(5000);
        peer = server.accept();
        peer.setSoTimeout(5000);
        // A buffered view of what the peer receives from the client; sent reads from it.
        received = Okio.buffer(Okio.source(peer));
        // The path and query reappear in the request line that the tests compare.
        url = HttpUrl.get("http://127.0.0.1:" + server.getLocalPort() + "/signes?jour=1");
        connection = new RealConnection(socket);
        // A pool of 5 holding this one connection, which every call in a test reuses.
        pool = new ConnectionPool(5);
        pool.connections.add(connection);
    }

    @After
    public void close() throws IOException {
        socket.close();
        peer.close();
        server.close();
    }

    /**
     * headers alternate names and values, as Headers.of expects; a null body means the request has
     * no RequestBody.
     */
    private HttpResponse call(String reply, String method, String body, String... headers) throws IOException {
        // The reply goes out before the request, so it is already waiting in the socket when the
        // client reads.
        peer.getOutputStream().write(reply.getBytes(UTF_8));
        HttpRequest request = new HttpRequest(url, method, Headers.of(headers),
                body == null ? null : RequestBody.create(MediaType.get("text/plain"), body));
        // Releases the previous call's hold on the shared connection before a new allocation
        // acquires it.
        if (allocation != null) {
            allocation.releaseConnection(null, true);
        }
        allocation = new StreamAllocation(new HttpClient(new ConnectionPoolHandle(pool), new CallEventListener(), 0),
                new HttpCall() {
                });
        allocation.acquire(connection);
        CallExchange exchange = new CallExchange(allocation, new Http1Codec(connection));
        allocation.exchange = exchange;
        // NetworkChain carries the request and the exchange; the interceptor writes the request
        // and reads the reply through the codec.
        return new CallServerInterceptor(false).intercept(new NetworkChain(request, exchange));
    }

    /** The request head the peer got, and its body when one follows. */
    private String sent(int bodyLength) throws IOException {
        StringBuilder head = new StringBuilder();
        // Collects header lines up to the blank line that ends the head; readUtf8LineStrict strips
        // the CRLF, so lines join with \n.
        for (String line = received.readUtf8LineStrict(); !line.isEmpty(); line = received.readUtf8LineStrict()) {
            head.append(line).append('\n');
        }
        // Then reads exactly bodyLength bytes; with 0 it waits for nothing.
        return head + received.readUtf8(bodyLength);
    }

    @Test
    public void exchangesRequestsWithAndWithoutBodyOnOneConnection() throws IOException {
        // Content-Length 5 bounds "hello", so the connection is left ready for the next response.
        HttpResponse got = call("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: 5\r\n\r\nhello",
                "GET", null, "Host", "127.0.0.1");
        assertEquals(200, got.code);
        assertEquals("hello", got.body.string());
        assertEquals("GET /signes?jour=1 HTTP/1.1\nHost: 127.0.0.1\n", sent(0));
        // One finished exchange counts one success, and the exchange is cleared after the call.
        assertEquals(1, connection.successCount);
        assertNull(allocation.exchange);

        // Chunks of size 3 and 2 followed by the 0 chunk decode to "abcde".
        got = call("HTTP/1.1 201 Created\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\n2\r\nde\r\n0\r\n\r\n",
                "POST", "texte", "Host", "127.0.0.1", "Content-Length", "5");
        assertEquals(201, got.code);
        assertEquals("abcde", got.body.string());
        // The POST body follows the head directly, so sent(5) returns "texte" after the header
        // lines.
        assertEquals("POST /signes?jour=1 HTTP/1.1\nHost: 127.0.0.1\nContent-Length: 5\ntexte", sent(5));
        // Both requests went over the same connection: successCount reaches 2 and the connection
        // still accepts streams.
        assertEquals(2, connection.successCount);
        assertFalse(connection.noNewStreams);
    }

    @Test
    public void sendsTheBodyOnlyAfter100Continue() throws IOException {
        // The interim 100 Continue is consumed first and the body is written after it; the call
        // returns the final 200.
        HttpResponse got = call("HTTP/1.1 100 Continue\r\n\r\nHTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok",
                "PUT", "texte", "Expect", "100-continue", "Content-Length", "5");
        assertEquals(200, got.code);
        assertEquals("ok", got.body.string());
        assertEquals("PUT /signes?jour=1 HTTP/1.1\nExpect: 100-continue\nContent-Length: 5\ntexte", sent(5));
        assertFalse(connection.noNewStreams);

        // A 417 refuses the expectation, so the body must not be sent.
        got = call("HTTP/1.1 417 Expectation Failed\r\nContent-Length: 0\r\n\r\n",
                "PUT", "texte", "Expect", "100-continue", "Content-Length", "5");
        assertEquals(417, got.code);
        // Consumes the head; nothing else may remain buffered or waiting on the socket, so no body
        // bytes went out.
        sent(0);
        assertEquals(0, received.buffer().size() + peer.getInputStream().available());
        // After the refused expectation the connection is marked to take no new streams.
        assertTrue(connection.noNewStreams);
    }

    @Test
    public void connectionCloseStopsReuse() throws IOException {
        // No header pairs are passed, so the request carries no headers.
        HttpResponse got = call("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: 0\r\n\r\n", "GET", null);
        assertEquals(200, got.code);
        // Connection: close in the reply marks the connection so it takes no new streams.
        assertTrue(connection.noNewStreams);
    }

    @Test
    public void refusesA204WithABody() throws IOException {
        // HTTP forbids content on a 204, so a Content-Length of 5 makes the interceptor throw
        // ProtocolException, with the length in the message.
        ProtocolException error = assertThrows(ProtocolException.class,
                () -> call("HTTP/1.1 204 No Content\r\nContent-Length: 5\r\n\r\nhello", "GET", null));
        assertEquals("HTTP 204 had non-zero Content-Length: 5", error.getMessage());
    }
}
