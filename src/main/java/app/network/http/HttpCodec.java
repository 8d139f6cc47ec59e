package app.network.http;

import java.io.IOException;

import okio.Sink;
import okio.Source;

import http.HttpRequest;
import http.HttpResponse;

import app.net.connection.RealConnection;

/** Encodes HTTP requests and decodes HTTP responses. */
public interface HttpCodec {
    /** Returns an output stream where the request body can be streamed. */
    Sink createRequestBody(HttpRequest request, long contentLength);

    /** Write the request headers to the HTTP server. */
    void writeRequestHeaders(HttpRequest request) throws IOException;
    
    /**
     * Called once the request, with or without a body, has been fully written.
     */
    void finishRequest() throws IOException;
    
    /**
     * Pushes out buffered request bytes. It runs before waiting on a 100-continue reply.
     */
    void flushRequest() throws IOException;

    /** Read and return response headers. */
    HttpResponse.Builder readResponseHeaders(boolean hasRequestBody) throws IOException;

    /** Returns a stream that reads the response. */
    Source openResponseBody(HttpResponse response) throws IOException;
    
    /**
     * The value returned here becomes the content length of the response body.
     */
    long readResponseBodyLength(HttpResponse response);

    /** Cancel this stream. */
    void cancel();

    /** Returns the connection that carries this stream. */
    RealConnection connection();
}
