/*
 * Carries one request and response over a connection. Codec calls that can fail route the failure
 * so the connection takes no further exchanges. Both bodies are wrapped so their end reaches
 * StreamAllocation.streamFinished: the request sink reports when it is closed. ResponseBodySource
 * reports the response side once, on whichever comes first of a full read, end of stream, a read
 * error or a close. The allocation may return its own exception, which is then thrown in place of
 * the read error.
 */
package app.net.connection;

import app.network.http.HttpCodec;

import http.CallEventListener;
import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Sink;
import okio.Source;

/**
 * One request and response on a connection through its codec; tells the allocation when the
 * request body and the response body are done.
 */
public final class CallExchange {
    public final StreamAllocation allocation;
    public final HttpCodec codec;
    public final CallEventListener eventListener;

    public CallExchange(StreamAllocation allocation, HttpCodec codec) {
        this.allocation = allocation;
        this.codec = codec;
        // Taken from the allocation when the exchange is built.
        this.eventListener = allocation.eventListener;
    }

    public RealConnection connection() {
        return codec.connection();
    }

    /** A connection that failed takes no new exchanges. */
    public void trackFailure(IOException e) {
        // Only sets the connection's flag; the exception is rethrown by the callers, not stored.
        codec.connection().preventNewExchanges();
    }

    public HttpResponse.Builder readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            // May return null when Http1Codec reads a 100 Continue while a request body is
            // pending; that null is passed through unchanged.
            return codec.readResponseHeaders(expectContinue);
        } catch (IOException e) {
            trackFailure(e);
            throw e;
        }
    }

    public Sink createRequestBody(HttpRequest request, boolean duplex) throws IOException {
        // The length comes from request.body, and Http1Codec refuses -1. The wrapper reports the
        // request side finished only after the inner sink's close returns.
        return new ForwardingSink(codec.createRequestBody(request, request.body.contentLength())) {
            @Override
            public void close() throws IOException {
                super.close();
                allocation.streamFinished(CallExchange.this, true, false, null);
            }
        };
    }

    /** The response body; its end, an error or close finishes the response half once. */
    public final class ResponseBodySource extends ForwardingSource {
        public final long contentLength;
        public long bytesReceived;
        /**
         * Guards complete so the allocation hears about the response side once.
         */
        public boolean completed;

        public ResponseBodySource(Source delegate, long contentLength) {
            super(delegate);
            this.contentLength = contentLength;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long read;
            try {
                read = super.read(sink, byteCount);
            } catch (IOException e) {
                trackFailure(e);
                throw complete(e);
            }
            // End of stream also finishes the response side; after a full-length read this call is
            // a no-op.
            if (read == -1) {
                complete(null);
                return -1;
            }
            bytesReceived += read;
            // With a known length, completion comes as soon as the last byte arrives, without
            // waiting for -1; contentLength 10 read as 4 and then 6 completes on the second read.
            // A length of -1 never matches, so chunked bodies complete on -1.
            if (bytesReceived == contentLength) {
                complete(null);
            }
            return read;
        }

        @Override
        public void close() throws IOException {
            super.close();
            // Closing after the body completed changes nothing, because complete returns early.
            complete(null);
        }

        private IOException complete(IOException e) {
            // Later calls return the given exception unchanged, without telling the allocation
            // again.
            if (completed) return e;
            completed = true;
            IOException result = allocation.streamFinished(CallExchange.this, false, true, e);
            // A non-null exception from the allocation replaces e.
            return result != null ? result : e;
        }
    }
}
