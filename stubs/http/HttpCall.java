// Stand-in for OkHttp's internal call: one request and its response.
package http;

public interface HttpCall {
}
