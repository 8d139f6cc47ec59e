/*
 * Wraps an already opened BufferedSource as an OkHttp ResponseBody, reporting the given content
 * type and length exactly as they were passed in.
 */
package app.network.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * A response body read from the connection.
 */
public final class StreamResponseBody extends ResponseBody {
    public final String contentType;
    public final long contentLength;
    public final BufferedSource source;

    public StreamResponseBody(String contentType, long contentLength, BufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null for a string it cannot parse, so contentType() is null both
        // when no type was given and when the given one is malformed.
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
