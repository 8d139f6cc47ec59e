package app.network.http;

import app.net.connection.CallExchange;

import http.HttpRequest;
import http.RequestInterceptor;

/**
 * The chain at the network end: the request and the exchange that carries it.
 */
public final class NetworkChain implements RequestInterceptor.Pipeline {
    public final HttpRequest request;
    public final CallExchange exchange;

    public NetworkChain(HttpRequest request, CallExchange exchange) {
        this.request = request;
        this.exchange = exchange;
    }
}
