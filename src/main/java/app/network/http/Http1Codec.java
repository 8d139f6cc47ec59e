/*
 * Writes a request straight onto the connection's buffered sink and parses the response from its
 * buffered source, both shared by every exchange on that connection. Request headers go out first,
 * then any body through a sink that must receive exactly its declared length, and finishRequest
 * flushes. Response headers are read line by line up to the blank line, and openResponseBody then
 * picks the framing: no body, chunked, Content-Length or read-to-end. A body that ends early, is
 * left unread or has no length retires the connection, because missing or leftover bytes would
 * corrupt the next response.
 */
package app.network.http;

import app.net.connection.RealConnection;

import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Headers;
import okhttp3.internal.Util;
import okhttp3.internal.http.StatusLine;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;
import okio.Timeout;

/**
 * HTTP/1.1 over one connection: the request line and headers, a request body of known length, and
 * response bodies framed by Content-Length, by chunks or by the end of the stream.
 */
public final class Http1Codec implements HttpCodec {
    public final RealConnection connection;
    public final BufferedSource source;
    public final BufferedSink sink;

    public Http1Codec(RealConnection connection) {
        this.connection = connection;
        // Reads and writes share the connection's buffers, so bytes one exchange leaves unread
        // become the next exchange's input.
        this.source = connection.source;
        this.sink = connection.sink;
    }

    @Override
    public Sink createRequestBody(HttpRequest request, long contentLength) {
        // Only fixed-length request bodies are written here, so an unknown length of -1 is refused
        // before anything is sent.
        if (contentLength == -1) {
            throw new IllegalStateException("A request body needs a known length");
        }
        return new FixedLengthSink(contentLength);
    }

    @Override
    public void writeRequestHeaders(HttpRequest request) throws IOException {
        // encodedQuery is null when the URL has no query, and then no '?' is written; for path /a
        // and query x=1 the line reads GET /a?x=1 HTTP/1.1.
        String query = request.url.encodedQuery();
        sink.writeUtf8(request.method).writeUtf8(" ").writeUtf8(request.url.encodedPath())
                .writeUtf8(query != null ? "?" + query : "").writeUtf8(" HTTP/1.1\r\n");
        // Headers go out in their stored order, one name: value line each, with repeated names
        // written as separate lines.
        for (int i = 0; i < request.headers.size(); i++) {
            sink.writeUtf8(request.headers.name(i)).writeUtf8(": ").writeUtf8(request.headers.value(i)).writeUtf8("\r\n");
        }
        // The empty line ends the header block; nothing reaches the socket until finishRequest or
        // flushRequest flushes.
        sink.writeUtf8("\r\n");
    }

    /**
     * Both this and flushRequest only flush the buffered sink, and neither closes it, so the
     * connection stays open.
     */
    @Override
    public void finishRequest() throws IOException {
        sink.flush();
    }

    @Override
    public void flushRequest() throws IOException {
        sink.flush();
    }

    /** Returns null when a request waiting on 100-continue is told to go on. */
    @Override
    public HttpResponse.Builder readResponseHeaders(boolean hasRequestBody) throws IOException {
        // readUtf8LineStrict throws EOFException when the stream ends before a newline, so a
        // dropped connection fails here instead of producing an empty status.
        StatusLine statusLine = StatusLine.parse(source.readUtf8LineStrict());
        Headers.Builder headers = new Headers.Builder();
        // Collects header lines until the blank line that ends them; Headers.Builder splits each
        // line into a name and a value.
        for (String line = source.readUtf8LineStrict(); !line.isEmpty(); line = source.readUtf8LineStrict()) {
            headers.add(line);
        }
        // The header block of the 100 status has already been consumed, so the caller can send the
        // body and call again for the final response. Without a request body, a 100 is returned
        // like any other status.
        if (hasRequestBody && statusLine.code == 100) {
            return null;
        }
        HttpResponse.Builder builder = new HttpResponse.Builder();
        builder.code = statusLine.code;
        builder.message = statusLine.message;
        builder.headers = headers.build();
        return builder;
    }

    @Override
    public Source openResponseBody(HttpResponse response) {
        // Order matters: no body is checked first, then chunked wins over Content-Length, so a
        // response with both Transfer-Encoding: chunked and Content-Length: 10 is read as chunks.
        if (!hasBody(response)) {
            // An empty fixed source returns -1 at once, and with nothing left unread its close
            // keeps the connection reusable.
            return new FixedLengthSource(0);
        }
        if (isChunked(response)) {
            return new ChunkedSource();
        }
        long length = contentLength(response);
        if (length != -1) {
            return new FixedLengthSource(length);
        }
        // The body runs to the end of the stream, so the connection carries nothing after it.
        connection.preventNewExchanges();
        return new BodySource();
    }

    @Override
    public long readResponseBodyLength(HttpResponse response) {
        if (!hasBody(response)) {
            return 0;
        }
        // Returns -1 both for chunked bodies and for a missing or unparsable Content-Length,
        // matching the branches openResponseBody takes.
        return isChunked(response) ? -1 : contentLength(response);
    }

    @Override
    public void cancel() {
        // Closing the raw socket makes any read or write blocked on it fail with an IOException.
        Util.closeQuietly(connection.rawSocket);
    }

    @Override
    public RealConnection connection() {
        return connection;
    }

    private static boolean isChunked(HttpResponse response) {
        // Only a Transfer-Encoding whose whole value is chunked, in any letter case, selects
        // chunked framing.
        return "chunked".equalsIgnoreCase(response.headers.get("Transfer-Encoding"));
    }

    private static long contentLength(HttpResponse response) {
        String value = response.headers.get("Content-Length");
        try {
            // A missing or unparsable value gives -1; surrounding spaces are trimmed, so " 42 "
            // gives 42.
            return value != null ? Long.parseLong(value.trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A response has a body unless it is to HEAD, or a 1xx, 204 or 304 without framing headers. */
    private static boolean hasBody(HttpResponse response) {
        if (response.request.method.equals("HEAD")) {
            return false;
        }
        int code = response.code;
        // A 200 returns true here even without framing headers, which is what sends it to
        // read-to-end framing; a 204 falls through to the framing check below.
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        return contentLength(response) != -1 || isChunked(response);
    }

    private final class FixedLengthSink implements Sink {
        /**
         * Bytes the caller still owes; it starts at the declared length.
         */
        private long remaining;

        FixedLengthSink(long length) {
            this.remaining = length;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // A write past the declared length fails before any of its bytes are written: with 10
            // declared and 6 already written, a write of 5 throws.
            if (byteCount > remaining) {
                throw new ProtocolException("expected " + remaining + " bytes but received " + byteCount);
            }
            sink.write(source, byteCount);
            remaining -= byteCount;
        }

        @Override
        public void flush() throws IOException {
            sink.flush();
        }

        @Override
        public Timeout timeout() {
            return sink.timeout();
        }

        @Override
        public void close() throws IOException {
            // Closing with bytes still owed throws. The connection's sink itself is not closed,
            // since later exchanges use it.
            if (remaining > 0) {
                throw new ProtocolException("request body ended " + remaining + " bytes short");
            }
        }
    }

    /** Reads the body until the stream ends; closing it leaves the connection open. */
    private class BodySource implements Source {
        @Override
        public long read(Buffer buffer, long byteCount) throws IOException {
            // Passes straight through, so -1 comes only when the peer closes the stream.
            return source.read(buffer, byteCount);
        }

        @Override
        public Timeout timeout() {
            return source.timeout();
        }

        @Override
        public void close() {
        }
    }

    /**
     * Extends BodySource to reuse its timeout and to replace read and close.
     */
    private final class FixedLengthSource extends BodySource {
        private long remaining;

        FixedLengthSource(long length) {
            this.remaining = length;
        }

        @Override
        public long read(Buffer buffer, long byteCount) throws IOException {
            // Once the declared length is read, -1 is returned without touching the stream, so the
            // next response's bytes stay unread.
            if (remaining == 0) {
                return -1;
            }
            // Caps each read at what remains so no byte of the next response is consumed: with 3
            // left and 8192 asked, at most 3 are read.
            long read = source.read(buffer, Math.min(remaining, byteCount));
            // The peer closed before the declared length arrived, so the connection's position in
            // the stream is lost and it is retired before the error is thrown.
            if (read == -1) {
                connection.preventNewExchanges();
                throw new ProtocolException("unexpected end of stream");
            }
            remaining -= read;
            return read;
        }

        /** Unread bytes would be taken for the next response, so the connection is given up. */
        @Override
        public void close() {
            if (remaining != 0) {
                connection.preventNewExchanges();
            }
        }
    }

    private final class ChunkedSource extends BodySource {
        /**
         * Holds -1 before the first size line, then the bytes left in the current chunk; 0 means
         * the chunk's data is read but its trailing CRLF is not.
         */
        private long chunkRemaining = -1;
        /**
         * Set after the zero-size chunk and its trailer section are consumed; every later read
         * returns -1.
         */
        private boolean done;

        @Override
        public long read(Buffer buffer, long byteCount) throws IOException {
            if (done) {
                return -1;
            }
            if (chunkRemaining <= 0) {
                if (chunkRemaining == 0) {
                    // Consumes the CRLF that follows each chunk's data; this is skipped for the
                    // first chunk because chunkRemaining starts at -1.
                    source.readUtf8LineStrict();
                }
                String line = source.readUtf8LineStrict();
                // Anything after ';' is dropped and the rest is parsed as hex, so "1a;name=x"
                // gives a chunk of 26 bytes.
                int semicolon = line.indexOf(';');
                try {
                    chunkRemaining = Long.parseLong((semicolon != -1 ? line.substring(0, semicolon) : line).trim(), 16);
                } catch (NumberFormatException e) {
                    throw new ProtocolException("bad chunk size: " + line);
                }
                if (chunkRemaining == 0) {
                    done = true;
                    // Reads lines up to the empty one so the source is left at the start of the
                    // next response.
                    while (!source.readUtf8LineStrict().isEmpty()) {
                        // trailers are read and dropped
                    }
                    return -1;
                }
            }
            // Caps the read at the current chunk so the CRLF and the next size line are never
            // handed to the caller.
            long read = source.read(buffer, Math.min(chunkRemaining, byteCount));
            if (read == -1) {
                connection.preventNewExchanges();
                throw new ProtocolException("unexpected end of stream");
            }
            chunkRemaining -= read;
            return read;
        }

        @Override
        public void close() {
            // Closing before the last chunk leaves chunk data in the shared source, so the
            // connection is retired.
            if (!done) {
                connection.preventNewExchanges();
            }
        }
    }
}
