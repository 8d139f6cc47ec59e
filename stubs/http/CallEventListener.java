// Stand-in for OkHttp's internal listener of a call's events.
package http;

public class CallEventListener {
}
