/*
 * Performs the final network exchange of a request through the exchange's codec. It writes the
 * headers and, where allowed, the body, honoring "Expect: 100-continue". It then finishes the
 * request, reads the response headers, skips a 100 response and attaches a streaming body. Any
 * IOException from writing headers, flushing, finishing or opening the body is passed to
 * exchange.trackFailure before being rethrown. Headers must go first, and finishRequest must run
 * before the final response headers are read.
 */
package app.network.http;

import app.net.connection.CallExchange;

import http.HttpRequest;
import http.HttpResponse;
import http.RequestInterceptor;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Objects;

import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * This is the last interceptor in the chain. It makes a network call to the server.
 */
public final class CallServerInterceptor implements RequestInterceptor {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public HttpResponse intercept(RequestInterceptor.Pipeline chain) throws IOException {
        // The chain must be a NetworkChain with a non-null exchange; otherwise the cast or the
        // check below throws.
        NetworkChain realChain = (NetworkChain) chain;
        CallExchange exchange = realChain.exchange;
        if (exchange == null) {
            throw new IllegalStateException();
        }
        HttpRequest request = realChain.request;
        // This is taken before the headers are written and is stamped on both a 100 response and
        // the final response as the send time.
        long sentRequestMillis = System.currentTimeMillis();

        // Write the request headers
        try {
            Objects.requireNonNull(exchange.eventListener);
            exchange.codec.writeRequestHeaders(request);
            Objects.requireNonNull(exchange.eventListener);
        } catch (IOException e) {
            Objects.requireNonNull(exchange.eventListener);
            exchange.trackFailure(e);
            throw e;
        }

        // Write the request body if allowed
        boolean responseHeadersStarted = false;
        HttpResponse.Builder responseBuilder = null;

        // Decide if we need to write the request body
        if (HttpMethod.permitsRequestBody(request.method) && request.body != null) {
            // With "Expect: 100-continue", the headers are flushed and response headers are read
            // before any body is sent. If readResponseHeaders(true) returns a builder, the server
            // has already answered, so the body branch below is skipped.
            boolean contains100Continue = "100-continue".equalsIgnoreCase(request.headers.get("Expect"));
            if (contains100Continue) {
                try {
                    exchange.codec.flushRequest();
                } catch (IOException e) {
                    Objects.requireNonNull(exchange.eventListener);
                    exchange.trackFailure(e);
                    throw e;
                }
                Objects.requireNonNull(exchange.eventListener);
                responseBuilder = exchange.readResponseHeaders(true);
                responseHeadersStarted = true;
            }
            if (responseBuilder == null) {
                Objects.requireNonNull(request.body);
                // The body is written through a buffered sink, and closing it flushes the
                // remaining bytes and ends the request body.
                Sink requestBodyOut = exchange.createRequestBody(request, false);
                BufferedSink buffer = Okio.buffer(requestBodyOut);
                request.body.writeTo(buffer);
                buffer.close();
            } else {
                // The request side is marked finished without sending the body. On a connection
                // that is not multiplexed, no new exchanges are then allowed on it.
                exchange.allocation.streamFinished(exchange, true, false, null);
                if (!exchange.connection().isMultiplexed()) {
                    exchange.codec.connection().preventNewExchanges();
                }
            }
        } else {
            // This covers methods that permit no body and requests whose body is null; in both
            // cases the request side is marked finished right away.
            exchange.allocation.streamFinished(exchange, true, false, null);
        }

        try {
            exchange.codec.finishRequest();
        } catch (IOException e) {
            Objects.requireNonNull(exchange.eventListener);
            exchange.trackFailure(e);
            throw e;
        }

        if (!responseHeadersStarted) {
            Objects.requireNonNull(exchange.eventListener);
        }

        if (responseBuilder == null) {
            // This is the usual path: no early answer came from the 100-continue step, so the
            // response headers are read only now, after finishRequest.
            responseBuilder = exchange.readResponseHeaders(false);
        }

        responseBuilder.request = request;
        responseBuilder.handshake = exchange.connection().handshake;
        responseBuilder.sentRequestMillis = sentRequestMillis;
        responseBuilder.receivedResponseMillis = System.currentTimeMillis();

        HttpResponse response = responseBuilder.build();

        int code = response.code;
        if (code == 100) {
            // A 100 response is followed by the actual response; read that one.
            responseBuilder = exchange.readResponseHeaders(false);
            responseBuilder.request = request;
            responseBuilder.handshake = exchange.connection().handshake;
            responseBuilder.sentRequestMillis = sentRequestMillis;
            responseBuilder.receivedResponseMillis = System.currentTimeMillis();
            response = responseBuilder.build();
            // The code is refreshed so that the WebSocket, Connection and 204/205 checks below use
            // the final response rather than the 100.
            code = response.code;
        }

        Objects.requireNonNull(exchange.eventListener);
        HttpResponse.Builder finalResponseBuilder;

        // For a 101 upgrade on a WebSocket call, the body is replaced with an empty one, because
        // the connection carries the socket stream instead.
        if (forWebSocket && code == 101) {
            finalResponseBuilder = new HttpResponse.Builder(response);
            finalResponseBuilder.body = Util.EMPTY_RESPONSE;
        } else {
            finalResponseBuilder = new HttpResponse.Builder(response);
            StreamResponseBody body;
            try {
                Objects.requireNonNull(exchange.eventListener);
                String contentType = response.headers.get("Content-Type");
                long contentLength = exchange.codec.readResponseBodyLength(response);
                Source raw = exchange.codec.openResponseBody(response);
                // The raw codec source is wrapped in the exchange's ResponseBodySource with the
                // length the codec reported, then buffered. StreamResponseBody exposes the
                // Content-Type, that length and the buffered source.
                CallExchange.ResponseBodySource out = exchange.new ResponseBodySource(raw, contentLength);
                BufferedSource source = Okio.buffer(out);

                body = new StreamResponseBody(contentType, contentLength, source);
            } catch (IOException e) {
                Objects.requireNonNull(exchange.eventListener);
                exchange.trackFailure(e);
                throw e;
            }
            finalResponseBuilder.body = body;
        }

        HttpResponse finalResponse = finalResponseBuilder.build();

        // Stop reusing the connection when the request or the response asks for "Connection: close".
        if (!"close".equalsIgnoreCase(finalResponse.request.headers.get("Connection"))) {
            String connectionHeader = finalResponse.headers.get("Connection");
            if ("close".equalsIgnoreCase(connectionHeader)) {
                exchange.codec.connection().preventNewExchanges();
            }
        } else {
            exchange.codec.connection().preventNewExchanges();
        }

        // 204 and 205 responses may not carry a body. For example, 204 with length 10 throws
        // ProtocolException, while a length of 0 or below passes.
        if ((code == 204 || code == 205) && finalResponse.body.contentLength() > 0L) {
            throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + finalResponse.body.contentLength());
        }

        return finalResponse;
    }
}
