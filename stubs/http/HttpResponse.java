// Stand-in for OkHttp's internal response and its builder.
package http;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.ResponseBody;

public final class HttpResponse {
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;
    public final Handshake handshake;
    public final long sentRequestMillis;
    public final long receivedResponseMillis;

    HttpResponse(Builder builder) {
        this.request = builder.request;
        this.code = builder.code;
        this.message = builder.message;
        this.headers = builder.headers;
        this.body = builder.body;
        this.handshake = builder.handshake;
        this.sentRequestMillis = builder.sentRequestMillis;
        this.receivedResponseMillis = builder.receivedResponseMillis;
    }

    public static final class Builder {
        public HttpRequest request;
        public int code;
        public String message;
        public Headers headers = new Headers.Builder().build();
        public ResponseBody body;
        public Handshake handshake;
        public long sentRequestMillis;
        public long receivedResponseMillis;

        public Builder() {
        }

        public Builder(HttpResponse response) {
            this.request = response.request;
            this.code = response.code;
            this.message = response.message;
            this.headers = response.headers;
            this.body = response.body;
            this.handshake = response.handshake;
            this.sentRequestMillis = response.sentRequestMillis;
            this.receivedResponseMillis = response.receivedResponseMillis;
        }

        /**
         * Builds without any checks, unlike OkHttp, whose build throws IllegalStateException when
         * the request, protocol or message is null or the code is negative.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
