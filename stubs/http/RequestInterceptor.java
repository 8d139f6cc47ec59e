// Stand-in for OkHttp's internal interceptor: turns the chain's request into a response.
package http;

import java.io.IOException;

public interface RequestInterceptor {
    HttpResponse intercept(Pipeline chain) throws IOException;

    interface Pipeline {
    }
}
